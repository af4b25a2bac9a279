package com.dradanor.orunningplus.function.details.pecificDetails.day

import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import io.realm.RealmQuery

/**
 * Stress readings of the bound watch on the day the fragment shows, read when the query runs.
 */
class FreshPressureFilter(private val fragment: PressureDetailDayFragment) : (RealmQuery<FreshPressureBean>) -> Unit {
    override fun invoke(query: RealmQuery<FreshPressureBean>) {
        DayQuery(fragment.selectedDate).invoke(query)
    }
}
