package com.dradanor.orunningplus.function.health

import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.dradanor.orunningplus.function.breast.BreastDetectionActivity
import com.dradanor.orunningplus.function.breast.SaveClickListener
import com.vicpin.krealmextensions.queryFirst
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.womensHealth.firstEntry.InitUserWomensHealthActivity
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleLastFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyGoalsFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualDaysFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualLongFragment
import com.dradanor.orunningplus.function.womensHealth.CalenderPhysiologyActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.calendarMenstruationView.CalendarMenstruationView
import com.suke.widget.SwitchButton
import com.dradanor.orunningplus.bean.DataColorBean
import com.vicpin.krealmextensions.save
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** A stored colour theme, chosen as the user's; the screens read their colours from it. */
internal fun storeTheme() {
    SpHelper.put("THEME", 0)
    DataColorBean(
        themeName = "dark", navBackColor = "#FF202020", navTextColor = "#FFFFFFFF", navImageColor = "#FFFFFFFF",
        changeImageColor = "#FFFFFFFF", lightWhiteBackColor = "#FF303030", backGroundColorLists = RealmList("#FF101010"),
        grayTextColor = "#FF909090", globalTextColor = "#FFFFFFFF", homeCellBackColor = "#FF282828", mainColor = "#FFF06292"
    ).save()
}

/** Women's health: the first entry stores the cycle, the calendar marks its period days. */
@RunWith(RobolectricTestRunner::class)
class WomensHealthTest {

    @Before
    fun emptyStore() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        UserManager.getInstance().refresh()
        storeTheme()
    }

    private inline fun <reified T : Fragment> InitUserWomensHealthActivity.page(): View =
        supportFragmentManager.fragments.first { it is T }.requireView()

    @Test
    fun firstEntryStoresTheCycleAndTheCalendarMarksItsPeriodDays() {
        val settings = Robolectric.buildActivity(PhysiologyGoalsSettingActivity::class.java).setup().get()
        settings.findViewById<SwitchButton>(R.id.sb_voice_setting).toggle(false)
        assertEquals(InitUserWomensHealthActivity::class.java.name,
            shadowOf(settings).nextStartedActivity.component!!.className)

        val entry = Robolectric.buildActivity(InitUserWomensHealthActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        entry.page<PhysiologicalCycleFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous).performClick()
        // A 30-day cycle, a 4-day period, the last one today (the date page starts on today).
        val days = entry.page<PhysiologyMenstrualDaysFragment>()
        repeat(2) { days.findViewById<View>(R.id.iv_menstrual_days_open).performClick() }
        days.findViewById<View>(R.id.iv_menstrual_cycle_previous).performClick()
        val long = entry.page<PhysiologyMenstrualLongFragment>()
        long.findViewById<View>(R.id.iv_menstrual_long).performClick()
        long.findViewById<View>(R.id.iv_menstrual_cycle_previous_long).performClick()
        entry.page<PhysiologicalCycleLastFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_last).performClick()
        entry.page<PhysiologyGoalsFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_complete).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(entry.isFinishing)
        assertTrue(SpHelper.getBoolean("first_womens_health", false))
        UserManager.getInstance().refresh()
        val cycle = UserManager.getInstance().getMenstruationBean()
        assertEquals(30, cycle.periodMenstruation)
        assertEquals(4, cycle.period)
        val today = Calendar.getInstance()
        assertEquals(day(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)), cycle.lastTimeMenstruation)

        val calendar = Robolectric.buildActivity(CalenderPhysiologyActivity::class.java).setup().get()
            .findViewById<CalendarMenstruationView>(R.id.ocv_calendar)
        val marked = ContextCompat.getColor(calendar.context, R.color.menstruation_period_day)
        val markedDays = cells(calendar).filter { (it.background as? ColorDrawable)?.color == marked }.map { it.text.toString() }
        // This month: today and the three days after it, and again 30 days on.
        val first = today.get(Calendar.DAY_OF_MONTH)
        val expected = (1..today.getActualMaximum(Calendar.DAY_OF_MONTH)).filter { it >= first && (it - first) % 30 < 4 }
        assertEquals(expected.map { it.toString() }, markedDays)
    }

    @Test
    fun periodDaysRepeatEachCycleFromTheLastPeriod() {
        val last = day(2024, Calendar.FEBRUARY, 27)
        // Across a month end and a leap day: 27 Feb - 1 Mar, then again 28 days later.
        assertTrue(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.MARCH, 1), last, 28, 4))
        assertFalse(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.MARCH, 2), last, 28, 4))
        assertTrue(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.MARCH, 26), last, 28, 4))
        assertFalse(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.MARCH, 25), last, 28, 4))
        // Before the last period, and without one, nothing is marked.
        assertFalse(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.FEBRUARY, 26), last, 28, 4))
        assertFalse(CalendarMenstruationView.isPeriodDay(day(2024, Calendar.MARCH, 1), null, 28, 4))
    }

    private fun cells(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cells(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.time

    @Test
    fun breastCheckReminderIsStoredAndScheduled() {
        val context: Context = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(BreastDetectionActivity::class.java).setup().get()
        screen.reminderEnabled = true
        screen.record.apply { year = 2030; month = 5; day = 20; hour = 9; minute = 30; monthlyReminder = 2 }
        screen.findViewById<View>(R.id.ttv_save).performClick()

        val stored = BreastDetectionRecordEntity().queryFirst()!!
        assertTrue(stored.isOpen)
        assertEquals(20, stored.day)
        val work = WorkManager.getInstance(context).getWorkInfosByTag(SaveClickListener.TAG).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // Due two days before the chosen day, at the chosen time.
        val due = SaveClickListener.firstReminder(stored)
        assertEquals(18, due.get(Calendar.DAY_OF_MONTH))
        assertEquals(9, due.get(Calendar.HOUR_OF_DAY))
    }
}
