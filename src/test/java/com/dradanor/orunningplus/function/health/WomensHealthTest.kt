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
import com.dradanor.orunningplus.bean.MenstruationBean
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
import com.dradanor.orunningplus.function.womensHealth.CalenderPhysiologyActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologicalCycleNoticeFragment
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingPregnancyActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingRemindActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.function.main.todaySpecific.TodaySpecificFragment
import com.dradanor.orunningplus.function.breast.ReminderDaySelectActivity
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.backTo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.widget.DatePicker
import android.widget.ToggleButton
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
import com.dradanor.orunningplus.bean.DataColorBean
import com.vicpin.krealmextensions.query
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

    /** The [T] screen the program started last, as the system starts it. */
    private inline fun <reified T : Activity> started(): T = open(T::class.java).also { idle() }

    /** Settings' women's health switch on, then the set-up pages: a 30-day cycle, a [period]-day period, the last one today or on [last] (this year or the last). */
    private fun setUp(last: Calendar? = null, period: Int = 4): PhysiologyGoalsSettingActivity {
        val settings = Robolectric.buildActivity(PhysiologyGoalsSettingActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.sb_voice_setting))
        val entry = started<InitUserWomensHealthActivity>()
        tap(entry.page<PhysiologicalCycleFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous))
        val days = entry.page<PhysiologyMenstrualDaysFragment>()
        repeat(2) { tap(days.findViewById<View>(R.id.iv_menstrual_days_open)) }
        tap(days.findViewById<View>(R.id.iv_menstrual_cycle_previous))
        val long = entry.page<PhysiologyMenstrualLongFragment>()
        repeat(5 - period) { tap(long.findViewById<View>(R.id.iv_menstrual_long)) }
        tap(long.findViewById<View>(R.id.iv_menstrual_cycle_previous_long))
        val lastPage = entry.page<PhysiologicalCycleLastFragment>()
        if (last != null) {
            turn(lastPage, R.id.wv_one, last.get(Calendar.DAY_OF_MONTH).toString())
            turn(lastPage, R.id.wv_two, SimpleDateFormat("MMMM", Locale.US).format(last.time))
            turn(lastPage, R.id.wv_three, last.get(Calendar.YEAR).toString())
        }
        tap(lastPage.findViewById<View>(R.id.iv_menstrual_cycle_previous_last))
        tap(entry.page<PhysiologicalCycleNoticeFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_notice))
        tap(entry.page<PhysiologyGoalsFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_complete))
        idle()
        assertTrue(entry.isFinishing)
        return settings
    }

    /**
     * The calendar's cells: day number -> the mark drawn on it, for the days of the shown month (or
     * its [leading] days, those of the month before).
     */
    private fun marks(calendar: Activity, leading: Boolean = false): Map<Int, Int> {
        val month = (calendar as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is MonthFragment } as MonthFragment
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView_calendar)
        val first = month.days.indexOfFirst { it.date.date == 1 }
        val cells = if (leading) 0 until first else month.days.indices.filter { it >= first && month.days[it].isValid }
        return cells.associate { i ->
            val cell = grid.findViewHolderForAdapterPosition(i) as CalendarAdapter.ViewDayHolder
            cell.tvDay.text.toString().toInt() to (cell.dayView.background?.let { shadowOf(it).createdFromResId } ?: 0)
        }
    }

    private fun cell(calendar: Activity, day: Int): CalendarAdapter.ViewDayHolder {
        val month = (calendar as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is MonthFragment } as MonthFragment
        val grid = month.requireView().findViewById<RecyclerView>(R.id.recyclerView_calendar)
        val first = month.days.indexOfFirst { it.date.date == 1 }
        val i = month.days.indices.first { it >= first && month.days[it].isValid && (grid.findViewHolderForAdapterPosition(it) as CalendarAdapter.ViewDayHolder).tvDay.text == day.toString() }
        return grid.findViewHolderForAdapterPosition(i) as CalendarAdapter.ViewDayHolder
    }

    @Test
    fun setUpCycleIsMarkedOnTheCalendarAndAMarkedPeriodStartIsStored() {
        val settings = setUp(Calendar.getInstance().apply { add(Calendar.DATE, -30) }, period = 2)
        val cycle = UserManager.getInstance().getMenstruationBean()
        assertEquals(30, cycle.periodMenstruation)
        assertEquals(2, cycle.period)
        assertEquals(1, SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0))

        // Settings -> cycle row -> "menstruation calendar" row.
        tap(settings.findViewById<View>(R.id.rl_setting_goals_cycle))
        val cycleSettings = started<PhysiologyGoalsSettingRemindActivity>()
        tap(cycleSettings.findViewById<View>(R.id.rl_womensHealth_menstruationCalender))
        val calendar = started<CalenderPhysiologyActivity>()

        // This month, the last period 30 days ago: from today (and 30 days before) period days 0-1,
        // ovulation day 16, fertile window 11-20.
        val today = Calendar.getInstance()
        val expected = (1..today.getActualMaximum(Calendar.DAY_OF_MONTH)).associateWith { day ->
            when ((day - today.get(Calendar.DAY_OF_MONTH) + 30) % 30) {
                in 0..1 -> R.mipmap.women_menstrual
                16 -> R.mipmap.women_ovulationday
                in 11..20 -> R.mipmap.women_ovulationperiod
                else -> 0
            }
        }
        assertEquals(expected, marks(calendar))

        // Today is marked as a period start: it becomes the last period.
        tap(cell(calendar, today.get(Calendar.DAY_OF_MONTH)).dayView)
        tap(calendar.findViewById(R.id.sb_menstruation_start))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive))
        idle()

        // The 10th of last month is marked as a period start: asked, confirmed, stored and drawn.
        tap(calendar.findViewById<View>(R.id.imageButtonDown))
        idle()
        tap(cell(calendar, 10).dayView)
        assertTrue(calendar.findViewById<View>(R.id.rl_lastmenstruation).visibility == View.VISIBLE)
        tap(calendar.findViewById(R.id.sb_menstruation_start))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive))
        idle()

        val tenth = Calendar.getInstance().apply { clear(); set(today.get(Calendar.YEAR), today.get(Calendar.MONTH) - 1, 10) }.time
        val marked = day(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        assertEquals(listOf(marked, tenth), MenstruationHistoryBean().query { equalTo("menstrualType", "1") }.map { it.date })
        val drawn = marks(calendar)
        assertEquals(R.mipmap.women_menstrual_1, drawn[10])
        assertEquals(R.mipmap.women_menstrual, drawn[11])
        assertEquals(0, drawn[12])

        // A start two days before a month's 1st: the next page's leading days, where its period
        // ends, are marked as their own month's page marks them, on its first drawing (a next page
        // from a Sunday or Monday on leads with fewer than two).
        val shown = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1) }
        while ((shown.clone() as Calendar).apply { add(Calendar.MONTH, 1) }.get(Calendar.DAY_OF_WEEK) < Calendar.TUESDAY) {
            tap(calendar.findViewById<View>(R.id.imageButtonDown))
            idle()
            shown.add(Calendar.MONTH, -1)
        }
        val start = shown.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        tap(cell(calendar, start).dayView)
        tap(calendar.findViewById(R.id.sb_menstruation_start))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive))
        idle()
        val own = marks(calendar)
        tap(calendar.findViewById<View>(R.id.imageButtonUp))
        idle()
        val leading = marks(calendar, leading = true)
        assertEquals(R.mipmap.women_menstrual_1, leading[start])
        assertEquals(own.filterKeys { it in leading }, leading)

        // Back on the cycle settings, the last period is the day marked today.
        tap(calendar.findViewById(R.id.iv_back))
        backTo(cycleSettings)
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(marked), cycleSettings.findViewById<TextView>(R.id.tv_time_lastmenstruation).text.toString())
    }

    /** Set up without a colour theme picked, the settings' rows keep the page's dark text. */
    @Test
    fun settingsRowsStayReadableWithoutATheme() {
        val settings = setUp()
        val page = settings.findViewById<TextView>(R.id.tv_view_motion).currentTextColor
        val rows = listOf(R.id.tv_view_motion_cycle, R.id.tv_view_motion_prepare, R.id.tv_view_motion1)
        assertEquals(rows.map { page }, rows.map { settings.findViewById<TextView>(it).currentTextColor })
    }

    @Test
    fun aLastPeriodOnADayItsMonthLacksIsNotStoredAsAnotherDate() {
        // the latest 30-day month before this one (this year or the last, as the year wheel offers)
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        do month.add(Calendar.MONTH, -1) while (month.getActualMaximum(Calendar.DAY_OF_MONTH) != 30)
        val settings = Robolectric.buildActivity(PhysiologyGoalsSettingActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.sb_voice_setting))
        val entry = started<InitUserWomensHealthActivity>()
        tap(entry.page<PhysiologicalCycleFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous))
        tap(entry.page<PhysiologyMenstrualDaysFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous))
        tap(entry.page<PhysiologyMenstrualLongFragment>().findViewById<View>(R.id.iv_menstrual_cycle_previous_long))
        val lastPage = entry.page<PhysiologicalCycleLastFragment>()
        turn(lastPage, R.id.wv_one, "31")
        turn(lastPage, R.id.wv_two, SimpleDateFormat("MMMM", Locale.US).format(month.time))
        turn(lastPage, R.id.wv_three, month.get(Calendar.YEAR).toString())
        tap(lastPage.findViewById<View>(R.id.iv_menstrual_cycle_previous_last))
        idle()

        // no 1st of the next month is stored in its place, and the page stays for a day to be picked
        assertEquals(null, MenstruationBean().queryFirst()?.lastTimeMenstruation)
        assertEquals(3, entry.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_welcome).currentItem)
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
    fun todayCardTellsThePeriodOnItsDaysOnly() {
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:1A"}}""")
        // The last period four days ago, 4 days long (from the month before on the 1st to the 4th): today is after it.
        val last = Calendar.getInstance().apply { add(Calendar.DATE, -4) }
        setUp(last)
        assertEquals(DateUtils.getDay(last.time), DateUtils.getDay(UserManager.getInstance().getMenstruationBean().lastTimeMenstruation))
        val page = main.supportFragmentManager.fragments.filterIsInstance<TodaySpecificFragment>().single().requireView()
        page.findViewById<SmartRefreshLayout>(R.id.srl_main).autoRefresh()
        passSeconds(4)
        assertEquals(main.getString(R.string.settings_womensHealth), page.findViewById<TextView>(R.id.tv_female_cycle_line).text.toString())
        // yesterday, the period's last day
        tap(page.findViewById(R.id.img_date_previous))
        passSeconds(1)
        assertEquals(main.getString(R.string.womensHealth_menstruation), page.findViewById<TextView>(R.id.tv_female_cycle_line).text.toString())
    }

    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.time

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Turns the wheels of the picker shown to [rows] and confirms. */
    private fun pick(screen: Activity, vararg rows: Int) {
        val picker = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)
        views(picker).filterIsInstance<NumberPicker>().zip(rows.toList()).forEach { (wheel, value) -> wheel.value = value }
        tap(views(picker).filterIsInstance<Button>().first { it.text == screen.getString(R.string.ok) })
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
            tap(settings.findViewById<View>(R.id.rl_setting_pregnancy))
            assertEquals(2, SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0))
            val pregnancy = started<PhysiologyGoalsSettingPregnancyActivity>()
            if (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(10_000) // the reminder's minute stays now
            val now = Calendar.getInstance()
            // The due date's wheels: this year and the next, the month, the days of this month from the last down.
            // A due date next year can be set; then the due date tomorrow.
            tap(pregnancy.findViewById<View>(R.id.tv_time_pregnancy_end))
            pick(pregnancy, 1, 0, 0)
            assertEquals(now.get(Calendar.YEAR) + 1, DateUtils.getYear(UserManager.getInstance().getMenstruationBean().pregnancyDueDate))
            val due = (now.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            tap(pregnancy.findViewById<View>(R.id.tv_time_pregnancy_end))
            pick(pregnancy, due.get(Calendar.YEAR) - now.get(Calendar.YEAR), due.get(Calendar.MONTH), now.getActualMaximum(Calendar.DAY_OF_MONTH) - due.get(Calendar.DAY_OF_MONTH))
            // Reminded one day before, at this minute.
            tap(pregnancy.findViewById<View>(R.id.tv_time_pregnancy_startreminder))
            pick(pregnancy, 1)
            tap(pregnancy.findViewById<View>(R.id.tv_time_remindertime))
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
            // the service keeps its notification first, then posts it
            while (shown !in notifications.allNotifications && System.currentTimeMillis() < end) Thread.sleep(50)
            assertEquals("Your due date is in one day.", shown.extras.getCharSequence("android.text").toString())
            assertEquals(dayAndMinute(now), dayAndMinute(Calendar.getInstance().apply { timeInMillis = shown.`when` }))
            assertTrue(notifications.allNotifications.contains(shown))

            // An alarm held back in Doze: the last check ran five minutes ago, the reminder's minute (three minutes ago) passed since; it still shows.
            val earlier = Calendar.getInstance().apply { add(Calendar.MINUTE, -3) }
            if (earlier.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                tap(pregnancy.findViewById<View>(R.id.tv_time_remindertime))
                pick(pregnancy, earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE))
                SpHelper.put("reminder_last_check", System.currentTimeMillis() - 5 * 60_000L)
                Robolectric.buildService(MyService::class.java, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)
                val lateEnd = System.currentTimeMillis() + 5000
                while (shadowOf(watchService.get()).lastForegroundNotification === shown && System.currentTimeMillis() < lateEnd) Thread.sleep(50)
                assertTrue(shadowOf(watchService.get()).lastForegroundNotification !== shown)
            }
        } finally {
            watchService.destroy()
        }
    }

    @Test
    fun periodReminderForALastPeriodTwoCyclesAgoComesBeforeTheNextPeriod() {
        linkWatch()
        firstStart()
        val app = RuntimeEnvironment.getApplication()
        WorkManagerImpl.setDelegate(null) // one WorkManager a process: another test may have set one up
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val watchService = Robolectric.buildService(BleService::class.java).create()
        try {
            // A 30-day cycle whose last period began 59 days ago: the next one is due tomorrow.
            val settings = setUp(Calendar.getInstance().apply { add(Calendar.DATE, -59) })
            tap(settings.findViewById<View>(R.id.rl_setting_goals_cycle))
            val remind = started<PhysiologyGoalsSettingRemindActivity>()
            if (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(10_000) // the next minute stays the next
            val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
            // The reminder (on) one day before, at the next minute.
            tap(remind.findViewById<View>(R.id.tv_time_remindertime2))
            pick(remind, 1)
            tap(remind.findViewById<View>(R.id.tv_time_remindertime))
            pick(remind, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))

            // The alarm comes today at that minute; when it has come, MyService shows the reminder.
            val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
            fun dayAndMinute(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.let { listOf(it.get(Calendar.DAY_OF_YEAR), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }
            assertEquals(dayAndMinute(at.timeInMillis), dayAndMinute(alarm.triggerAtTime))
            Thread.sleep(maxOf(0, alarm.triggerAtTime - System.currentTimeMillis()))
            val before = shadowOf(watchService.get()).lastForegroundNotification
            Robolectric.buildService(MyService::class.java, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 5000
            while (shadowOf(watchService.get()).lastForegroundNotification === before && System.currentTimeMillis() < end) Thread.sleep(50)
            val shown = shadowOf(watchService.get()).lastForegroundNotification.takeIf { it !== before }
            assertEquals("Your period is due in one day.", shown?.extras?.getCharSequence("android.text")?.toString())
            assertEquals(dayAndMinute(at.timeInMillis), dayAndMinute(shown!!.`when`))
        } finally {
            watchService.destroy()
        }
    }

    /** The breast self-exam page: the reminder on, [day] as the exam day, the lead of [leadRow], [hour]:[minute] (else now), saved. */
    private fun breastReminder(day: Calendar, leadRow: Int, hour: Int? = null, minute: Int = 0): BreastDetectionActivity {
        val screen = Robolectric.buildActivity(BreastDetectionActivity::class.java).setup().get()
        screen.findViewById<ToggleButton>(R.id.tb_breast_detection).let { if (!it.isChecked) tap(it) }
        tap(screen.findViewById(R.id.rl_interval))
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<DatePicker>().single()
            .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        tap(screen.findViewById(R.id.rl_pre_month_time))
        val asked = shadowOf(screen).nextStartedActivityForResult
        val lead = Robolectric.buildActivity(ReminderDaySelectActivity::class.java, asked.intent).setup().get()
        tap(lead.findViewById(leadRow))
        shadowOf(screen).receiveResult(asked.intent, shadowOf(lead).resultCode, shadowOf(lead).resultIntent)
        if (hour != null) {
            tap(screen.findViewById(R.id.rl_reminder_time))
            // the hour and minute wheels turned as a finger does: each tells its listener, the time picker
            views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<NumberPicker>().zip(listOf(hour, minute)).forEach { (wheel, value) ->
                val old = wheel.value; wheel.value = value; shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
            }
            tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        }
        tap(screen.findViewById(R.id.ttv_save))
        return screen
    }

    @Test
    fun breastCheckReminderIsStoredAndScheduled() {
        val context: Context = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(context.applicationInfo.processName) // the app's default process: work runs here
        // This test's own WorkManager (initialize keeps the process's first one, with another test's context)
        val config = Configuration.Builder().setExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
        val screen = breastReminder(Calendar.getInstance().apply { add(Calendar.YEAR, 1); set(Calendar.MONTH, Calendar.MAY); set(Calendar.DAY_OF_MONTH, 20) }, R.id.rl_time_2, 9, 30)
        assertEquals("2 days before", screen.findViewById<TextView>(R.id.tv_pre_month_value_breast_detection).text.toString())

        val stored = BreastDetectionRecordEntity().queryFirst()!!
        assertTrue(stored.isOpen)
        assertEquals(20, stored.day)
        val work = WorkManager.getInstance(context).getWorkInfosByTag(SaveClickListener.TAG).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // Due two days before the chosen day, at the chosen time.
        val due = SaveClickListener.firstReminder(stored)
        assertEquals(18, due.get(Calendar.DAY_OF_MONTH))
        assertEquals(listOf(9, 30), listOf(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE)))
        assertEquals("09:30", screen.findViewById<TextView>(R.id.tv_reminder_time_value_breast_detection).text.toString())

        // The exam day a week back, a week's lead: the reminder waits for a week before the exam day a month on.
        val weekBack = Calendar.getInstance().apply { add(Calendar.DATE, -7); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }
        breastReminder(weekBack, R.id.rl_time_3, 9, 30)
        val next = WorkManager.getInstance(context).getWorkInfosByTag(SaveClickListener.TAG).get().single { it.state == WorkInfo.State.ENQUEUED }
        var delay = 0L
        thread { delay = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(next.id.toString())!!.initialDelay }.join()
        val nextDay = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() + delay }
        val expected = (weekBack.clone() as Calendar).apply { add(Calendar.MONTH, 1); add(Calendar.DATE, -7) }
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), nextDay.get(Calendar.DAY_OF_YEAR))
    }
}
