package com.dradanor.orunningplus.function.details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** Details job: the day, week and month pages of steps and sleep show the bound watch's totals; the stress and weight week pages, their week's records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class DetailsScreenTest {

    private fun daysAgo(days: Int, hour: Int = 12): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -days)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    private fun steps(mac: String, step: Int, history: Boolean, date: Date) = StepBean(
        mac, step, step / 1000f, step / 20f, history, date, DateUtils.getWeekOfYear(date),
        DateUtils.getYear(date), DateUtils.getMonth(date), DateUtils.getDay(date), DateUtils.getHour(date)
    ).save()

    @Before
    fun store() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        DeviceInfo(bleAddress = "AA", isBind = true).save()
        // weeks start on Monday; the records below stay inside today's week and month
        SpHelper.put("time_format_week", 1)
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun open(type: Int): DetailsActivity = openScreen(type).get()

    private fun openScreen(type: Int): ActivityController<DetailsActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java).putExtra("TodayDataType", type)
        val screen = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun at(year: Int, month: Int, day: Int, hour: Int = 12): Date =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.time

    private fun DetailsActivity.page(index: Int, id: Int): String =
        supportFragmentManager.fragments[index].requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun stepPagesShowTheDayWeekAndMonthTotals() {
        val today = Calendar.getInstance()
        val sameWeekDays = today.get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 6 else it - Calendar.MONDAY }
        val earlierDay = minOf(sameWeekDays, today.get(Calendar.DAY_OF_MONTH) - 1)
        steps("AA", 4000, true, daysAgo(0, 8))
        steps("AA", 2000, true, daysAgo(0, 9))
        steps("AA", 6000, false, daysAgo(0, 23))
        steps("BB", 9000, false, daysAgo(0, 23))
        if (earlierDay > 0) steps("AA", 3000, false, daysAgo(earlierDay, 23))
        val earlier = if (earlierDay > 0) 3000 else 0

        val screen = open(0)
        assertEquals("6000", screen.page(0, R.id.tv_step))
        assertEquals("${6000 + earlier}", screen.page(1, R.id.tv_step))
        assertEquals("${6000 + earlier}", screen.page(2, R.id.tv_step))
        // the month average counts the days that have a record
        assertEquals("${(6000 + earlier) / (if (earlier > 0) 2 else 1)}", screen.page(2, R.id.tv_step_goal_proportion))

        screen.findViewById<com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip>(R.id.nts_date).setTabIndex(2, false)
        assertEquals(2, screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.nvp_detail).currentItem)
    }

    @Test
    fun sleepWeekPageAveragesTheRecordedNights() {
        val today = daysAgo(0, 7)
        SleepBean("AA", today, false, DateUtils.getYear(today), DateUtils.getMonth(today), 0, DateUtils.getDay(today), 7, 0, 0, 300, 120, 10, 0f).save()
        SleepBean("BB", today, false, DateUtils.getYear(today), DateUtils.getMonth(today), 0, DateUtils.getDay(today), 7, 0, 0, 100, 20, 0, 0f).save()

        val screen = open(2)
        // 300 light + 120 deep minutes, one night recorded
        assertEquals("07 h 00 min", screen.page(1, R.id.tv_sleep))
        assertEquals("02 h 00 min", screen.page(1, R.id.tv_deep_time))
    }

    /** The home page picked Tuesday 31 March 2026, whose Monday week runs to Sunday 5 April. */
    @Test
    fun stressWeekPageCountsTheWholeWeekAcrossTheMonthsEnd() {
        val picked = at(2026, 3, 31)
        for ((value, date) in listOf(40 to at(2026, 3, 31, 10), 60 to at(2026, 4, 2, 10)))
            FreshPressureBean(value, "AA", value, date, DateUtils.getYear(date), DateUtils.getMonth(date), DateUtils.getDay(date), 10).save()
        EventBus.getDefault().postSticky(MessageEvent("TodayDate", picked))

        val controller = openScreen(16)
        // the 31st (40) and 2 April (60) both count: (40 + 60) / 2
        assertEquals("50", controller.get().page(1, R.id.tv_distance_week))
        // each day's slice of the pie holds that day's readings: one on 2 April
        val pie = controller.get().supportFragmentManager.fragments[1].requireView().findViewById<PieChart>(R.id.pie_chart_week)
        assertEquals(1f, pie.data.dataSet.getEntryForIndex(3).y)
        // another week picked, then the screen left and opened again: the picker and the figures both return to the picked day's week
        controller.get().supportFragmentManager.fragments[1].requireView().findViewById<View>(R.id.img_date_previous).performClick()
        assertEquals("0", controller.get().page(1, R.id.tv_distance_week))
        assertEquals("0%", controller.get().page(1, R.id.tv_stress_normal2_week))
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("50", controller.get().page(1, R.id.tv_distance_week))
    }

    private fun weight(id: Int, kg: Float, date: Date) =
        WeightBean(id, "AA", kg, date, DateUtils.getYear(date), DateUtils.getMonth(date), DateUtils.getDay(date), 8).save()

    private fun DetailsActivity.weightPoints() = supportFragmentManager.fragments[1].requireView()
        .findViewById<LineChart>(R.id.lc_weight_month).data.getDataSetByIndex(0)

    /** Wednesday 31 December 2025: its Monday week runs to Sunday 4 January 2026. */
    @Test
    fun weightWeekPageReadsTheDaysOfBothYears() {
        weight(1, 71f, at(2025, 12, 31, 8))
        weight(2, 72f, at(2026, 1, 2, 8))
        EventBus.getDefault().postSticky(MessageEvent("TodayDate", at(2025, 12, 31)))

        val screen = open(17)
        // the headline is the week's latest day with a record, 2 January
        assertEquals("72.0", screen.page(1, R.id.tv_weight_v))
        // the 31st is the week's third day
        assertEquals(71f, screen.weightPoints().getEntryForIndex(2).y)
        // the week before is week 52 of 2025, not below today's week number: still a past week, all seven days plotted
        screen.supportFragmentManager.fragments[1].requireView().findViewById<View>(R.id.img_date_previous).performClick()
        assertEquals(7, screen.weightPoints().entryCount)
    }

    /** This week, starting on Saturday: every day from Saturday up to today has a point, whatever today is. */
    @Test
    fun weightWeekPagePlotsTheCurrentWeekUpToToday() {
        SpHelper.put("time_format_week", 2)
        val daysSinceSaturday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7

        val screen = open(17)
        assertEquals(daysSinceSaturday + 1, screen.weightPoints().entryCount)
    }
}
