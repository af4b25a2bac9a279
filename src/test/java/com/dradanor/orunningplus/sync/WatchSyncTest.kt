package com.dradanor.orunningplus.sync

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportHrBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bindInWizard
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.connect.SyncLoadingActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.pointer.PointerFirstActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.queryAll
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Sync job: the first-run wizard binds the watch, its sync screen syncs every kind of record into
 * the store (distances in km, day totals, sleep filed under the morning it ended, workouts with
 * their heart rate and track) and opens the main screen once the sync has ended; a watch lost
 * before it leaves it at its 20 s timeout, a watch with hands goes to the hands setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchSyncTest {

    private val MAC = "C0:FF:EE:00:00:07"

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
    }

    private fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    @Test
    fun theWizardBindsTheWatchAndItsSyncScreenBringsEveryRecordIn() {
        val (y, t) = day(-1) to day(0)
        // firstRun gives the sync screen 2 s, well inside its 20 s timeout
        firstRun("""
            {"device": {"name": "W12", "mac": "$MAC"},
             "steps": [{"time": "$y 08:10:00", "steps": 4000, "distance": 3000, "calories": 120},
                       {"time": "$y 09:20:00", "steps": 2000, "distance": 1900, "calories": 60},
                       {"time": "$t 00:10:00", "steps": 1200, "distance": 850, "calories": 42}],
             "sleep": [{"time": "$y 13:30:00", "end": "$y 14:45:00", "state": "light"},
                       {"time": "$y 23:30:00", "state": "light"}, {"time": "$t 01:00:00", "state": "deep"},
                       {"time": "$t 03:00:00", "end": "$t 06:30:00", "state": "light"}],
             "heartRate": [{"time": "$t 00:15:00", "bpm": 72}],
             "bloodPressure": [{"time": "$t 00:20:00", "systolic": 121, "diastolic": 79}],
             "spo2": [{"time": "$t 00:20:00", "value": 97}],
             "stress": [{"time": "$t 00:25:00", "value": 35}],
             "temperature": [{"time": "$t 00:30:00", "body": 36.6}],
             "ecg": [{"time": "$t 00:35:00", "heartRate": 70, "systolic": 120, "diastolic": 80, "samples": [0.12, 0.4, -0.1]}],
             "workouts": [{"time": "$y 18:00:00", "end": "$y 18:30:00", "type": 1, "steps": 5000, "distance": 5000,
                           "calories": 300, "heartRate": [100, 120, 140],
                           "gps": [{"time": "$y 18:00:00", "lat": 52.0, "lon": 4.3, "altitude": 3},
                                   {"time": "$y 18:05:00", "lat": 52.009, "lon": 4.3, "altitude": 4},
                                   {"time": "$y 18:09:00", "lat": 52.018, "lon": 4.3, "altitude": 5}]},
                          {"time": "$y 23:59:00", "end": "$t 00:19:00", "type": 1, "distance": 2500}]}
        """.trimIndent())

        assertEquals(MAC, UserManager.getInstance().getDeviceInfo().bleAddress)
        // (the wizard also copies the previous version's records, of other watches, into the store)
        // hourly rows and one total per day, distances in km
        val steps = StepBean().queryAll().filter { it.macAddress == MAC }.sortedBy { it.date }
        assertEquals(listOf(4000 to 3f, 2000 to 1.9f, 1200 to 0.85f), steps.filter { it.isHistory }.map { it.step to it.distance })
        val days = steps.filter { !it.isHistory }
        assertEquals(listOf(6000, 1200), days.map { it.step })
        assertEquals(4.9f, days[0].distance, 0.001f)
        // yesterday's nap, 8 h 45 awake before the night, is a sleep of its own day; the night from
        // 23:30 to 06:30 is filed under the morning it ended: 1 h 30 + 3 h 30 light, 2 h deep
        val sleep = SleepBean().queryAll().filter { it.macAddress == MAC }.sortedBy { it.date }
        val (yd, td) = y.substring(8).toInt() to t.substring(8).toInt()
        assertEquals(listOf(13 to yd, 14 to yd, 23 to td, 1 to td, 3 to td, 6 to td), sleep.filter { it.subsection }.map { it.hour to it.day })
        assertEquals(listOf(75 to 0, 300 to 120), sleep.filter { !it.subsection }.map { it.light to it.deep })
        assertEquals(listOf(72), HeartRateBean().queryAll().filter { it.macAddress == MAC }.map { it.heartrate })
        assertEquals(listOf(121 to 79), BPBean().queryAll().filter { it.macAddress == MAC }.map { it.sbp to it.dbp })
        assertEquals(listOf(97), BOBean().queryAll().filter { it.macAddress == MAC }.map { it.bloodOxygen })
        assertEquals(listOf(35), FreshPressureBean().queryAll().filter { it.macAddress == MAC }.map { it.pressureValue })
        assertEquals(listOf(36.6f), TempBean().queryAll().filter { it.macAddress == MAC }.map { it.temp })
        assertEquals(listOf(Triple(70, 120, "120,400,-100")), ECGBean().queryAll().filter { it.macAddress == MAC }.map { Triple(it.ecgHR, it.ecgSBP, it.ecgDataArr) })
        // the two workouts (each synced twice: on linking and by the sync screen), the first with
        // its heart rate and track
        val (sport, night) = SportBean().queryAll().filter { it.macAddress == MAC }.sortedBy { it.time }.also { assertEquals(2, it.size) }
        assertEquals(5f, sport.distance, 0.001f)
        assertEquals(1800L, sport.sportTime)
        assertEquals(360, sport.avgPace)
        assertEquals(120, sport.avgHeart)
        assertEquals(listOf(100, 120, 140), SportHrBean().queryAll().filter { it.index == sport.id }.map { it.value })
        assertEquals(3, GpsBean().queryAll().filter { it.gpsIndex == sport.id }.size)
        // 1 km in 5 min, then in 4 min: the fastest pace is 4 min per km
        assertEquals(240f, sport.maxPace!!.toFloat(), 2f)
        // a workout past midnight ends on the next day: 20 min, 8 min per km
        assertEquals(1200L to 480, night.sportTime to night.avgPace)
    }

    @Test
    fun aWatchLostBeforeTheSyncScreenLeavesItAtItsTimeout() {
        bindInWizard("""{"device": {"name": "W12", "mac": "$MAC"}}""")
        SimulatedWatch.get().disconnect()
        open(SyncLoadingActivity::class.java)
        passSeconds(19)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        passSeconds(1)
        open(MainActivity::class.java)
    }

    @Test
    fun aWatchWithHandsHasThemSetAfterTheSync() {
        bindInWizard("""{"device": {"name": "W12", "mac": "$MAC", "features": ["pointer"]}}""")
        open(SyncLoadingActivity::class.java)
        passSeconds(2)
        open(PointerFirstActivity::class.java)
    }
}
