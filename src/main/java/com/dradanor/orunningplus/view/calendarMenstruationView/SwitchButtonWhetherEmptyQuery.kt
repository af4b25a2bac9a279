/*
 * Singleton condition keeping records of menstrualType "1"; it only adds the filter, leaving
 * execution and any emptiness check to the caller.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

object SwitchButtonWhetherEmptyQuery : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(queryFirst: RealmQuery<MenstruationHistoryBean>) {
        queryFirst.equalTo("menstrualType", "1")
    }
}
