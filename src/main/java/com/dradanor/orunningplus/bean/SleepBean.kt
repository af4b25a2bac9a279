package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * Realm model of sleep. A night's total (subsection false) holds the minutes of light, deep and
 * awake (sober) sleep; each segment of it (subsection true) holds its sleepMode and its length
 * subTime in minutes, starting at date.
 */
open class SleepBean(
    var macAddress: String = "",
    var date: Date = Date(),
    var subsection: Boolean = false,
    var year: Int = 0,
    var month: Int = 0,
    var week: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var sleepMode: Int = 0,
    var light: Int = 0,
    var deep: Int = 0,
    var sober: Int = 0,
    var subTime: Float = 0f
) : RealmObject() {

    override fun toString(): String {
        return "SleepBean(macAddress='$macAddress', date=$date, subsection=$subsection, year=$year, month=$month, week=$week, day=$day, hour=$hour, minute=$minute, sleepMode=$sleepMode, light=$light, deep=$deep, sober=$sober, subTime=$subTime)"
    }
}
