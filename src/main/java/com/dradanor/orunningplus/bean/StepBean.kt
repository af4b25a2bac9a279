/*
 * Realm-stored step record for one device address, with steps, distance, calorie, a history flag,
 * a date, and separate week, year, month, day and hour fields.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * 计步
 */

open class StepBean(
    var macAddress: String = "",
    var step: Int = 0,
    var distance: Float = 0F,
    var calorie: Float = 0F,
    var isHistory: Boolean = false,
    var date: Date = Date(),
    var week: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0
) : RealmObject() {

    /**
     * The calendar fields are never derived from date here; they stay 0 unless set, while date
     * defaults to construction time.
     */
    override fun toString(): String {
        return "StepBean(macAddress='$macAddress', step=$step, distance=$distance, calorie=$calorie, isHistory=$isHistory, date=$date, week=$week, year=$year, month=$month, day=$day, hour=$hour)"
    }
}
