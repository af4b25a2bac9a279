/*
 * Adds conditions for menstrualType "1" records dated from the fragment's historyDate up to
 * spanEnd, both bounds inclusive, mirroring DayOnClickFirstQuery.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

import java.util.Date

import kotlin.jvm.internal.Ref

class DayOnClickSecondQuery(
    private val spanEnd: Ref.ObjectRef<Date>,
    private val fragment: MonthFragment
) : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(queryFirst: RealmQuery<MenstruationHistoryBean>) {
        // spanEnd's element is read at invoke time, so later writes to the shared Ref move the
        // upper bound.
        queryFirst.lessThanOrEqualTo("date", spanEnd.element)
        queryFirst.and()
        queryFirst.equalTo("menstrualType", "1")
        queryFirst.and()
        queryFirst.greaterThanOrEqualTo("date", fragment.historyDate)
    }
}
