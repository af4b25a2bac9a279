/*
 * Selects history records of one device on one day. The MAC address is matched exactly as given,
 * the year, month and day come from date, and isHistory must be true.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import io.realm.RealmObject
import io.realm.RealmQuery
import java.util.Date

class MacDateHistoryQuery(val macAddress:String, val date: Date) : (RealmQuery<RealmObject>) -> Unit {
    override fun invoke(realmQuery: RealmQuery<RealmObject>) {
        realmQuery.equalTo("macAddress", macAddress)
        realmQuery.addYearCondition(date, "year")
        realmQuery.addMonthCondition(date, "month")
        realmQuery.addDayCondition(date, "day")
        realmQuery.equalTo("isHistory",true)
    }
}
