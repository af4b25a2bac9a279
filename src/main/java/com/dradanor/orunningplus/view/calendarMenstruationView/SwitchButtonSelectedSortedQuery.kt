/*
 * Stateless singleton adding a single condition, menstrualType equal to "1"; despite the parameter
 * name it applies no sorting itself.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

object SwitchButtonSelectedSortedQuery : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(querySorted: RealmQuery<MenstruationHistoryBean>) {
        querySorted.equalTo("menstrualType", "1")
    }
}
