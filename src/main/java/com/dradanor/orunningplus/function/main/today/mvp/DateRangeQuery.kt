/*
 * Narrows a Realm query to records for the current device's BLE address whose date lies between
 * startDate and endDate; it is applied by invoking it with the query.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import com.dradanor.orunningplus.manager.UserManager
import io.realm.RealmQuery
import java.util.Date

class DateRangeQuery(private val startDate: Date?, private val endDate: Date?) : (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
        query.equalTo("macAddress", UserManager.getInstance().getDeviceInfo().bleAddress)
        query.between("date", startDate, endDate)
    }
}
