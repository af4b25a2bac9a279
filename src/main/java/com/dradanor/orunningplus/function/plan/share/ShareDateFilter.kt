package com.dradanor.orunningplus.function.plan.share

import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import io.realm.RealmQuery
import java.util.Date

/**
 * Workouts from the stored training start up to endDate, both included, as the plan detail
 * screen counts them.
 */
class ShareDateFilter(private val endDate: Date) : (RealmQuery<SportBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportBean>) {
        query.lessThanOrEqualTo("date", endDate)
        query.greaterThanOrEqualTo("date", DateUtils.toDate(SpHelper.getLong("training_start_time", 0L)))
    }
}
