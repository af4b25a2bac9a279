/*
 * Tests the date helpers the screens use: week starts and ends in three week formats, day
 * positions within a week, one-based months, calendar-day counts, and duration and date text
 * conversions. Every Date comes from a local-time helper that clears all fields first, so midnight
 * values compare exactly.
 */
package com.dradanor.orunningplus.utils

import com.dradanor.common.utils.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** Week starts of the three week formats, day counts and the texts the screens build on. */
class DateUtilsTest {

    /**
     * clear() zeroes seconds and milliseconds, so two calls with equal arguments give equal Dates.
     */
    private fun at(month: Int, day: Int, hour: Int = 0, minute: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(2024, month, day, hour, minute) }.time

    @Test
    fun weekStartsAndEndsFollowTheWeekFormat() {
        val wednesday = at(Calendar.MARCH, 13, 15, 30)
        // For the Wednesday on day 13, Type0 starts the week on Sunday day 10, Type1 on Monday day
        // 11 and Type2 on Saturday day 9, each at midnight.
        assertEquals(at(Calendar.MARCH, 10), DateUtils.getWeekStartType0(wednesday))
        assertEquals(at(Calendar.MARCH, 11), DateUtils.getWeekStartType1(wednesday))
        assertEquals(at(Calendar.MARCH, 9), DateUtils.getWeekStartType2(wednesday))
        // A week's first day starts its own week; the end is the last millisecond of day 7.
        assertEquals(at(Calendar.MARCH, 9), DateUtils.getWeekStartType2(at(Calendar.MARCH, 9, 23)))
        // Midnight of day 18 minus 1 ms is the last moment of Sunday day 17, the end of a
        // Monday-start week.
        assertEquals(Date(at(Calendar.MARCH, 18).time - 1), DateUtils.getWeekEndType1(wednesday))
        // Bars sit at the day's place from the same first day.
        assertEquals(0, DateFormatter.getDayIndexSaturdayStart(at(Calendar.MARCH, 9)))
        assertEquals(6, DateFormatter.getDayIndexMondayStart(at(Calendar.MARCH, 10)))
        assertEquals(3, DateFormatter.getDayIndexSundayStart(wednesday))
    }

    @Test
    fun monthsAreOneBasedAndDaysCountCalendarDays() {
        assertEquals(1, DateUtils.getMonth(at(Calendar.JANUARY, 5)))
        // February has 29 days in a leap year.
        assertEquals(29, DateUtils.getLastDayOfMonth(at(Calendar.FEBRUARY, 3)))
        // 23:00 to 01:00 is only 2 h apart yet counts as 1 day, so calendar days are counted, not
        // 24 h spans.
        assertEquals(1L, DateUtils.daysBetween(at(Calendar.MARCH, 30, 23), at(Calendar.MARCH, 31, 1)))
        // A later first date gives a negative count: March has 31 days, and the noon time is
        // ignored.
        assertEquals(-31L, DateUtils.daysBetween(at(Calendar.APRIL, 1), at(Calendar.MARCH, 1, 12)))
        assertEquals(at(Calendar.MARCH, 1), DateUtils.getNextDay(at(Calendar.FEBRUARY, 29)))
    }

    @Test
    fun formatsDurationsAndSleepTimes() {
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", DateUtils.formatDuration(3725))
        assertEquals("00:00:59", DateUtils.formatSportTime(59L))
        // 22:00 to 07:30 on the next day is 9.5 h, which is 570 minutes; the second text has no
        // seconds field.
        assertEquals(570, DateUtils.calcOffset("2024-03-09 22:00:00", "2024-03-10 07:30"))
        assertEquals("2024-02-29", DateUtils.previousDate("2024-03-01"))
        assertEquals("2024-03-10", DateUtils.toDateKey("2024-03-10 07:30"))
        // Text that does not fit the pattern gives null rather than an exception.
        assertNull(DateUtils.parse("10.03.2024", "yyyy-MM-dd"))
    }
}
