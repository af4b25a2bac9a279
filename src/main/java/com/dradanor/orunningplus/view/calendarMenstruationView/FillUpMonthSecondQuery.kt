/*
 * Applies the same inclusive span filter on menstrualType "1" as FillUpMonthQuery, with
 * theMonthDateFinally as the upper bound and theMonthDateFirst as the lower one.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

import java.util.Date

class FillUpMonthSecondQuery(
    private val theMonthDateFinally: Date?,
    private val theMonthDateFirst: Date?
) : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(query: RealmQuery<MenstruationHistoryBean>) {
        // A null bound throws NullPointerException here, at invoke time.
        query.lessThanOrEqualTo("date", theMonthDateFinally!!)
        query.and()
        query.equalTo("menstrualType", "1")
        query.and()
        query.greaterThanOrEqualTo("date", theMonthDateFirst!!)
    }
}
