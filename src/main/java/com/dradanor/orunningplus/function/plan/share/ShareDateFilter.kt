package com.dradanor.orunningplus.function.plan.share

import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import io.realm.RealmQuery
import java.util.Date

/**
 * Workouts from the stored training start through the seven days from endDate (a Monday: to its
 * Sunday), as the plan page counts them.
 */
class ShareDateFilter(private val endDate: Date) : (RealmQuery<SportBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportBean>) {
        query.lessThan("date", DateUtils.dayStart(DateUtils.addDays(endDate, 7)))
        query.greaterThanOrEqualTo("date", DateUtils.toDate(SpHelper.getLong("training_start_time", 0L)))
    }
}
