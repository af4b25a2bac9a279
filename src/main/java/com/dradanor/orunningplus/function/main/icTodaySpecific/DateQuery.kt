/*
 * Builds a Realm query filter for records of the current device on one calendar day. The
 * macAddress condition is added inside a block given to UserManager.macAddressQuery. Year, month
 * and day conditions come from date.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.orunningplus.manager.UserManager
import io.realm.RealmObject
import io.realm.RealmQuery
import java.util.Date

class DateQuery(val date: Date) :
    (RealmQuery<RealmObject>) -> Unit {
    override fun invoke(realmQuery: RealmQuery<RealmObject>) {
        UserManager.macAddressQuery { realmQuery.addMacAddressCondition("macAddress") }

        realmQuery.addYearCondition(date, "year")
        realmQuery.addMonthCondition(date, "month")
        realmQuery.addDayCondition(date, "day")
    }

}
