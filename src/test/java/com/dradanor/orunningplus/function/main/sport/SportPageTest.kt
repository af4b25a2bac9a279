package com.dradanor.orunningplus.function.main.sport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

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
        main.findViewById<View>(R.id.menu_main_sport).performClick()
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

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = open(SportDetailsActivity::class.java)
        passSeconds(1)
        assertEquals("2.22", details.findViewById<TextView>(R.id.tv_distance).text.toString())
        // the map's track gives a row for each km
        assertEquals(2, details.findViewById<ViewGroup>(R.id.ll_pace_line_view).childCount)
        assertEquals("${details.getString(R.string.today_avg)} 120", details.findViewById<TextView>(R.id.heart_chart_agerage).text.toString())
        // the average pace the sync stored: 20 min over 2.22 km
        assertEquals("09'00\"/", details.findViewById<TextView>(R.id.tv_sport_details_pace).text.toString())

        // the year's statistics count every month, December too (the watch syncs its last week)
        page.findViewById<View>(R.id.iv_statistics).performClick()
        val statistics = open(SportStatisticsActivity::class.java)
        passSeconds(1)
        val year = statistics.fragments[2].requireView()
        assertEquals("3.34", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
        // its date bar names the year; the arrow goes back a year, which holds no workouts
        assertEquals(today.take(4), year.findViewById<TextView>(R.id.tv_date_switch_time).text.toString())
        year.findViewById<View>(R.id.img_date_previous).performClick()
        assertEquals("${today.take(4).toInt() - 1}", year.findViewById<TextView>(R.id.tv_date_switch_time).text.toString())
        assertEquals("0.00", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
    }
}
