package com.dradanor.orunningplus.function.main.sport

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.backTo
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.unit.UnitSetActivity
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Sport job: the watch's workouts synced, listed on the Sport tab, one opened with its track and heart rate, counted in the year's statistics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class SportPageTest {

    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)

    /** A run of [km] about north from 52.0 N, one fix a km, with its heart rate. */
    private fun run(start: String, end: String, km: Int) = """{"time": "$start", "end": "$end", "type": 1, "steps": 3000,
        "distance": ${km * 1112}, "calories": 200, "heartRate": [100, 120, 140],
        "gps": [${(0..km).joinToString { """{"time": "$start", "lat": ${52.0 + it * 0.01}, "lon": 4.3, "altitude": 3}""" }}]}"""

    /** The first start with a watch holding [workouts], then the Sport tab. */
    private fun sportTab(vararg workouts: String): View {
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:16"}, "workouts": [${workouts.joinToString()}]}""")
        tap(main.findViewById(R.id.menu_main_sport))
        passSeconds(1)
        return main.supportFragmentManager.fragments.filterIsInstance<SportFragment>().single().requireView()
    }

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
    }

    @Test
    fun syncedWorkoutsAreListedOneOpensWithItsTrackAndHeartRateAndTheYearCountsThem() {
        val page = sportTab(run("$today 00:00:00", "$today 00:20:00", 2), run("$today 00:30:00", "$today 00:40:00", 1))

        val list = page.findViewById<RecyclerView>(R.id.rv_sport)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2", page.findViewById<TextView>(R.id.tv_times).text.toString())
        assertEquals("3.34", page.findViewById<TextView>(R.id.tv_sport_total_distance).text.toString())

        passSeconds(1)
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val details = open(SportDetailsActivity::class.java)
        passSeconds(1)
        assertEquals("2.22", details.findViewById<TextView>(R.id.tv_distance).text.toString())
        // the map's track gives a row for each km
        assertEquals(2, details.findViewById<ViewGroup>(R.id.ll_pace_line_view).childCount)
        // each km's time: 20 min over the two stretches between its three fixes
        assertEquals("00:10:00", details.findViewById<ViewGroup>(R.id.ll_pace_line_view).getChildAt(0).findViewById<TextView>(R.id.tv_pace_1).text.toString())
        assertEquals("${details.getString(R.string.today_avg)} 120", details.findViewById<TextView>(R.id.heart_chart_agerage).text.toString())
        // the average pace the sync stored: 20 min over 2.22 km
        assertEquals("09'00\"/", details.findViewById<TextView>(R.id.tv_sport_details_pace).text.toString())

        // the year's statistics count every month, December too (the watch syncs its last week)
        tap(page.findViewById(R.id.iv_statistics))
        val statistics = open(SportStatisticsActivity::class.java)
        passSeconds(1)
        tap(statistics.findViewById(R.id.tv_right))
        val year = statistics.fragments[2].requireView()
        assertEquals("3.34", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
        // its date bar names the year; the arrow goes back a year, which holds no workouts
        assertEquals(today.take(4), year.findViewById<TextView>(R.id.tv_date_switch_time).text.toString())
        tap(year.findViewById(R.id.img_date_previous))
        assertEquals("${today.take(4).toInt() - 1}", year.findViewById<TextView>(R.id.tv_date_switch_time).text.toString())
        assertEquals("0.00", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
    }

    @Test
    fun theStatisticsRebuiltAsOnARotationKeepTheirRangeAndSport() {
        val page = sportTab("""{"time": "$today 09:00:00", "end": "$today 09:30:00", "type": 30, "steps": 0, "distance": 0,
            "calories": 200, "heartRate": [120], "gps": []}""")
        tap(page.findViewById(R.id.iv_statistics))
        val screen = Robolectric.buildActivity(SportStatisticsActivity::class.java, next(SportStatisticsActivity::class.java)).setup()
        passSeconds(1)
        val statistics = screen.recreate().get()
        passSeconds(1)
        // the year's page still names the year and sums the boxing session's calories
        val year = statistics.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.nvp_detail}:2")!!.requireView()
        assertEquals(today.take(4), year.findViewById<TextView>(R.id.tv_date_switch_time).text.toString())
        assertEquals(statistics.getString(R.string.caloriesunit), year.findViewById<TextView>(R.id.tv_sport_details_unit).text.toString())
        assertEquals("200.0", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
    }

    @Test
    fun weekAndMonthShowEachDaysBarUnderItsDateInTheWeekTheirDateBarNamesWithTheAveragePace() {
        // a run on each day the watch syncs: k days ago, k + 1 km at 300 + 10 k seconds a km
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val days = (0..6).map { k -> Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -k); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time }
        val page = sportTab(*days.mapIndexed { k, day -> """{"time": "${time.format(day)}", "end": "${time.format(Date(day.time + (k + 1) * (300 + 10 * k) * 1000L))}",
            "type": 2, "steps": 3000, "distance": ${(k + 1) * 1000}, "calories": 200, "heartRate": [120], "gps": []}""" }.toTypedArray())
        tap(page.findViewById(R.id.iv_statistics))
        val statistics = open(SportStatisticsActivity::class.java)
        passSeconds(1)

        /** Each of the [slots] (the days as [key] writes them) charts its own day's run; count and average pace are those of the slots' runs. */
        fun check(page: View, key: SimpleDateFormat, slots: List<String>) {
            val bars = page.findViewById<BarChart>(R.id.bc_sport_week).data.getDataSetByIndex(0)
            val runs = (0..6).filter { key.format(days[it]) in slots }
            slots.forEachIndexed { i, slot -> assertEquals(runs.find { key.format(days[it]) == slot }?.let { it + 1f } ?: 0f, bars.getEntryForIndex(i).y, 0.01f) }
            assertEquals("${runs.size} ${statistics.getString(R.string.sport_unit_times)}", page.findViewById<TextView>(R.id.tv_sport_details_times).text.toString())
            val pace = if (runs.isEmpty()) 0 else runs.map { 300 + 10 * it }.average().roundToInt()
            assertEquals(String.format(Locale.US, "%02d'%02d\" /km ", pace / 60, pace % 60), page.findViewById<TextView>(R.id.tv_sport_details_pace).text.toString())
        }
        // laid out as a phone's, the week's page shows its date bar and totals under its chart
        statistics.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val week = statistics.fragments[0].requireView()
        for (id in intArrayOf(R.id.dsv_week, R.id.tv_sport_details_pace)) {
            val view = week.findViewById<View>(id)
            val shown = Rect(0, 0, view.width, view.height).also { (week as ViewGroup).offsetDescendantRectToMyCoords(view, it) }
            assertTrue(!shown.isEmpty && shown.bottom <= week.height)
        }
        // this week and the one before: the chart's days start on the day the date bar names
        repeat(2) {
            val chart = week.findViewById<BarChart>(R.id.bc_sport_week)
            val labels = (0..6).map { chart.xAxis.valueFormatter.getAxisLabel(it.toFloat(), chart.xAxis) }
            val start = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(week.findViewById<TextView>(R.id.tv_date_switch_time).text.substring(0, 10))
            assertEquals(SimpleDateFormat("M/d", Locale.US).format(start), labels[0])
            check(week, SimpleDateFormat("M/d", Locale.US), labels)
            tap(week.findViewById(R.id.img_date_previous))
        }
        val month = statistics.fragments[1].requireView()
        check(month, SimpleDateFormat("yyyy-MM-d", Locale.US), (1..31).map { "${month.findViewById<TextView>(R.id.tv_date_switch_time).text}-$it" })
    }

    @Test
    fun aRideShowsItsSpeedInMilesAWalkItsPaceAndBoxingItsSummedCaloriesUnderItsOwnTitle() {
        // a 2 km walk, an 18 km ride in 45 min, then two boxing sessions of 200 kcal
        fun boxing(start: String, end: String) = """{"time": "$today $start", "end": "$today $end", "type": 30, "steps": 0, "distance": 0,
            "calories": 200, "heartRate": [120], "gps": []}"""
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:16"}, "workouts": [{"time": "$today 08:00:00", "end": "$today 08:45:00",
            "type": 6, "steps": 0, "distance": 18000, "calories": 500, "heartRate": [120], "gps": [{"time": "$today 08:00:00", "lat": 52.0, "lon": 4.3,
            "altitude": 3}, {"time": "$today 08:45:00", "lat": 52.16, "lon": 4.3, "altitude": 3}]}, ${run("$today 07:00:00", "$today 07:20:00", 2)}, ${boxing("09:00:00", "09:30:00")}, ${boxing("10:00:00", "10:30:00")}]}""")
        // Settings > App > Units: miles
        settingsRow(main, R.string.newTypeSetting_app)
        tap(open(ApplicationSettingsActivity::class.java).findViewById(R.id.ll_ic_display_unit))
        tap(open(UnitSetActivity::class.java).findViewById(R.id.rl_unit_2))
        backTo(main)
        tap(main.findViewById(R.id.menu_main_sport))
        passSeconds(1)

        // the ride's row: 11.18 mi at 14.91 mph
        val list = main.findViewById<RecyclerView>(R.id.rv_sport).also { passSeconds(1) }
        fun row(model: Int) = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_sport_model).text == main.getString(model) }
        val ride = row(R.string.sport_type_cycing)
        assertEquals("11.18", ride.findViewById<TextView>(R.id.tv_sport_distance).text.toString())
        assertEquals("14.91", ride.findViewById<TextView>(R.id.tv_sport_pace).text.toString())
        // its detail: the speed chart's heading in the unit of its figures
        tap(ride)
        val details = open(SportDetailsActivity::class.java)
        passSeconds(1)
        assertEquals("${details.getString(R.string.today_avg)} 14.91", details.findViewById<TextView>(R.id.ttv_avg_pace).text.toString())
        assertEquals("${details.getString(R.string.imdistanceunit)}/h", details.findViewById<TextView>(R.id.ttv_unit_pace).text.toString())
        backTo(main)
        // the walk's pace heading: minutes a mile
        tap(row(R.string.sport_type_walk))
        val walk = open(SportDetailsActivity::class.java)
        passSeconds(1)
        assertEquals("min/${walk.getString(R.string.imdistanceunit)}", walk.findViewById<TextView>(R.id.ttv_unit_pace).text.toString())
        backTo(main)

        // the statistics open on the last workout's sport: boxing's title, the month's calories summed, no pace
        tap(main.findViewById(R.id.iv_statistics))
        val statistics = open(SportStatisticsActivity::class.java)
        passSeconds(1)
        assertEquals(main.getString(R.string.sport_type_boxing), statistics.findViewById<TextView>(R.id.tv_sport_mode).text.toString())
        val year = statistics.fragments[2].requireView()
        val bars = year.findViewById<BarChart>(R.id.bc_sport_week).data.getDataSetByIndex(0)
        assertEquals(400f, bars.getEntryForIndex(Calendar.getInstance().get(Calendar.MONTH)).y, 0.01f)
        assertFalse(year.findViewById<View>(R.id.tv_sport_details_pace).isShown)

        // the tab's filter: its sport list opens from the title, and Boxing lists the two boxing sessions only
        backTo(main)
        tap(main.findViewById(R.id.iv_open))
        passSeconds(1)
        val chips = main.supportFragmentManager.fragments.filterIsInstance<SportFragment>().single()
            .popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_sport_model)
        tap((0 until chips.childCount).map { chips.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_sport_type).text == main.getString(R.string.sport_type_boxing) })
        passSeconds(1)
        assertEquals(main.getString(R.string.sport_type_boxing), main.findViewById<TextView>(R.id.tv_sport_mode).text.toString())
        passSeconds(1)
        assertEquals(List(2) { main.getString(R.string.sport_type_boxing) },
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_sport_model).text.toString() })
    }
}
