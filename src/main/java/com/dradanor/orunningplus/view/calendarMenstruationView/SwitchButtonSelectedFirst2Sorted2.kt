package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

/**
 * Filter on menstrualType "1", the same as SwitchButtonSelectedFirst2Sorted1.
 */
object SwitchButtonSelectedFirst2Sorted2 : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(querySorted: RealmQuery<MenstruationHistoryBean>) {
        querySorted.equalTo("menstrualType", "1")
    }
}
