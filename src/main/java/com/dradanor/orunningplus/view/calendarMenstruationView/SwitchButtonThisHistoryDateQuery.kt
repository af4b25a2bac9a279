/*
 * Same exact-date match as DayOnClickThisHistoryDateQuery: records of any menstrualType whose date
 * equals the fragment's historyDate, read at invoke time.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

class SwitchButtonThisHistoryDateQuery(private val fragment: MonthFragment) :
    (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(query: RealmQuery<MenstruationHistoryBean>) {
        query.equalTo("date", fragment.historyDate)
    }
}
