/*
 * Drives the home page and the screens reached from it against a simulated watch. firstRun starts
 * the app with a JSON set of records and returns the main activity, and todayPage reads the view
 * of its single TodaySpecificFragment. Tests tap cards, take the started screen with open, and let
 * timed work finish with passSeconds before reading texts, chart entries and visibilities. The
 * helpers switchCard, addWeight and views wrap the card manager, the weight entry dialogs and a
 * recursive view search. tearDown disconnects the watch after every test.
 */
package com.dradanor.orunningplus.function.main

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.details.DetailsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.main.todaySpecific.ManagerSpecificActivity
import com.dradanor.orunningplus.function.main.todaySpecific.TodaySpecificFragment
import com.dradanor.orunningplus.function.unit.UnitSetActivity
import com.dradanor.orunningplus.function.weeklyNewspaper.WeeklyNewspaperActivity
import com.dradanor.orunningplus.function.weight.WeightAddActivity
import com.dradanor.orunningplus.function.weight.WeightShowAllActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologicalCycleNoticeFragment
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.function.womensHealth.firstEntry.InitUserWomensHealthActivity
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologicalCycleLastFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyGoalsFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualDaysFragment
import com.dradanor.orunningplus.function.womensHealth.firstEntry.PhysiologyMenstrualLongFragment
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarDataSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.suke.widget.SwitchButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch

