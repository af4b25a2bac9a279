/*
 * Realm-stored settings for menstrual cycle tracking, plus a parallel set under the pregnancy
 * prefix: on/off switches, watch reminders, reference dates, reminder day counts and a reminder
 * time kept both as text and as hour and minute.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

open class MenstruationBean : RealmObject() {
    open var name: String? = ""
    open var watchRemind:Boolean = false
    open var isOpen:Boolean = false
    /**
     * The defaults give a 5-day period within the 28-day cycle set by periodMenstruation.
     */
    open var period:Int = 5 // 持续天数
    open var lastTimeMenstruation: Date? = null // 日期参考
    open var startreminder:Int = 0 // 提醒天数
    open var periodMenstruation:Int = 28 //周期
    /**
     * The "00.00" default matches endHour and endMinute at 0, and the pregnancy trio does the
     * same; setting one of these fields never updates the others.
     */
    open var endTime:String? = "00.00" // 提醒时间
    open var endHour:Int = 0
    open var endMinute:Int = 0
    open var pregnancyLastTimeMenstruation: Date? = null // 月经日期
    open var pregnancyWatchRemind:Boolean = false // 腕表提醒
    open var pregnancyIsOpen:Boolean = false//孕期
    open var pregnancyDueDate: Date? = null
    open var pregnancyDueDateReminder:Int = 0//提醒天数
    open var pregnancyReminder: Date? = null//提醒日期
    open var pregnancyEndTime:String? = "00.00" // 提醒时间
    open var pregnancyEndHour:Int = 0
    open var pregnancyEndMinute:Int = 0

    override fun toString(): String {
        return "MenstruationBean(name=$name, watchRemind=$watchRemind, isOpen=$isOpen, period=$period, lastTimeMenstruation=$lastTimeMenstruation, startreminder=$startreminder, periodMenstruation=$periodMenstruation, endTime='$endTime', endHour=$endHour, endMinute=$endMinute, pregnancyLastTimeMenstruation=$pregnancyLastTimeMenstruation, pregnancyWatchRemind=$pregnancyWatchRemind, pregnancyIsOpen=$pregnancyIsOpen, pregnancyDueDate=$pregnancyDueDate, pregnancyDueDateReminder=$pregnancyDueDateReminder, pregnancyReminder=$pregnancyReminder, pregnancyEndTime='$pregnancyEndTime', pregnancyEndHour=$pregnancyEndHour, pregnancyEndMinute=$pregnancyEndMinute)"
    }
}
