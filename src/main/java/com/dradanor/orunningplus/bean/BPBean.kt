/*
 * Persists one blood-pressure reading, systolic and diastolic, for a device as a Realm record,
 * with a Date plus year, month, week and day fields.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

open class BPBean(
    var macAddress: String = "", //设备Mac地址
    var sbp: Int = 0, // 收缩压
    var dbp: Int = 0, // 舒张压
    var isHistory: Boolean = false, //是否为历史数据

    var date: Date? = null, //日期对象

    var year: Int = 0, //年
    var month: Int = 0, //月
    var week: Int = 0, //周
    var day: Int = 0, //日
) : RealmObject() {
    /**
     * Prints every stored field.
     */
    override fun toString(): String {
        return "BPBean(macAddress='$macAddress', sbp=$sbp, dbp=$dbp, isHistory=$isHistory, date=$date, year=$year, month=$month, week=$week, day=$day)"
    }
}