/**
 * The home page after the first start with a watch holding a day of records: its cards, the
 * card manager, a card's history and the weight entries reached from the weight card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class TodayPageTest {
    /**
     * Formatted with Locale.US so the digits stay ASCII whatever the default locale; every record
     * time is built on it, so the records fall on the day the page first shows.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /**
     * Steps add to 1200 + 300 = 1500 and the heart rates are 64 then 71. Sleep is deep from 00:00,
     * light from 00:30 and awake from 00:45, which gives 30 deep and 15 light minutes. There are
     * no temperature entries.
     */
    private val records = """
        {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09", "battery": 80},
         "steps": [{"time": "$day 00:10:00", "steps": 1200, "distance": 850, "calories": 42},
                   {"time": "$day 00:40:00", "steps": 300, "distance": 200, "calories": 11}],
         "heartRate": [{"time": "$day 00:15:00", "bpm": 64}, {"time": "$day 00:45:00", "bpm": 71}],
         "spo2": [{"time": "$day 00:20:00", "value": 97}],
         "sleep": [{"time": "$day 00:00:00", "state": "deep"}, {"time": "$day 00:30:00", "state": "light"},
                   {"time": "$day 00:45:00", "state": "awake"}]}
    """.trimIndent()

    @After
    fun tearDown() {
        // Runs after every test, so the watch from SimulatedWatch.get() does not stay linked into
        // the next one.
        SimulatedWatch.get().disconnect()
    }

    /**
     * single() fails if the main activity holds no TodaySpecificFragment or more than one;
     * requireView() fails if that fragment has no view yet.
     */
    private fun todayPage(main: MainActivity): View =
        main.supportFragmentManager.fragments.filterIsInstance<TodaySpecificFragment>().single().requireView()

    /**
     * Reads a TextView's text as a String for equality checks; a wrong id yields a null view and
     * fails on .text.
     */
    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    @Test
    fun firstShowingShowsTheDaysRecords() {
        val page = todayPage(firstRun(records))

        // The expected value is 1500 steps over the stored step goal, read back rather than
        // assumed: with a goal of 10000 the ring would read 0.15.
        assertEquals(1500f / UserManager.getInstance().getUserInfo().stepGoal, page.findViewById<ProgressCircle>(R.id.pc_step).percent, 0.001f)
        // the rings have a size
        listOf(R.id.pc_step, R.id.pc_distance, R.id.pc_calories).map { page.findViewById<View>(it) }.forEach { assertTrue(it.height > 0) }
        // 71 comes from the 00:45 reading; the 64 at 00:15 is not the one shown.
        assertEquals("71", page.text(R.id.tv_hr_line))
        // no theme picked: the texts stand dark on the white card
        assertTrue(Color.luminance(page.findViewById<TextView>(R.id.tv_hr_line).currentTextColor) < 0.5f)
        // 30 deep + 15 light minutes
        assertEquals("0", page.text(R.id.tv_specific_sleep_hour))
        assertEquals("45", page.text(R.id.tv_specific_sleep_min))
        // The single blood oxygen value of 97, with a percent sign appended.
        assertEquals("97%", page.text(R.id.tv_bo_line))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cv_specific_sleep).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cv_specific_bo).visibility)
        // no temperature on the watch: its card stays away
        assertEquals(View.GONE, page.findViewById<View>(R.id.cv_specific_temp).visibility)

        // the day before holds no records: its rings are empty, not today's
        tap(page.findViewById(R.id.img_date_previous))
        // Gives the page's timed work two seconds after the day change before the rings are read.
        passSeconds(2)
        listOf(R.id.pc_step, R.id.pc_distance, R.id.pc_calories)
            .forEach { assertEquals(0f, page.findViewById<ProgressCircle>(it).percent, 0.001f) }
    }

    /** The home page pulled down: the day's records read again. */
    private fun refresh(page: View) {
        // autoRefresh starts the pull-down refresh from code, and four seconds then pass so the
        // reload can finish before the texts are read.
        page.findViewById<SmartRefreshLayout>(R.id.srl_main).autoRefresh()
        passSeconds(4)
    }

    @Test
    fun cardsShowOneReadingEachAndThePaceInTheChosenUnit() {
        // Only blood pressure, temperature and one workout are sent: no steps or heart rate
        // entries.
        val main = firstRun("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09"},
             "bloodPressure": [{"time": "$day 00:20:00", "systolic": 130, "diastolic": 85},
                               {"time": "$day 00:50:00", "systolic": 121, "diastolic": 79}],
             "temperature": [{"time": "$day 00:25:00", "body": 37.1, "wrist": 33.0}, {"time": "$day 00:55:00", "body": 36.6, "wrist": 33.2}],
             "workouts": [{"time": "$day 00:00:00", "end": "$day 00:30:00", "type": 1, "steps": 3000, "distance": 2500, "calories": 180}]}
        """.trimIndent())
        val page = todayPage(main)

        // the latest temperature, truncated to one decimal
        assertEquals("36.6", page.text(R.id.tv_temp_line))
        // the reading of the highest systolic, with its own time
        assertEquals("130/85", page.text(R.id.tv_bp_line))
        // 00:20 belongs to the 130/85 reading; 121/79 at 00:50 is newer but is not the one shown.
        assertEquals("00:20", page.text(R.id.tv_last_bp_time))
        // the walk's calories, and the toolbar's connected icon
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_kcal).visibility)
        // createdFromResId names the resource the drawable was made from; the safe call gives null
        // when the icon has no drawable, so the check fails instead of throwing.
        assertEquals(R.mipmap.today_connect, page.findViewById<ImageView>(R.id.iv_conn).drawable?.let { shadowOf(it).createdFromResId })

        // Settings > App > Units: miles
        settingsRow(main, R.string.newTypeSetting_app)
        val app = open(ApplicationSettingsActivity::class.java)
        // no theme picked: the page keeps its layout's dark texts
        assertTrue(Color.luminance(app.findViewById<TextView>(R.id.tv_ic_display).currentTextColor) < 0.5f)
        tap(app.findViewById(R.id.ll_ic_display_unit))
        // The second unit row selects miles, which the /mi check below confirms.
        tap(open(UnitSetActivity::class.java).findViewById(R.id.rl_unit_2))
        refresh(page)
        // The 2500 m walk is about 1.553 mi, and 30 minutes over that is about 19.31 min, i.e. 19
        // min 18.7 s, shown as 19'19". The refresh before it lets the page take up the new unit.
        assertEquals("19'19\"", page.text(R.id.tv_sport_pace))
        assertEquals("/mi", page.text(R.id.ttv_pace_unit))
    }

    @Test
    fun womensHealthCardShowsTheDaysTypeOfTheCycleSetUp() {
        val main = firstRun(records)
        // Settings > Women's health: switched on, the set-up's pages with the last period today
        settingsRow(main, R.string.settings_womensHealth)
        tap(open(PhysiologyGoalsSettingActivity::class.java).findViewById<SwitchButton>(R.id.sb_voice_setting))
        val entry = open(InitUserWomensHealthActivity::class.java)
        // Each pair names a set-up page and the button that moves past it. Pages are tapped in
        // this order, each found in the fragment manager by type, so a page that was never added
        // makes first{} fail.
        listOf(PhysiologicalCycleFragment::class.java to R.id.iv_menstrual_cycle_previous,
            PhysiologyMenstrualDaysFragment::class.java to R.id.iv_menstrual_cycle_previous,
            PhysiologyMenstrualLongFragment::class.java to R.id.iv_menstrual_cycle_previous_long,
            PhysiologicalCycleLastFragment::class.java to R.id.iv_menstrual_cycle_previous_last,
            PhysiologicalCycleNoticeFragment::class.java to R.id.iv_menstrual_cycle_previous_notice,
            PhysiologyGoalsFragment::class.java to R.id.iv_menstrual_cycle_previous_complete).forEach { (type, next) ->
            tap(entry.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView().findViewById(next))
        }
        val page = todayPage(main)
        // The refresh lets the home page read the cycle that was just set up.
        refresh(page)

        // With the last period set to today, today's type is the menstruation label.
        assertEquals(main.getString(R.string.womensHealth_menstruation), page.text(R.id.tv_female_cycle_line))
    }

    /** Taps the card [code] in the manager opened from the home page ([enabled]: among those shown), then saves. */
    private fun switchCard(page: View, code: Int, enabled: Boolean) {
        tap(page.findViewById(R.id.cv_specific_manager))
        val manager = open(ManagerSpecificActivity::class.java)
        if (enabled) {
            // Clicks the enabled list at the index of code; indexOf gives -1 for an absent code,
            // and that -1 is passed on as the position.
            manager.enabledAdapter!!.onItemClickListener.onItemClick(manager.enabledAdapter, null, manager.mEnabledMotionList.indexOf(code))
        } else {
            // The option list holds the card under its negated code, so -code is searched there:
            // card 2 sits as -2.
            manager.optionAdapter!!.onItemClickListener.onItemClick(manager.optionAdapter, null, manager.mOptionMotionList.indexOf(-code))
        }
        tap(manager.findViewById(R.id.toolbar_save))
        // One second after saving lets the home page apply the new card set before the checks.
        passSeconds(1)
    }

    @Test
    fun aCardSwitchedOffAndOnInTheManagerLeavesAndReturns() {
        val page = todayPage(firstRun(records))

        // The checks after this show that code 2 is the sleep card: it goes away while the blood
        // oxygen card stays.
        switchCard(page, 2, enabled = true)
        assertEquals(View.GONE, page.findViewById<View>(R.id.cv_specific_sleep).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cv_specific_bo).visibility)

        switchCard(page, 2, enabled = false)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cv_specific_sleep).visibility)
        // Once back on the page, the sleep card again shows the 45 minutes taken from the records.
        assertEquals("45", page.text(R.id.tv_specific_sleep_min))
    }

    @Test
    fun sleepCardOpensItsDayWeekAndMonthHistory() {
        // Stores the week setting as 1 before the history opens; elsewhere this key is read with a
        // default of 2.
        SpHelper.put("time_format_week", 1)
        tap(todayPage(firstRun(records)).findViewById(R.id.cv_specific_sleep))
        val history = open(DetailsActivity::class.java)
        passSeconds(1)
        // Fragments are read by position: 0 is the day page, 1 the week and 2 the month, matching
        // the tab strip's indices.
        fun page(index: Int) = history.supportFragmentManager.fragments[index].requireView()

        // The day page shows the 30 deep minutes spaced as "00 h 30 min" and the 45-minute total
        // without spaces.
        assertEquals("00 h 30 min", page(0).text(R.id.tv_deep_time))
        assertEquals("00h45min", page(0).text(R.id.tv_sleep))
        // one night this week and this month
        assertEquals("00 h 45 min", page(1).text(R.id.tv_sleep))
        assertEquals("00 h 45 min", page(2).text(R.id.tv_sleep))
        // setTabIndex(2, false) moves to the month tab without animation, and the pager must
        // follow to item 2.
        history.findViewById<NavigationTabStrip>(R.id.nts_date).setTabIndex(2, false)
        assertEquals(2, history.findViewById<androidx.viewpager.widget.ViewPager>(R.id.nvp_detail).currentItem)
    }

    @Test
    fun historyPagesShowTheirDayWeekAndMonth() {
        // Formats the instant daysAgo times 86400000 ms before now in the given pattern.
        fun day(daysAgo: Int, pattern: String) = SimpleDateFormat(pattern, Locale.US).format(Date(System.currentTimeMillis() - daysAgo * 86400000L))
        val yesterday = day(1, "yyyy-MM-dd")
        // two days of records; the stress averages 40 on each day, so its month does too, from one relaxed and one medium reading
        // taken at the same minute of two hours
        val page = todayPage(firstRun("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09"},
             "steps": [{"time": "$yesterday 08:00:00", "steps": 1000, "distance": 700, "calories": 40},
                       {"time": "$day 08:00:00", "steps": 1200, "distance": 850, "calories": 42}],
             "heartRate": [{"time": "$yesterday 08:30:00", "bpm": 60}, {"time": "$day 08:30:00", "bpm": 72},
                           {"time": "$day 09:30:00", "bpm": 95}],
             "stress": [{"time": "$yesterday 08:45:00", "value": 20}, {"time": "$yesterday 10:45:00", "value": 60},
                        {"time": "$day 08:45:00", "value": 20}, {"time": "$day 10:45:00", "value": 60}],
             "sleep": [{"time": "$yesterday 00:00:00", "state": "deep"}, {"time": "$yesterday 00:30:00", "state": "awake"}]}
        """.trimIndent()))
        fun history(card: Int): DetailsActivity {
            tap(page.findViewById(card))
            return open(DetailsActivity::class.java).also { passSeconds(1) }
        }
        fun DetailsActivity.page(index: Int) = supportFragmentManager.fragments[index].requireView()

        // the heart rate week: the days the date bar names, today's average under today's label
        val week = history(R.id.cv_heart).page(1)
        // The expected range starts on the week start derived from the stored setting (default 2)
        // and ends six days later, formatted in the default locale.
        val weekStart = DateUtils.weekStart(Date(), DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2)))
        val weekEnd = DateUtils.addDays(weekStart, 6)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(weekStart) + " ~ " +
            SimpleDateFormat("MM-dd", Locale.getDefault()).format(weekEnd), week.text(R.id.tv_date_switch_time))
        val chart = week.findViewById<LineChart>(R.id.cc_heart)
        // Finds the only x slot in 0..6 whose axis label equals today's M/d; single fails if none
        // or several match.
        val todaySlot = (0..6).single { chart.xAxis.valueFormatter.getAxisLabel(it.toFloat(), chart.xAxis) == day(0, "M/d") }
        // Today's heart rates are 72 and 95, so (72 + 95) / 2 = 83.5 and the entry holds 83.
        assertEquals(83f, chart.data.getDataSetByIndex(0).getEntryForIndex(todaySlot).y, 0f)
        // the distance and stress days fill when they open; the stress month counts its readings
        assertEquals("0.85", history(R.id.pc_distance).page(0).text(R.id.tv_distance))
        val stress = history(R.id.cv_pressure)
        // Today's stress readings 20 and 60 average to 40, and yesterday's do the same, so the
        // month shows 40 as well.
        assertEquals("40", stress.page(0).text(R.id.tv_distance))
        assertEquals("40", stress.page(2).text(R.id.tv_distance_month))
        // the day and the week count each reading in its own band
        assertEquals(listOf("50%", "0%", "50%", "0%"), listOf(R.id.tv_wrap_content2, R.id.tv_stress_normal2,
            R.id.tv_stress_medium2, R.id.tv_stress_high2).map { stress.page(0).text(it) })
        assertEquals(listOf("50%", "0%", "50%", "0%"), listOf(R.id.tv_wrap_content2_week, R.id.tv_stress_normal2_week,
            R.id.tv_stress_medium2_week, R.id.tv_stress_high2_week).map { stress.page(1).text(it) })
        // the home card's bars stand as high as the day's readings
        val bars = page.findViewById<BarChart>(R.id.bc_specific_pressure).data.getDataSetByIndex(0)
        // The bars follow the readings in time order: 20 at 08:45, then 60 at 10:45.
        assertEquals(listOf(20f, 60f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
        // yesterday's night on the sleep page is labelled with the day before and yesterday
        tap(page.findViewById(R.id.img_date_previous))
        passSeconds(1)
        assertEquals(day(2, "MM-dd") + " ~ " + day(1, "MM-dd"), history(R.id.cv_specific_sleep).page(0).text(R.id.tv_date_switch_time))
    }

    @Test
    fun stepHistoryBackInFrontShowsTheStepsOfTheWeekAndMonthItNames() {
        tap(todayPage(firstRun(records)).findViewById(R.id.pc_step))
        // next(...) supplies the intent, and the controller is kept so the screen's lifecycle can
        // be driven later.
        val screen = Robolectric.buildActivity(DetailsActivity::class.java, next(DetailsActivity::class.java)).setup()
        passSeconds(1)
        fun page(index: Int) = screen.get().supportFragmentManager.fragments[index].requireView()
        // The week and month ranges as first shown, kept for comparison after the return.
        val dates = listOf(1, 2).map { page(it).text(R.id.tv_date_switch_time) }
        // the week before and the month before: no steps there
        for (index in listOf(1, 2)) {
            // Each tab is selected before its page's previous arrow is tapped, so both week and
            // month move one period back.
            screen.get().findViewById<NavigationTabStrip>(R.id.nts_date).setTabIndex(index, false)
            tap(page(index).findViewById(R.id.img_date_previous))
        }

        // the phone's home key, then the app again: the pages name this week and month, with their steps
        screen.pause().stop().restart().resume()
        passSeconds(1)
        assertEquals(dates, listOf(1, 2).map { page(it).text(R.id.tv_date_switch_time) })
        // 1500 is today's 1200 + 300 steps, so both pages are back on the current week and month.
        assertEquals(listOf("1500", "1500"), listOf(1, 2).map { page(it).text(R.id.tv_step) })
    }

    @Test
    fun stressDayBarsTakeTheColourOfTheirOwnBand() {
        // a medium reading, then a relaxed one
        val page = todayPage(firstRun("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09"},
             "stress": [{"time": "$day 08:45:00", "value": 60}, {"time": "$day 10:45:00", "value": 20}]}
        """.trimIndent()))
        tap(page.findViewById(R.id.cv_pressure))
        val stress = open(DetailsActivity::class.java).also { passSeconds(1) }
        // The cast to BarDataSet makes getColor(index) available for each bar.
        val bars = stress.supportFragmentManager.fragments[0].requireView().findViewById<BarChart>(R.id.bc_distance_detail).data.getDataSetByIndex(0) as BarDataSet

        // Maps each bar's height to its colour. The two heights differ, so neither key overwrites
        // the other: 60 must carry the medium colour and 20 the relaxed one.
        assertEquals(mapOf(60f to R.color.scale_medium, 20f to R.color.scale_relax).mapValues { ContextCompat.getColor(stress, it.value) },
            (0 until bars.entryCount).associate { bars.getEntryForIndex(it).y to bars.getColor(it) })
    }

    @Test
    fun weeklyReportLabelsItsBarsFromTheWeeksFirstDay() {
        // with no watch bound the Today page offers the report
        tap(todayPage(firstRun(null)).findViewById(R.id.iv_weeklys))
        val report = open(WeeklyNewspaperActivity::class.java)
        val axis = report.findViewById<BarChart>(R.id.bc_distance).xAxis
        // this app's weeks, and so the bars, run Monday to Sunday
        assertEquals(listOf(R.string.reminders_repeat_mon, R.string.reminders_repeat_sun).map { report.getString(it) },
            listOf(1f, 7f).map { axis.valueFormatter.getAxisLabel(it, axis) })
        // its share offers the report to the phone's apps; its back arrow closes it
        tap(report.findViewById(R.id.iv_share))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(report).nextStartedActivity.action)
        tap(report.findViewById(R.id.iv_weekly_back))
        // isFinishing shows that the back arrow finished the report.
        assertTrue(report.isFinishing)
    }

    /** On the weight entry screen opened from [dayPage], picks the day and time of [at] and [kg] on the wheel, and saves. */
    private fun addWeight(dayPage: View, kg: Int, at: Calendar) {
        tap(dayPage.findViewById(R.id.rl_weight_add_data))
        val add = open(WeightAddActivity::class.java)
        // button1 is the platform id of a dialog's positive button.
        fun confirm() = tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        tap(add.findViewById(R.id.tv_time_date_start))
        // Exactly one DatePicker must sit in the latest dialog's views; Calendar.MONTH is
        // zero-based, as updateDate expects.
        views(ShadowDialog.getLatestDialog().window!!.decorView, DatePicker::class.java).single()
            .updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        confirm()
        tap(add.findViewById(R.id.tv_kg_start))
        // The wheel is set to kg - 30, so 75 kg sets it to 45.
        views(ShadowDialog.getLatestDialog().window!!.decorView, NumberPicker::class.java).single().value = kg - 30
        confirm()
        // the time's bottom dialog: its custom row, the hour and minute wheels, then its save
        tap(add.findViewById(R.id.tv_sport_chart_start))
        passSeconds(1)
        tap(add.window.decorView.findViewById(R.id.tv_cc))
        tap(add.window.decorView.findViewById(R.id.tv_cycles_start))
        // Destructuring takes the first two NumberPickers in tree order as hours and minutes.
        val (hours, minutes) = views(ShadowDialog.getLatestDialog().window!!.decorView, NumberPicker::class.java)
        hours.value = at.get(Calendar.HOUR_OF_DAY)
        minutes.value = at.get(Calendar.MINUTE)
        confirm()
        tap(add.window.decorView.findViewById(R.id.tv_cycles))
        tap(add.findViewById(R.id.tv_save))
        passSeconds(1)
    }

    /**
     * Depth-first search that collects views of the given type in tree order; a matching view is
     * returned without searching its children.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun weightsAddedFromTheWeightCardShowAndATargetTooHighIsRefused() {
        tap(todayPage(firstRun(records)).findViewById(R.id.cv_weight))
        val history = open(DetailsActivity::class.java)
        passSeconds(1)
        val dayPage = history.supportFragmentManager.fragments[0].requireView()

        // a weight on 29-12-2025 at 07:45, then three today: the newest, and its change against the one before it
        addWeight(dayPage, 75, Calendar.getInstance().apply { set(2025, Calendar.DECEMBER, 29, 7, 45) })
        // Three entries today at 07:00, 08:00 and 09:00, weighing 72, 71 and 70 kg.
        for ((kg, hour) in listOf(72 to 7, 71 to 8, 70 to 9)) addWeight(dayPage, kg, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) })
        assertEquals("70.0", dayPage.text(R.id.tv_weight_v))
        // The newest 70.0 minus the 71 logged before it gives -1.0; the older 75 plays no part.
        assertEquals("-1.0", dayPage.text(R.id.tv_weight_value))
        // all records list the first at its own day and time
        tap(dayPage.findViewById(R.id.rl_weight_all_record))
        val all = open(WeightShowAllActivity::class.java).findViewById<RecyclerView>(R.id.rv_remind).also { passSeconds(1) }
        // findViewsWithText collects views whose text contains the string, and exactly one row
        // must carry the first entry's day and time.
        assertEquals(1, ArrayList<View>().apply { all.findViewsWithText(this, "29-12-2025,07:45", View.FIND_VIEWS_WITH_TEXT) }.size)

        tap(dayPage.findViewById(R.id.tvweight_edit_target))
        val dialog = ShadowDialog.getLatestDialog()
        // 300 is above the 250 named in the refusal toast, so the target must be refused.
        dialog.findViewById<EditText>(R.id.et_text).setText("300")
        tap(dialog.findViewById(R.id.positive))
        assertEquals(history.getString(R.string.weight_target_invalid, "250"), ShadowToast.getTextOfLatestToast())
        // The stored target still reads the default 0, so nothing was saved.
        assertEquals(0, SpHelper.getInt("weight_target", 0))
    }
}
