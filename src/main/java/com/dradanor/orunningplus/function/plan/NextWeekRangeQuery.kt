/*
 * Adds an inclusive "date" window to a Realm query, from the stored training start up to the
 * next-week ref's date, with both bounds read on each invocation.
 */
package com.dradanor.orunningplus.function.plan

import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import io.realm.RealmQuery
import java.util.Date
import kotlin.jvm.internal.Ref

class NextWeekRangeQuery(val nextWeek: Ref.ObjectRef<Date>) :
    Function1<RealmQuery<*>, Unit> {
    override fun invoke(query: RealmQuery<*>) {
        query.and()
        query.lessThanOrEqualTo("date",nextWeek.element)
        query.and()
        // An absent training_start_time falls back to 0L, and its text "0" is what gets parsed.
        val trainingStart =
            DateUtils.convertDate(DateUtils.parse(SpHelper.getLong("training_start_time",0L).toString()))
        query.greaterThanOrEqualTo("date",trainingStart)
    }
}
