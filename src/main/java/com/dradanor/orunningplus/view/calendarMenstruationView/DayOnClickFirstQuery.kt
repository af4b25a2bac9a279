/*
 * Builds an inclusive date window on a RealmQuery of MenstruationHistoryBean: records of
 * menstrualType "1" dated from spanStart up to the fragment's historyDate.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

import java.util.Date

import kotlin.jvm.internal.Ref

class DayOnClickFirstQuery(
    private val fragment: MonthFragment,
    private val spanStart: Ref.ObjectRef<Date>
) : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(queryFirst: RealmQuery<MenstruationHistoryBean>) {
        queryFirst.lessThanOrEqualTo("date", fragment.historyDate)
        queryFirst.and()
        queryFirst.equalTo("menstrualType", "1")
        queryFirst.and()
        // spanStart is a shared Ref box, so its element is read when the query runs, not when this
        // object is built.
        queryFirst.greaterThanOrEqualTo("date", spanStart.element)
    }
}
