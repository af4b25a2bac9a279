/*
 * Filters records the same way as DateQuery, by the device MAC address and by the year, month and
 * day of date. It also orders the results so the newest date comes first.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.orunningplus.manager.UserManager
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date

class DateSortedQuery(val date: Date) :
        (RealmQuery<RealmObject>) -> Unit {
    override fun invoke(realmQuery: RealmQuery<RealmObject>) {
        UserManager.macAddressQuery { realmQuery.addMacAddressCondition("macAddress") }
        realmQuery.addYearCondition(date, "year")
        realmQuery.addMonthCondition(date, "month")
        realmQuery.addDayCondition(date, "day")
        // Sorting comes last, after every filter condition has been added.
        realmQuery.sort("date", Sort.DESCENDING)
    }
}
