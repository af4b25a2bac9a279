/*
 * Span filter like FillUpMonthQuery, but keeping records of menstrualType "0" dated between
 * theMonthDateFirst and theMonthDateFinally inclusive.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean

import io.realm.RealmQuery

import java.util.Date

class FillUpMonthThisHistoryDateQuery(
    private val theMonthDateFinally: Date?,
    private val theMonthDateFirst: Date?
) : (RealmQuery<MenstruationHistoryBean>) -> Unit {

    override fun invoke(query: RealmQuery<MenstruationHistoryBean>) {
        // The constructor takes the upper bound first; a null in either date throws here.
        query.lessThanOrEqualTo("date", theMonthDateFinally!!)
        query.and()
        query.equalTo("menstrualType", "0")
        query.and()
        query.greaterThanOrEqualTo("date", theMonthDateFirst!!)
    }
}
