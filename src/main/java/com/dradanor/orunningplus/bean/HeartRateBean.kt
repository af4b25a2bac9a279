/*
 * Realm-persisted heart-rate reading tied to a MAC address string, with a history flag and its
 * timestamp also split into calendar fields.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

open class HeartRateBean(
    var macAddress: String = "", var heartrate: Int = 0, var isHistory: Boolean =
        false, var date: Date = Date(), var year: Int = 0, var month: Int = 0, var week:
        Int = 0, var day: Int = 0, var hour: Int = 0, var minute: Int = 0, var second: Int = 0
) : RealmObject() {

    /**
     * Omits hour, minute and second from the output.
     */
    override fun toString(): String {
        return "HeartRateBean(macAddress='$macAddress', heartrate=$heartrate, isHistory=$isHistory, date=$date, year=$year, month=$month, week=$week, day=$day)"
    }
}
