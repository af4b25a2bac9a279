package com.dradanor.orunningplus.utils

import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

/**
 * Small steps of the calendar views and their log lines: day comparisons with today, the
 * saved plan start, and log texts built from a prefix and a value.
 */
object TextHelper {

    /** Posts an event of [type] (a unit change ...) on [bus]. */
    fun postEvent(type: String, bus: EventBus) = OutlineHelper.postEvent(type, bus)

    fun newBuilder(prefix: String): StringBuilder = StringBuilder(prefix)

    fun newLogBuilder(prefix: String): StringBuilder = newBuilder(prefix)

    /** Appends year, month (1-12), day, hour and minute of [calendar], joined by [separator]. */
    fun appendCalendar(calendar: Calendar, builder: StringBuilder, separator: Char) {
        builder.append(calendar.get(Calendar.YEAR)).append(separator)
            .append(calendar.get(Calendar.MONTH) + 1).append(separator)
            .append(calendar.get(Calendar.DAY_OF_MONTH)).append(separator)
            .append(calendar.get(Calendar.HOUR_OF_DAY)).append(separator)
            .append(calendar.get(Calendar.MINUTE))
    }

    fun logCalendar(calendar: Calendar, builder: StringBuilder, writer: LogWriter) {
        writer.log(builder.toString())
    }

    fun logFlag(message: String, flag: Boolean, writer: LogWriter) {
        writer.log(message + flag)
    }

    fun logDate(builder: StringBuilder, date: Date?, writer: LogWriter) {
        writer.log(builder.append(date).toString())
    }

    /** Below 0 for a day before today, 0 for today, above 0 for a later day. */
    fun compareWithNow(date: Date): Int = DateUtils.dayStart(date).compareTo(DateUtils.dayStart(Date()))

    fun currentDayOfYear(dateOps: DateUtils.DateOps): Int = dateOps.dayOfYear(Date())

    /**
     * The weekday of [calendar] (1 Sunday to 7 Saturday) moved on by [shift]; past [last] it
     * wraps to [first].
     */
    fun weekdayOffset(calendar: Calendar, shift: Int, last: Int, first: Int): Int {
        val day = calendar.get(Calendar.DAY_OF_WEEK) + shift
        return if (day > last) first else day
    }

    /** The date saved under [key] as milliseconds, [default] while nothing is saved. */
    fun getSavedDate(preferences: SpHelper, key: String, default: Long, dateOps: DateUtils.DateOps): Date =
        dateOps.parseDate(preferences.getLong(key, default).toString())
}
