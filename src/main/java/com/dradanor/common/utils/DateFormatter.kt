package com.dradanor.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats and reads dates, and gives the chart positions of a record's date: hours of a day,
 * days of a week counted from the chosen first weekday (0 for that first day to 6).
 */
object DateFormatter {

    private fun calendar(date: Date?): Calendar = Calendar.getInstance().apply { time = date!! }

    fun format(date: Date?, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date!!)

    fun date2Str(date: Date?, pattern: String): String = format(date, pattern)

    /** The day as "yyyy-MM-dd", or in [pattern]. */
    fun formatDate(date: Date?, pattern: String = "yyyy-MM-dd"): String = format(date, pattern)

    /** The date written in [pattern], or null when the text does not match it. */
    fun parseDate(text: String?, pattern: String): Date? = if (text == null) null else try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
    } catch (e: ParseException) {
        null
    }

    /** [date] written in [pattern]. */
    fun parseDate(date: Date?, pattern: String): String = format(date, pattern)

    fun getYear(date: Date?): Int = calendar(date).get(Calendar.YEAR)

    /** The month, 1 for January. */
    fun getMonth(date: Date?): Int = calendar(date).get(Calendar.MONTH) + 1

    fun getDay(date: Date?): Int = calendar(date).get(Calendar.DAY_OF_MONTH)

    fun getHour(date: Date?): Int = calendar(date).get(Calendar.HOUR_OF_DAY)

    fun getMinute(date: Date?): Int = calendar(date).get(Calendar.MINUTE)

    /** The x of a day chart's hourly bar: the hour of [date]. */
    fun getHourOfDay(date: Date?): Float = getHour(date).toFloat()

    fun hour(date: Date?): Int = getHour(date)

    fun minute(date: Date?): Int = getMinute(date)

    fun hourOf(date: Date?): Int = getHour(date)

    fun minuteOf(date: Date?): Int = getMinute(date)

    /** Milliseconds of the midnight that opens the day of [date]. */
    fun getDayStartTime(date: Date?): Long = calendar(date).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun dayOf(date: Date?): Long = getDayStartTime(date)

    /** Days from the week's first day [firstDay] (Calendar.SUNDAY ...) to [date], 0 to 6. */
    fun dayIndex(date: Date?, firstDay: Int): Int = (calendar(date).get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7

    fun getDayIndexMondayStart(date: Date?): Int = dayIndex(date, Calendar.MONDAY)

    fun getDayIndexSundayStart(date: Date?): Int = dayIndex(date, Calendar.SUNDAY)

    fun getDayIndexSaturdayStart(date: Date?): Int = dayIndex(date, Calendar.SATURDAY)

    fun getWeekIndexFromMonday(date: Date?): Int = getDayIndexMondayStart(date)

    fun getWeekIndexFromSunday(date: Date?): Int = getDayIndexSundayStart(date)

    fun getWeekIndexFromSaturday(date: Date?): Int = getDayIndexSaturdayStart(date)

    fun getMondayWeekIndex(date: Date?): Int = getDayIndexMondayStart(date)

    fun getSundayWeekIndex(date: Date?): Int = getDayIndexSundayStart(date)

    fun getSaturdayWeekIndex(date: Date?): Int = getDayIndexSaturdayStart(date)

    fun toChartX(date: Date?): Float = getHourOfDay(date)

    /** The x of a week chart's bar: the day's place in a week from Monday. */
    fun toXIndex(date: Date?): Float = getDayIndexMondayStart(date).toFloat()

    fun toTimeValue(date: Date?): Int = getDayIndexMondayStart(date)
}
