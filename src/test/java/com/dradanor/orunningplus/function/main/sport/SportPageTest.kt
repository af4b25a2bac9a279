package com.dradanor.orunningplus.function.main.sport

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** Sport jobs: the workout list of the bound watch, opening one, and the week's statistics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class SportPageTest {

    private fun workout(id: Int, mac: String, date: Date, km: Float, seconds: Long) = SportBean().apply {
        this.id = id; macAddress = mac; model = 2; distance = km; sportTime = seconds; calories = 100f
        this.date = date; year = DateUtils.getYear(date); month = DateUtils.getMonth(date)
        day = DateUtils.getDay(date); week = DateUtils.getWeekOfYear(date)
    }

    @Before
    fun store() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        DeviceInfo(bleAddress = "AA", isBind = true).save()
        val now = Date()
        // the first day of this week (from Sunday) that is also in this month
        val earlier = maxOf(DateUtils.startOfWeek(now), DateUtils.startOfMonth(now))
        val twoMonthsAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }.time
        workout(1, "AA", now, 5f, 1800).save()
        workout(2, "AA", earlier, 3f, 1200).save()
        workout(3, "BB", now, 9f, 3600).save()
        workout(4, "AA", twoMonthsAgo, 7f, 2400).save()
    }

    @Test
    fun listsTheMonthsWorkoutsOfTheBoundWatchAndOpensOne() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = SportFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = page.requireView()

        val list = root.findViewById<RecyclerView>(R.id.rv_sport)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2", root.findViewById<TextView>(R.id.tv_times).text.toString())
        assertEquals("8.00", root.findViewById<TextView>(R.id.tv_sport_total_distance).text.toString())

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SportDetailsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun statisticsSumTheWeeksRunsOfTheBoundWatch() {
        SpHelper.put("time_format_week", 1) // the value MainActivity stores for this app: the chart week runs from Sunday
        val screen = Robolectric.buildActivity(SportStatisticsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val week = screen.fragments[0].requireView()

        assertEquals("2 " + screen.getString(R.string.sport_unit_times), week.findViewById<TextView>(R.id.tv_sport_details_times).text.toString())
        assertEquals("8.00", week.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
    }

    @Test
    fun yearStatisticsCountEveryMonthOfTheYear() {
        val december = Calendar.getInstance().apply { set(Calendar.MONTH, Calendar.DECEMBER); set(Calendar.DAY_OF_MONTH, 31) }.time
        workout(5, "AA", december, 4f, 1500).save()
        val screen = Robolectric.buildActivity(SportStatisticsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val year = screen.fragments[2].requireView()

        // this year's runs of the bound watch: now, earlier this month, December, and two months ago when still this year
        val twoMonthsAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }
        val km = 5 + 3 + 4 + if (twoMonthsAgo.get(Calendar.YEAR) == DateUtils.getYear(Date())) 7 else 0
        assertEquals("$km.00", year.findViewById<TextView>(R.id.tv_sport_details_distance).text.toString())
    }
}
