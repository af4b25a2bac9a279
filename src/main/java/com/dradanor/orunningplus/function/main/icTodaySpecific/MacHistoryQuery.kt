/*
 * Selects history records of one device on one day, like MacDateHistoryQuery. The day is not fixed
 * at construction but read from the fragment each time the filter runs.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import io.realm.RealmObject
import io.realm.RealmQuery

class MacHistoryQuery(val macAddress:String,val fragment: IcTodaySpecificFragment) : (RealmQuery<RealmObject>) -> Unit {
    /**
     * Each run reads fragment.selectedDate again, so the query follows the date selected at run
     * time. The value is read three times, once per condition.
     */
    override fun invoke(realmQuery: RealmQuery<RealmObject>) {
        realmQuery.equalTo("macAddress", macAddress)
        realmQuery.addYearCondition(fragment.selectedDate, "year")
        realmQuery.addMonthCondition(fragment.selectedDate, "month")
        realmQuery.addDayCondition(fragment.selectedDate, "day")
        realmQuery.equalTo("isHistory",true)
    }
}
