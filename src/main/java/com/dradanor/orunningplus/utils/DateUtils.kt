package com.dradanor.orunningplus.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date fields, day and week arithmetic, formatting and parsing for the screens. Months are
 * 1-based (January is 1), as the records store them. The "time_format_week" setting chooses the
 * first day of a week: 0 Sunday, 1 Monday, any other value (2 by default) Saturday; each week
 * start is the midnight that opens that day, each week end the last millisecond of its 7th day.
 */
class DateUtils {

    companion object {
        private const val DAY_PATTERN = "yyyy-MM-dd"
        private const val DAY_MILLIS = 86_400_000L

        /** Dates of the plan's week range, such as "05/12". */
        val dateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())

        /** Week and month helpers of the calendar views (the same as [DateOps]). */
        val dateOps = DateOps

        fun calendar(date: Date?): Calendar = Calendar.getInstance().apply { time = date!! }

        fun getCalendar(date: Date?): Calendar = calendar(date)

        fun getYear(date: Date?): Int = calendar(date).get(Calendar.YEAR)

        fun getMonth(date: Date?): Int = calendar(date).get(Calendar.MONTH) + 1

        fun getDay(date: Date?): Int = calendar(date).get(Calendar.DAY_OF_MONTH)

        fun getHour(date: Date?): Int = calendar(date).get(Calendar.HOUR_OF_DAY)

        fun getMinute(date: Date?): Int = calendar(date).get(Calendar.MINUTE)

        fun getDayOfMonth(date: Date?): Int = getDay(date)

        fun year(date: Date?): Int = getYear(date)

        fun month(date: Date?): Int = getMonth(date)

        fun dayOfMonth(date: Date?): Int = getDay(date)

        fun Year(date: Date?): Int = getYear(date)

        fun Month(date: Date?): Int = getMonth(date)

        fun Day(date: Date?): Int = getDay(date)

        fun getDateMonth(date: Date?): Int = getMonth(date)

        fun getDateDay(date: Date?): Int = getDay(date)

        fun getMonthString(date: Date?): String = getMonth(date).toString()

        fun getDayString(date: Date?): String = getDay(date).toString()

        /** The week of the year, as the records store it in their "week" field. */
        fun getWeekOfYear(date: Date?): Int = calendar(date).get(Calendar.WEEK_OF_YEAR)

        fun getWeek(date: Date?): Int = getWeekOfYear(date)

        fun getWeekOfDate(date: Date?): Int = getWeekOfYear(date)

        /** The weekday, 1 for Sunday to 7 for Saturday. */
        fun getWeekIndex(date: Date?): Int = calendar(date).get(Calendar.DAY_OF_WEEK)

        /** Counts months across years, so a later month always gives a larger index. */
        fun getMonthIndex(date: Date?): Int = getYear(date) * 12 + getMonth(date) - 1

