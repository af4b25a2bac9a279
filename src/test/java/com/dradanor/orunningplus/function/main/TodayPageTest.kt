package com.dradanor.orunningplus.function.main

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.function.main.todaySpecific.ManagerSpecificActivity
import com.dradanor.orunningplus.function.main.todaySpecific.TodaySpecificFragment
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView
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
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Today job: the home page shows the bound watch's records of the day from the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class TodayPageTest {

    private fun today(hour: Int, minute: Int = 0): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    @Before
    fun store() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        DeviceInfo(bleAddress = "AA", isBind = true).save()
        SpHelper.put("device_support_hr", true)
        val c = Calendar.getInstance()
        val (y, m, d) = Triple(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        StepBean("AA", 1200, 0.9f, 50f, true, today(8), 0, y, m, d, 8).save()
        StepBean("AA", 3000, 2.1f, 120f, true, today(9), 0, y, m, d, 9).save()
        StepBean("BB", 9999, 9f, 999f, true, today(9), 0, y, m, d, 9).save()
        HeartRateBean("AA", 64, true, today(7, 30), y, m, 0, d, 7, 30).save()
        HeartRateBean("AA", 71, true, today(10, 15), y, m, 0, d, 10, 15).save()
        SleepBean("AA", today(6, 40), false, y, m, 0, d, 6, 40, 0, 300, 95, 10, 0f).save()
    }

    private fun showPage(): TodaySpecificFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = TodaySpecificFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the rings fill in a 3 s animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return page
    }

    @Test
    fun showsTheDaysStepsHeartRateAndSleepOfTheBoundWatch() {
        val page = showPage().requireView()

        assertEquals(4200f / UserManager.getInstance().getUserInfo().stepGoal, page.findViewById<ProgressCircle>(R.id.pc_step).percent, 0.01f)
        assertEquals("71", page.findViewById<ThemeTextView>(R.id.tv_hr_line).text.toString())
        assertEquals("10:15", page.findViewById<ThemeTextView>(R.id.tv_last_hr_time).text.toString())
        // 300 light + 95 deep minutes
        assertEquals("6", page.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour).text.toString())
        assertEquals("35", page.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min).text.toString())
    }

    @Test
    fun cardManagerChoiceHidesTheSleepCard() {
        val manager = Robolectric.buildActivity(ManagerSpecificActivity::class.java).setup().get()
        // take the sleep card (code 2) off the page and save
        val enabled = manager.enabledAdapter!!
        enabled.onItemClickListener.onItemClick(enabled, null, manager.mEnabledMotionList.indexOf(2))
        assertEquals(true, manager.mOptionMotionList.contains(-2))
        manager.findViewById<View>(R.id.toolbar_save).performClick()
        assertEquals(true, manager.isFinishing)

        val page = showPage().requireView()

        assertEquals(View.GONE, page.findViewById<View>(R.id.cv_specific_sleep).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cv_heart).visibility)
    }
}
