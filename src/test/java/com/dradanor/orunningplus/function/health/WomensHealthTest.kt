package com.dradanor.orunningplus.function.health

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.dradanor.orunningplus.bean.BreastHistoryTimeBean
import com.dradanor.orunningplus.function.breast.BreastDetectionActivity
import com.dradanor.orunningplus.function.breast.SaveClickListener
import com.vicpin.krealmextensions.queryFirst
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.womensHealth.firstEntry.InitUserWomensHealthActivity
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleLastFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyGoalsFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualDaysFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualLongFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.service.sev.MyService
import com.dradanor.orunningplus.turn
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.calendarMenstruationView.CalendarAdapter
import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.suke.widget.SwitchButton
import com.dradanor.orunningplus.bean.DataColorBean
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/** A stored colour theme, chosen as the user's; the screens read their colours from it. */
internal fun storeTheme() {
    SpHelper.put("THEME", 0)
    DataColorBean(
        themeName = "dark", navBackColor = "#FF202020", navTextColor = "#FFFFFFFF", navImageColor = "#FFFFFFFF",
        changeImageColor = "#FFFFFFFF", lightWhiteBackColor = "#FF303030", backGroundColorLists = RealmList("#FF101010"),
        grayTextColor = "#FF909090", globalTextColor = "#FFFFFFFF", homeCellBackColor = "#FF282828", mainColor = "#FFF06292"
    ).save()
}

/** Women's health: the set-up stores the cycle, the calendar marks it and stores a marked period; reminders. */
@RunWith(RobolectricTestRunner::class)
class WomensHealthTest {

    @Before
    fun emptyStore() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        UserManager.getInstance().refresh()
        firstStart()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's start from the launcher; it keeps the colour record the screens read. */
    private fun firstStart() {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idle()
    }

    private inline fun <reified T : Fragment> InitUserWomensHealthActivity.page(): View =
        supportFragmentManager.fragments.first { it is T }.requireView()

