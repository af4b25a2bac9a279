/*
 * Filters to menstrualType "1" records inside a span, from theMonthDateFirst to
 * theMonthDateFinally, both inclusive.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

import java.util.Date

class FillUpMonthQuery(
    private val theMonthDateFinally: Date?,
    private val theMonthDateFirst: Date?
) : (RealmQuery<MenstruationHistoryBean>) -> Unit {
    override fun invoke(query: RealmQuery<MenstruationHistoryBean>) {
        // Both dates are nullable but forced with !!, so a null in either throws when the query
        // runs, not at construction.
        query.lessThanOrEqualTo("date", theMonthDateFinally!!)
        query.and()
        query.equalTo("menstrualType", "1")
        query.and()
        query.greaterThanOrEqualTo("date", theMonthDateFirst!!)
    }
}
