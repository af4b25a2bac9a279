package com.dradanor.orunningplus.function.main.sport

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** Workout list job: the month's stored workouts, their totals, and the detail of a tapped one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class SportListTest {

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun workout(id: Int, model: Int, km: Float, seconds: Long, kcal: Float, dayOffset: Int): SportBean {
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.DATE, dayOffset) }
        return SportBean().apply {
            this.id = id; this.model = model; distance = km; sportTime = seconds; calories = kcal
            avgPace = 0; date = cal.time; deviceType = 1
            year = cal.get(Calendar.YEAR); month = cal.get(Calendar.MONTH) + 1; day = cal.get(Calendar.DAY_OF_MONTH)
        }.also { it.save() }
    }

    private fun showList(): Pair<FragmentActivity, SportFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = SportFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // coming back to the page reloads the chosen month
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get() to fragment
    }

    private fun text(fragment: SportFragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTheMonthsWorkoutsWithTotalsAndOpensTheTappedOne() {
        workout(1, 2, 5f, 1800, 300f, 0)
        workout(2, 1, 2.5f, 1200, 100.5f, 1)
        workout(3, 2, 1f, 600, 50f, 1)

        val (activity, fragment) = showList()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_sport)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("3", text(fragment, R.id.tv_times))
        assertEquals("2", text(fragment, R.id.tv_sport_days))
        assertEquals("450.50", text(fragment, R.id.tv_total_calories))
        assertEquals("8.50", text(fragment, R.id.tv_sport_total_distance))
        assertEquals("01:00:00", text(fragment, R.id.tv_total_distance))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SportDetailsActivity::class.java.name, started.component!!.className)
        val event = EventBus.getDefault().getStickyEvent(MessageEvent::class.java)
        assertEquals("SPORT_DATE", event.type)
        assertEquals((list.adapter as SportAdapter).getItem(0)!!.id, (event.data as SportBean).id)
    }

    @Test
    fun sportTypeFilterAndImperialDistance() {
        SpHelper.put("CURR_UNIT", 1)
        workout(1, 2, 10f, 3600, 600f, 0)
        workout(2, 1, 2f, 1200, 100f, 0)
        val (_, fragment) = showList()

        fragment.sportType = 2
        fragment.mPresenter.loadSportList(fragment.selectedDate, fragment.sportType)

        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.rv_sport).adapter!!.itemCount)
        // 10 km shown in miles
        assertEquals("6.21", text(fragment, R.id.tv_sport_total_distance))
    }
}
