/*
 * Narrows a query to records dated exactly the fragment's historyDate and of menstrualType "1", so
 * a match means that day holds a type "1" entry.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

class SwitchButtonSelectedFirstQuery(private val fragment: MonthFragment) :
    (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(query: RealmQuery<MenstruationHistoryBean>) {
        query.equalTo("date", fragment.historyDate)
        query.and()
        query.equalTo("menstrualType", "1")
    }
}
