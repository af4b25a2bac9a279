/*
 * Runs the Today page's pull-to-refresh against a simulated watch in Robolectric. The test writes
 * two step records for today to a temporary JSON file and points the watch at it. It then saves a
 * bound DeviceInfo, starts MainActivity and idles the main looper so linking can finish. After the
 * step rows are wiped, a refresh must put 1500 steps back into the store and the step circle. The
 * store is cleared, the records loaded and the device saved before the activity starts.
 */
package com.dradanor.orunningplus.function.main

import android.os.Looper
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.function.main.todaySpecific.TodaySpecificFragment
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Today job: pulling the home page of the main screen syncs the watch's records into the store and the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class TodayRefreshTest {

    @After
    fun tearDown() {
        // Ends the watch link so the next test starts unconnected.
        SimulatedWatch.get().disconnect()
    }

    @Test
    fun pullToRefreshBringsTheWatchsStepsIntoTheTodayPage() {
        // Wipes every Realm table so rows left by other tests can't add to the summed steps.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        // Today as yyyy-MM-dd, so both records fall on the current day.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val records = File.createTempFile("watch", ".json")
        records.writeText("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09"},
             "steps": [{"time": "$day 00:10:00", "steps": 1200, "distance": 850, "calories": 42},
                       {"time": "$day 00:40:00", "steps": 300, "distance": 200, "calories": 11}]}
        """.trimIndent())
        // The property must be set before reload so that reload can see the new file.
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()
        DeviceManager.getInstance().init()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Advances four seconds of simulated main-looper time so linking and any first sync can
        // complete.
        looper.idleFor(Duration.ofSeconds(4))
        // the records that linking brought in are gone: only a sync can bring them back
        StepBean().delete { }
        assertEquals(0, StepBean().queryAll().size)

        // single() fails unless exactly one TodaySpecificFragment is attached.
        val page = main.supportFragmentManager.fragments.filterIsInstance<TodaySpecificFragment>().single().requireView()
        page.findViewById<SmartRefreshLayout>(R.id.srl_main).autoRefresh()
        looper.idleFor(Duration.ofSeconds(4))

        // Only non-history rows for this watch count, and 1200 + 300 gives 1500.
        assertEquals(1500, StepBean().queryAll().filter { it.macAddress == watch.mac() && !it.isHistory }.sumOf { it.step })
        val goal = UserManager.getInstance().getUserInfo().stepGoal
        // For a goal of 10000, 1500f / 10000 = 0.15, and the circle must match within 0.001.
        assertEquals(1500f / goal, page.findViewById<ProgressCircle>(R.id.pc_step).percent, 0.001f)
    }
}