    /** The screen [activity] started, as the system starts it. */
    private inline fun <reified T : Activity> startedFrom(activity: Activity): T {
        val intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST") val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Settings' women's health switch on, then the six set-up pages: a 30-day cycle, a 4-day period, the last one today or on [last] (this year or the last). */
    private fun setUp(last: Calendar? = null): PhysiologyGoalsSettingActivity {
        val settings = Robolectric.buildActivity(PhysiologyGoalsSettingActivity::class.java).setup().get()
        settings.findViewById<SwitchButton>(R.id.sb_voice_setting).toggle(false)
        val entry = startedFrom<InitUserWomensHealthActivity>(settings)
        entry.page<PhysiologicalCycleFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous).performClick()
        val days = entry.page<PhysiologyMenstrualDaysFragment>()
        repeat(2) { days.findViewById<View>(R.id.iv_menstrual_days_open).performClick() }
        days.findViewById<View>(R.id.iv_menstrual_cycle_previous).performClick()
        val long = entry.page<PhysiologyMenstrualLongFragment>()
        long.findViewById<View>(R.id.iv_menstrual_long).performClick()
        long.findViewById<View>(R.id.iv_menstrual_cycle_previous_long).performClick()
        val lastPage = entry.page<PhysiologicalCycleLastFragment>()
        if (last != null) {
            turn(lastPage, R.id.wv_one, last.get(Calendar.DAY_OF_MONTH).toString())
            turn(lastPage, R.id.wv_two, SimpleDateFormat("MMMM", Locale.US).format(last.time))
            turn(lastPage, R.id.wv_three, last.get(Calendar.YEAR).toString())
        }
        lastPage.findViewById<View>(R.id.iv_menstrual_cycle_previous_last).performClick()
        entry.page<PhysiologyGoalsFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_complete).performClick()
        idle()
        assertTrue(entry.isFinishing)
        return settings
    }

    /** The calendar's cells: day number -> the mark drawn on it, for the days of the shown month. */
    private fun marks(calendar: Activity): Map<Int, Int> {
        val month = (calendar as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is MonthFragment } as MonthFragment
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView_calendar)
        return month.days.indices.filter { month.days[it].isValid }.associate { i ->
            val cell = grid.findViewHolderForAdapterPosition(i) as CalendarAdapter.ViewDayHolder
            cell.tvDay.text.toString().toInt() to (cell.dayView.background?.let { shadowOf(it).createdFromResId } ?: 0)
        }
    }

    private fun cell(calendar: Activity, day: Int): CalendarAdapter.ViewDayHolder {
        val month = (calendar as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is MonthFragment } as MonthFragment
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView_calendar)
        val i = month.days.indices.first { month.days[it].isValid && (grid.findViewHolderForAdapterPosition(it) as CalendarAdapter.ViewDayHolder).tvDay.text == day.toString() }
        return grid.findViewHolderForAdapterPosition(i) as CalendarAdapter.ViewDayHolder
    }

    @Test
    fun setUpCycleIsMarkedOnTheCalendarAndAMarkedPeriodStartIsStored() {
        val settings = setUp()
        val cycle = UserManager.getInstance().getMenstruationBean()
        assertEquals(30, cycle.periodMenstruation)
        assertEquals(4, cycle.period)
        assertEquals(1, SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0))

        // Settings -> cycle row -> "menstruation calendar" row.
        settings.findViewById<View>(R.id.rl_setting_goals_cycle).performClick()
        val calendar = startedFrom<Activity>(startedFrom<Activity>(settings).also {
            it.findViewById<View>(R.id.rl_womensHealth_menstruationCalender).performClick()
        })

        // This month from today: period days 0-3 (and 30-33), ovulation day 16, fertile window 11-20.
        val today = Calendar.getInstance()
        val expected = (1..today.getActualMaximum(Calendar.DAY_OF_MONTH)).associateWith { day ->
            when ((day - today.get(Calendar.DAY_OF_MONTH)).let { if (it < 0) -1 else it % 30 }) {
                in 0..3 -> R.mipmap.women_menstrual
                16 -> R.mipmap.women_ovulationday
                in 11..20 -> R.mipmap.women_ovulationperiod
                else -> 0
            }
        }
        assertEquals(expected, marks(calendar))

        // The 10th of last month is marked as a period start: asked, confirmed, stored and drawn.
        calendar.findViewById<View>(R.id.imageButtonDown).performClick()
        idle()
        cell(calendar, 10).dayView.performClick()
        assertTrue(calendar.findViewById<View>(R.id.rl_lastmenstruation).visibility == View.VISIBLE)
        calendar.findViewById<SwitchButton>(R.id.sb_menstruation_start).toggle(false)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        idle()

        val tenth = Calendar.getInstance().apply { clear(); set(today.get(Calendar.YEAR), today.get(Calendar.MONTH) - 1, 10) }.time
        assertEquals(listOf(tenth to "1"), MenstruationHistoryBean().query { equalTo("menstrualType", "1") }.map { it.date to it.menstrualType })
        val drawn = marks(calendar)
        assertEquals(R.mipmap.women_menstrual_1, drawn[10])
        assertEquals(listOf(R.mipmap.women_menstrual), (11..13).map { drawn[it] }.distinct())
        assertEquals(0, drawn[14])
    }

    @Test
    fun cycleDayTypesFollowTheLastPeriod() {
        val last = day(2024, Calendar.FEBRUARY, 27)
        // A 28-day cycle, a 4-day period: across a month end and a leap day.
        assertEquals(1, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 1), last, 28, 4))
        assertEquals(0, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 2), last, 28, 4))
        assertEquals(3, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 7), last, 28, 4))
        assertEquals(2, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 12), last, 28, 4))
        assertEquals(3, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 16), last, 28, 4))
        assertEquals(0, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 17), last, 28, 4))
        assertEquals(1, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 26), last, 28, 4))
        // Before the last period, and without one, nothing.
        assertEquals(0, MonthFragment.cycleDayType(day(2024, Calendar.FEBRUARY, 26), last, 28, 4))
        assertEquals(0, MonthFragment.cycleDayType(day(2024, Calendar.MARCH, 1), null, 28, 4))
    }

    @Test
    fun periodFromTheMonthBeforeIsMarkedOnItsDaysOnly() {
        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        // The last period from 31 March of last year, 4 days: 31 March and 1-3 April; the next from 30 April to 3 May.
        setUp(Calendar.getInstance().apply { clear(); set(year, Calendar.MARCH, 31) })
        assertEquals(day(year, Calendar.MARCH, 31), UserManager.getInstance().getMenstruationBean().lastTimeMenstruation)
        // The day types the Today card shows for those days and the days after them.
        val shown = mutableListOf<Any>()
        val card = IcTodayPresenterImpl().apply { attachView(object : IcTodayView { override fun showMenstrualData(cycle: List<Any>) { shown.addAll(cycle) } }) }
        listOf(day(year, Calendar.MARCH, 31), day(year, Calendar.APRIL, 3), day(year, Calendar.APRIL, 4),
            day(year, Calendar.APRIL, 30), day(year, Calendar.MAY, 3), day(year, Calendar.MAY, 4)).forEach { card.loadMenstrual(it) }
        assertEquals(listOf(1, 1, 0, 1, 1, 0), shown)
    }

    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.time

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Turns the wheels of the picker shown to [rows] and confirms. */
    private fun pick(screen: Activity, vararg rows: Int) {
        val picker = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)
        views(picker).filterIsInstance<NumberPicker>().zip(rows.toList()).forEach { (wheel, value) -> wheel.value = value }
        views(picker).filterIsInstance<Button>().first { it.text == screen.getString(R.string.ok) }.performClick()
        idle()
    }

    @Test
    fun dueDateReminderShowsItsNotificationAtItsTime() {
        linkWatch()
        firstStart()
        val app = RuntimeEnvironment.getApplication()
        WorkManagerImpl.setDelegate(null) // one WorkManager a process: another test may have set one up
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        // The host's part: the watch service the app binds at start is created.
        val watchService = Robolectric.buildService(BleService::class.java).create()
        try {
            val settings = setUp()
            // The pregnancy row; its due date is today until one is entered.
            settings.findViewById<View>(R.id.rl_setting_pregnancy).performClick()
            assertEquals(2, SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0))
            val pregnancy = startedFrom<Activity>(settings)
            if (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(10_000) // the reminder's minute stays now
            val now = Calendar.getInstance()
            // The due date's wheels: this year and the next, the month, the days of this month from the last down.
            // A due date next year can be set; then the due date tomorrow.
            pregnancy.findViewById<View>(R.id.tv_time_pregnancy_end).performClick()
            pick(pregnancy, 1, 0, 0)
            assertEquals(now.get(Calendar.YEAR) + 1, DateUtils.getYear(UserManager.getInstance().getMenstruationBean().pregnancyDueDate))
            val due = (now.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            pregnancy.findViewById<View>(R.id.tv_time_pregnancy_end).performClick()
            pick(pregnancy, due.get(Calendar.YEAR) - now.get(Calendar.YEAR), due.get(Calendar.MONTH), now.getActualMaximum(Calendar.DAY_OF_MONTH) - due.get(Calendar.DAY_OF_MONTH))
            // Reminded one day before, at this minute.
            pregnancy.findViewById<View>(R.id.tv_time_pregnancy_startreminder).performClick()
            pick(pregnancy, 1)
            pregnancy.findViewById<View>(R.id.tv_time_remindertime).performClick()
            pick(pregnancy, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))

            // The alarm comes today at the reminder's minute and starts MyService, which shows the reminder.
            val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
            fun dayAndMinute(at: Calendar) = listOf(at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
            assertEquals(dayAndMinute(now), dayAndMinute(Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }))
            val before = shadowOf(watchService.get()).lastForegroundNotification
            Robolectric.buildService(MyService::class.java, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 5000
            while (shadowOf(watchService.get()).lastForegroundNotification === before && System.currentTimeMillis() < end) Thread.sleep(50)
            val shown = shadowOf(watchService.get()).lastForegroundNotification!!
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            assertEquals("Your due date is in one day.", shown.extras.getCharSequence("android.text").toString())
            assertEquals(dayAndMinute(now), dayAndMinute(Calendar.getInstance().apply { timeInMillis = shown.`when` }))
            assertTrue(notifications.allNotifications.contains(shown))
        } finally {
            watchService.destroy()
        }
    }

    @Test
    fun breastCheckReminderIsStoredAndScheduled() {
        val context: Context = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(context.applicationInfo.processName) // the app's default process: work runs here
        // This test's own WorkManager (initialize keeps the process's first one, with another test's context)
        val config = Configuration.Builder().setExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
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

        // The exam day today: its reminder's moment has passed, so the work runs at once and keeps the saved day.
        val today = Calendar.getInstance()
        val again = Robolectric.buildActivity(BreastDetectionActivity::class.java).setup().get()
        again.reminderEnabled = true
        again.record.apply { year = today.get(Calendar.YEAR); month = today.get(Calendar.MONTH) + 1; day = today.get(Calendar.DAY_OF_MONTH); monthlyReminder = 2 }
        again.findViewById<View>(R.id.ttv_save).performClick()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 5000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) idle()
        val shown = notifications.allNotifications.single()
        assertEquals("Your breast self-exam is due in 0 day(s).", shown.extras.getCharSequence("android.text").toString())
        assertEquals(listOf(today.get(Calendar.DAY_OF_MONTH)), BreastHistoryTimeBean().queryAll().map { it.day })
        val next = WorkManager.getInstance(context).getWorkInfosByTag(SaveClickListener.TAG).get().single { it.state == WorkInfo.State.ENQUEUED }
        var delay = 0L
        thread { delay = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(next.id.toString())!!.initialDelay }.join()
        val nextDay = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() + delay }
        val expected = (today.clone() as Calendar).apply { add(Calendar.MONTH, 1); add(Calendar.DATE, -2) }
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), nextDay.get(Calendar.DAY_OF_YEAR))
    }
}