        fun getLastDayOfMonth(date: Date?): Int = calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH)

        fun currentTime(): Long = System.currentTimeMillis()

        fun nowLong(): Long = currentTime()

        fun getTimeInMillis(): Long = currentTime()

        /** The present moment; [tag] only names the caller. */
        fun getCurrentTime(tag: String): Date = Date(currentTime())

        fun addDays(date: Date?, days: Int): Date =
            calendar(date).apply { add(Calendar.DATE, days) }.time

        fun getNextDay(date: Date?): Date = addDays(date, 1)

        fun nextDay(date: Date?): Date = getNextDay(date)

        fun addOneDay(date: Date?): Date = getNextDay(date)

        fun getPreviousDay(date: Date?): Date = addDays(date, -1)

        /** The same weekday one week earlier. */
        fun getLastWeekDate(date: Date?): Date = addDays(date, -7)

        fun addOneMonth(date: Date?): Date = calendar(date).apply { add(Calendar.MONTH, 1) }.time

        /** The midnight that opens the day of [date]. */
        fun dayStart(date: Date?): Date = calendar(date).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        fun normalize(date: Date?): Date = dayStart(date)

        fun dayOf(date: Date?): Date = dayStart(date)

        fun toQueryDate(date: Date?): Date = dayStart(date)

        fun adjustDate(date: Date?): Date = dayStart(date)

        fun convertDate(date: Date?): Date = dayStart(date)

        fun startOfMonth(date: Date?): Date = dayStart(calendar(date).apply { set(Calendar.DAY_OF_MONTH, 1) }.time)

        /** Whole days from the day of [start] to the day of [end], negative when [end] is earlier. */
        fun daysBetween(start: Date?, end: Date?): Long {
            val from = calendar(dayStart(start))
            val to = calendar(dayStart(end))
            // Offsets are added so a daylight-saving change between the days does not cut a day.
            val fromMillis = from.timeInMillis + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)
            val toMillis = to.timeInMillis + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)
            return (toMillis - fromMillis) / DAY_MILLIS
        }

        /** Days the plan has run from [start] to [now]. */
        fun setStartDate(start: Date?, now: Date?): Long = daysBetween(start, now)

        /** The midnight opening the week of [date] that starts on [firstDay] (Calendar.SUNDAY ...). */
        fun weekStart(date: Date?, firstDay: Int): Date {
            val day = dayStart(date)
            val back = (calendar(day).get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7
            return addDays(day, -back)
        }

        /** The last millisecond of the week of [date] that starts on [firstDay]. */
        fun weekEnd(date: Date?, firstDay: Int): Date = Date(addDays(weekStart(date, firstDay), 7).time - 1)

        /** The first day of a week under the "time_format_week" value [format]. */
        fun firstDayOfWeek(format: Int): Int = when (format) {
            0 -> Calendar.SUNDAY
            1 -> Calendar.MONDAY
            else -> Calendar.SATURDAY
        }

        fun getWeekStartType0(date: Date?): Date = weekStart(date, firstDayOfWeek(0))

        fun getWeekStartType1(date: Date?): Date = weekStart(date, firstDayOfWeek(1))

        fun getWeekStartType2(date: Date?): Date = weekStart(date, firstDayOfWeek(2))

        fun getWeekEndType0(date: Date?): Date = weekEnd(date, firstDayOfWeek(0))

        fun getWeekEndType1(date: Date?): Date = weekEnd(date, firstDayOfWeek(1))

        fun getWeekEndType2(date: Date?): Date = weekEnd(date, firstDayOfWeek(2))

        fun getWeekStartSunday(date: Date?): Date = getWeekStartType0(date)

        fun getSundayWeekStart(date: Date?): Date = getWeekStartType0(date)

        fun getdaysunday(date: Date?): Date = getWeekStartType0(date)

        fun startOfWeek(date: Date?): Date = getWeekStartType0(date)

        fun getWeekStartMonday(date: Date?): Date = getWeekStartType1(date)

        fun getMondayWeekStart(date: Date?): Date = getWeekStartType1(date)

        fun getDayOfWeek(date: Date?): Date = getWeekStartType1(date)

        fun getWeekStart(date: Date?): Date = getWeekStartType1(date)

        fun getMonday(date: Date?): Date = getWeekStartType1(date)

        fun getWeekStartSaturday(date: Date?): Date = getWeekStartType2(date)

        fun getSaturdayWeekStart(date: Date?): Date = getWeekStartType2(date)

        fun getDaysaturday(date: Date?): Date = getWeekStartType2(date)

        fun format(date: Date?, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(date!!)

        fun getFormatDate(date: Date?, pattern: String): String = format(date, pattern)

        /** The day as "yyyy-MM-dd". */
        fun formatDay(date: Date?): String = format(date, DAY_PATTERN)

        fun formatDate(date: Date?): String = formatDay(date)

        fun dateToString(date: Date?): String = formatDay(date)

        fun dayKey(date: Date?): String = formatDay(date)

        fun getDateText(date: Date?): String = formatDay(date)

        fun formatCycleDate(date: Date?): String = formatDay(date)

        fun formatYear(date: Date?): String = format(date, "yyyy")

        /** The clock time as "HH:mm". */
        fun formatHourMinute(date: Date?): String = format(date, "HH:mm")

        fun formatRecordTime(date: Date?): String = formatHourMinute(date)

        /** A duration in seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
        fun formatDuration(seconds: Number): String {
            val s = seconds.toLong()
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        }

        fun formatTime(seconds: Number): String = formatDuration(seconds)

        /** The clock time of a record as "HH:mm". */
        fun formatTime(date: Date?): String = formatHourMinute(date)

        fun formatSportTime(seconds: Number): String = formatDuration(seconds)

        fun formatSeconds(seconds: Number): String = formatDuration(seconds)

        /** The date written in [pattern], or null when the text does not match it. */
        fun parse(text: String?, pattern: String): Date? = if (text == null) null else try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
        } catch (e: ParseException) {
            null
        }

        fun parseDate(text: String?, pattern: String): Date? = parse(text, pattern)

        /** A time stamp in milliseconds, written as text. */
        fun parse(millis: String): Date = Date(millis.toLong())

        fun parseTimestamp(millis: String): Date = parse(millis)

        fun toDate(millis: Long): Date = Date(millis)

        fun longToDate(millis: Long): Date = toDate(millis)

        /** Milliseconds of a clock time such as "23:5" read with [format] (counted from 1 Jan 1970). */
        fun parseTime(text: String, format: SimpleDateFormat): Long = format.parse(text)!!.time

        fun parseToMillis(text: String, format: SimpleDateFormat): Long = parseTime(text, format)

        fun parseTimeMillis(text: String, format: SimpleDateFormat): Long = parseTime(text, format)

        /** The day part ("yyyy-MM-dd") of a time written as "yyyy-MM-dd HH:mm...". */
        fun toDateKey(time: String?): String = time!!.trim().split(" ")[0]

        /** The day ("yyyy-MM-dd") a sleep record's key names. */
        fun markSleepDate(key: String): Date? = parse(key, DAY_PATTERN)

        fun parseSleepLatency(time: String?): String = toDateKey(time)

        /** The day before a "yyyy-MM-dd" day, in the same form. */
        fun previousDate(day: String): String = formatDay(getPreviousDay(parse(day, DAY_PATTERN)))

        fun getPreviousDay(day: String): String = previousDate(day)

        /** Minutes from [start] ("yyyy-MM-dd HH:mm:ss") to [end] ("yyyy-MM-dd HH:mm[:ss]"). */
        fun calcOffset(start: String, end: String?): Int {
            val from = parse(start, "yyyy-MM-dd HH:mm:ss")!!
            val to = parse(end, "yyyy-MM-dd HH:mm:ss") ?: parse(end, "yyyy-MM-dd HH:mm")!!
            return ((to.time - from.time) / 60_000L).toInt()
        }

        fun getMinutesBetween(start: String, end: String?): Int = calcOffset(start, end)
    }

    /**
     * The week helpers of the plan, chart and calendar screens. A/B/C name the plan's week
     * formats 0/1/2 (weeks from Sunday, Monday, Saturday).
     */
    object DateOps {

        /** A time stamp in milliseconds, written as text. */
        fun parseDate(millis: String): Date = parse(millis)

        fun normalizeDate(date: Date?): Date = dayStart(date)

        fun nextDay(date: Date?): Date = getNextDay(date)

        fun getYear(date: Date?): Int = DateUtils.getYear(date)

        fun getMonth(date: Date?): Int = DateUtils.getMonth(date)

        fun getDay(date: Date?): Int = DateUtils.getDay(date)

        fun formatMonth(date: Date?): String = DateUtils.getMonth(date).toString()

        fun formatDay(date: Date?): String = DateUtils.getDay(date).toString()

        fun formatDate(date: Date?): String = DateUtils.formatDay(date)

        /** The day written as "yyyy-M-d" (or "yyyy-MM-dd"), null when it is no such day. */
        fun formatDate(day: String?): Date? = parse(day, DAY_PATTERN)

        fun weekStartA(date: Date?): Date = getWeekStartType0(date)

        fun weekStartB(date: Date?): Date = getWeekStartType1(date)

        fun weekStartC(date: Date?): Date = getWeekStartType2(date)

        fun weekEndA(date: Date?): Date = getWeekEndType0(date)

        fun weekEndB(date: Date?): Date = getWeekEndType1(date)

        fun weekEndC(date: Date?): Date = getWeekEndType2(date)

        fun getWeekStartSunday(date: Date?): Date = getWeekStartType0(date)

        fun getWeekStartMonday(date: Date?): Date = getWeekStartType1(date)

        fun getWeekStartDefault(date: Date?): Date = getWeekStartType2(date)

        fun startOfWeekSunday(date: Date?): Date = getWeekStartType0(date)

        fun startOfWeekMonday(date: Date?): Date = getWeekStartType1(date)

        fun startOfWeekSaturday(date: Date?): Date = getWeekStartType2(date)

        fun dayOfYear(date: Date?): Int = calendar(date).get(Calendar.DAY_OF_YEAR)

        fun weekOfYear(date: Date?): Int = getWeekOfYear(date)

        /** The month (1-12) of [date]; the calendar shows the month a week starts in. */
        fun weekOfMonth(date: Date?): Int = DateUtils.getMonth(date)

        /** The first day of week [week] of [year], as the calendar counts weeks. */
        fun weekStart(year: Int, week: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.WEEK_OF_YEAR, week)
            calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            return calendar.time
        }

        /** The last day of week [week] of [year]. */
        fun weekEnd(year: Int, week: Int): Date = addDays(weekStart(year, week), 6)
    }
}
