/*
 * Persists one blood-oxygen reading for a device as a Realm record, keeping both a Date and its
 * split calendar fields.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor Realm needs, and
 * the class is open so Realm can subclass it.
 */
open class BOBean(

    var macAddress: String = "", //设备Mac地址
    var bloodOxygen: Int = 0, //血氧值
    var isHistory: Boolean = false, //是否为历史数据

    var date: Date? = null, //日期对象

    var year: Int = 0, //年
    var month: Int = 0, //月
    var week: Int = 0, //周
    var day: Int = 0, //日
    var hour: Int = 0, //时
    var minute: Int = 0,
    var second: Int = 0
) : RealmObject() {
    override fun toString(): String {
        return "BOBean(macAddress='$macAddress', bloodOxygen=$bloodOxygen, isHistory=$isHistory, date=$date, year=$year, month=$month, week=$week, day=$day)"
    }
}
