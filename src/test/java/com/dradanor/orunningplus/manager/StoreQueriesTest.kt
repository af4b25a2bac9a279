/*
 * Runs three of the app's Realm query objects against a store emptied before each test and checks
 * which rows each returns and in what order. DateRangeQuery reads the bound DeviceInfo, so the
 * tests save that row themselves before querying. FillUpMonthQuery and StepDateFilter each get a
 * few rows that sit just inside and just outside their bounds.
 */
package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.function.main.today.mvp.DateRangeQuery
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.view.calendarMenstruationView.FillUpMonthQuery
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import com.vicpin.krealmextensions.save
import io.realm.Realm
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** The store's query rules, through the app's own query classes. */
class StoreQueriesTest {

    /**
     * The default hour of 12 keeps samples mid-day, so only the day decides where they fall
     * against the range bounds.
     */
    private fun at(day: Int, hour: Int = 12): Date =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, 0) }.time

    @Before
    fun emptyStore() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
    }

    @Test
    fun dateRangeQueryKeepsTheBoundWatchsSamplesWithinBothBoundsSorted() {
        DeviceInfo(bleAddress = "AA", isBind = true).save()
        // Heart rates are 60 plus the list index, so the BB sample on day 4 gets 64.
        listOf(at(5) to "AA", at(1) to "AA", at(3) to "AA", at(9) to "AA", at(4) to "BB", at(10) to "AA")
            .forEachIndexed { i, (date, mac) -> HeartRateBean(macAddress = mac, heartrate = 60 + i, date = date).save() }

        // Both bounds are inclusive: the samples on days 3 and 9 are kept, days 1 and 10 fall
        // outside, and day 4 belongs to BB. Rows come newest first.
        val hrs = HeartRateBean().querySorted("date", Sort.DESCENDING, DateRangeQuery(at(3), at(9)))
        assertEquals(listOf(at(9), at(5), at(3)), hrs.map { it.date })

        // Binding another watch switches the filter to its samples.
        DeviceInfo(bleAddress = "BB", isBind = true).save()
        // With BB saved as bound too, the only expected match from day 1 to day 9 is BB's reading
        // of 64.
        assertEquals(listOf(64), HeartRateBean().query(DateRangeQuery(at(1), at(9))).map { it.heartrate })
    }

    @Test
    fun fillUpMonthQueryMatchesPeriodDaysOfTheMonthOnly() {
        // Rows a and b sit on the month's first and last days with type "1", c is mid-month with
        // type "0", and d is the first day of the next month.
        MenstruationHistoryBean(id = "a", date = at(1, 0), menstrualType = "1").save()
        MenstruationHistoryBean(id = "b", date = at(31, 0), menstrualType = "1").save()
        MenstruationHistoryBean(id = "c", date = at(15, 0), menstrualType = "0").save()
        MenstruationHistoryBean(id = "d", date = Calendar.getInstance().apply { clear(); set(2024, Calendar.APRIL, 1) }.time,
            menstrualType = "1").save()

        // The end day is passed before the start day; both boundary days match, while the type "0"
        // row and the next month's row do not.
        val days = MenstruationHistoryBean().query(FillUpMonthQuery(at(31, 0), at(1, 0)))
        assertEquals(listOf("a", "b"), days.map { it.id })
    }

    @Test
    fun stepDateFilterTakesOneWatchsRecordsOfOneDayAndKind() {
        // Steps 1 and 2 are AA history rows on day 5 at 00:00 and 23:00; 3 is not history, 4 is at
        // 00:00 of day 6 and 5 is BB's.
        StepBean(macAddress = "AA", step = 1, isHistory = true, date = at(5, 0)).save()
        StepBean(macAddress = "AA", step = 2, isHistory = true, date = at(5, 23)).save()
        StepBean(macAddress = "AA", step = 3, isHistory = false, date = at(5)).save()
        StepBean(macAddress = "AA", step = 4, isHistory = true, date = at(6, 0)).save()
        StepBean(macAddress = "BB", step = 5, isHistory = true, date = at(5)).save()

        // The filter is given 08:00 of day 5 yet matches both 00:00 and 23:00, so it spans the
        // whole calendar day while day 6 at midnight stays out.
        val steps = StepBean().querySorted("date", Sort.ASCENDING, StepDateFilter("AA", true, at(5, 8)))
        assertEquals(listOf(1, 2), steps.map { it.step })
    }
}
