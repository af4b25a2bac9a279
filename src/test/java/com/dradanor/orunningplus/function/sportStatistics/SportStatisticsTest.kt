package com.dradanor.orunningplus.function.sportStatistics

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.function.sportStatistics.week.WeekStatisFragment
import com.dradanor.orunningplus.manager.UserManager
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

/** Statistics job: the week page sums the week's workouts of the chosen sport. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class SportStatisticsTest {

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        SpHelper.put("time_format_week", 0)
    }

    private fun workout(id: Int, model: Int, km: Float, seconds: Long, kcal: Float, date: Date) {
        val cal = Calendar.getInstance().apply { time = date }
        SportBean().apply {
            this.id = id; this.model = model; distance = km; sportTime = seconds; calories = kcal; avgPace = 300
            this.date = date; macAddress = UserManager.getInstance().getMacAddress()
            year = cal.get(Calendar.YEAR); month = cal.get(Calendar.MONTH) + 1; day = cal.get(Calendar.DAY_OF_MONTH)
            week = DateUtils.getWeekOfYear(date)
        }.save()
    }

    @Test
    fun weekPageSumsTheWeeksWorkoutsOfTheChosenSport() {
        val now = Date()
        workout(1, 2, 5f, 1800, 300f, now)
        workout(2, 2, 3f, 1200, 200.5f, now)
        workout(3, 2, 9f, 3000, 500f, Date(now.time - 40L * 24 * 3600 * 1000))
        workout(4, 1, 4f, 2400, 150f, Date(now.time + 60_000))

        val activity = Robolectric.buildActivity(SportStatisticsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.fragments[0] as WeekStatisFragment
        // the newest workout's sport (walking) is shown first
        assertEquals(1, page.sportCount)
        assertEquals(4f, page.totalDistance, 0.001f)

        // pick running in the sport popup
        activity.findViewById<TextView>(R.id.tv_sport_mode).performClick()
        val grid = activity.popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_sport_model)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        val items = (0 until grid.adapter!!.itemCount).map { (grid.adapter as BaseQuickAdapter<*, *>).getItem(it) as SportModelItem }
        grid.findViewHolderForAdapterPosition(items.indexOfFirst { it.model == 2 })!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, page.sportCount)
        assertEquals(8f, page.totalDistance, 0.001f)
        assertEquals(3000, page.totalTime)
        assertEquals(500.5f, page.totalCalories, 0.001f)
        assertEquals(activity.getString(R.string.sport_type_run), activity.findViewById<TextView>(R.id.tv_sport_mode).text.toString())
    }
}
