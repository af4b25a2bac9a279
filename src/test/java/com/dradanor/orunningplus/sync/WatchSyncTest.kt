package com.dradanor.orunningplus.sync

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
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
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.connect.SyncLoadingActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.function.welcome.InitUserInfoAdapter
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.queryAll
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.Calendar
import java.util.Locale

/**
 * Sync job: the first-run wizard binds the watch, its sync screen syncs every kind of record into
 * the store (distances in km, day totals, sleep filed under the morning it ended, workouts with
 * their heart rate and track) and opens the main screen once the sync has ended.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchSyncTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
    }

    private fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    @Test
    fun theWizardBindsTheWatchAndItsSyncScreenBringsEveryRecordIn() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val (y, t) = day(-1) to day(0)
        val records = File.createTempFile("watch", ".json")
        records.writeText("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:07"},
             "steps": [{"time": "$y 08:10:00", "steps": 4000, "distance": 3000, "calories": 120},
                       {"time": "$y 09:20:00", "steps": 2000, "distance": 1900, "calories": 60},
                       {"time": "$t 00:10:00", "steps": 1200, "distance": 850, "calories": 42}],
             "sleep": [{"time": "$y 23:30:00", "state": "light"}, {"time": "$t 01:00:00", "state": "deep"},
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
                                   {"time": "$y 18:09:00", "lat": 52.018, "lon": 4.3, "altitude": 5}]}]}
        """.trimIndent())
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()

        // launcher, privacy consent, wizard pages up to "connect a watch"
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(3))
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        privacy.findViewById<CheckBox>(R.id.cb_privacy_agree).isChecked = true
        privacy.findViewById<View>(R.id.bt_agree).performClick()
        val wizardRun = Robolectric.buildActivity(InitUserInfoActivity::class.java, shadowOf(privacy).nextStartedActivity).setup()
        val wizard = wizardRun.get()
        val pager = wizard.findViewById<ViewPager>(R.id.vp_welcome)
        fun page() = (pager.adapter as InitUserInfoAdapter).getItem(pager.currentItem).requireView()
        repeat(9) {
            val page = page()
            listOf(R.id.bt_skipsaveuser, R.id.btn_skin_goal, R.id.iv_next).firstNotNullOf { page.findViewById<View>(it) }.performClick()
            looper.idle()
        }
        assertEquals(13, pager.currentItem)
        page().findViewById<View>(R.id.rl_conn).performClick()
        wizardRun.pause()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, shadowOf(wizard).nextStartedActivity).setup().get()
        val list = connect.findViewById<RecyclerView>(R.id.rv_device)
        // the scan answers on a background thread
        repeat(100) { if (list.adapter!!.itemCount == 0) { looper.idle(); Thread.sleep(20) } }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(connect.isFinishing)
        wizardRun.resume()
        looper.idle()
        assertEquals(14, pager.currentItem)
        page().findViewById<View>(R.id.iv_connect_success).performClick()

        // the sync screen syncs, and moves on when the sync has ended, well before its 20 s timeout
        Robolectric.buildActivity(SyncLoadingActivity::class.java, shadowOf(wizard).nextStartedActivity).setup()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(wizard.application).nextStartedActivity.component!!.className)

        val info = UserManager.getInstance().getDeviceInfo()
        assertEquals(watch.mac(), info.bleAddress)
        val mine = { mac: String? -> mac == watch.mac() }
        // hourly rows and one total per day, distances in km
        val steps = StepBean().queryAll().filter { mine(it.macAddress) }.sortedBy { it.date }
        assertEquals(listOf(4000 to 3f, 2000 to 1.9f, 1200 to 0.85f), steps.filter { it.isHistory }.map { it.step to it.distance })
        val days = steps.filter { !it.isHistory }
        assertEquals(listOf(6000, 1200), days.map { it.step })
        assertEquals(4.9f, days[0].distance, 0.001f)
        // the night from 23:30 to 06:30 is filed under the morning it ended: 1 h 30 + 3 h 30 light, 2 h deep
        val today = Calendar.getInstance()
        val night = SleepBean().queryAll()
        assertEquals(setOf(today.get(Calendar.DAY_OF_MONTH)), night.map { it.day }.toSet())
        assertEquals(listOf(23, 1, 3, 6), night.filter { it.subsection }.sortedBy { it.date }.map { it.hour })
        assertEquals(listOf(300 to 120), night.filter { !it.subsection }.map { it.light to it.deep })
        assertEquals(listOf(72), HeartRateBean().queryAll().map { it.heartrate })
        assertEquals(listOf(121 to 79), BPBean().queryAll().map { it.sbp to it.dbp })
        assertEquals(listOf(97), BOBean().queryAll().map { it.bloodOxygen })
        assertEquals(listOf(35), FreshPressureBean().queryAll().map { it.pressureValue })
        assertEquals(listOf(36.6f), TempBean().queryAll().map { it.temp })
        assertEquals(listOf(Triple(70, 120, "120,400,-100")), ECGBean().queryAll().map { Triple(it.ecgHR, it.ecgSBP, it.ecgDataArr) })
        // the workout (synced twice: on linking and by the sync screen) with its heart rate and track
        val sport = SportBean().queryAll().single()
        assertEquals(5f, sport.distance, 0.001f)
        assertEquals(1800L, sport.sportTime)
        assertEquals(360, sport.avgPace)
        assertEquals(120, sport.avgHeart)
        assertEquals(listOf(100, 120, 140), SportHrBean().queryAll().filter { it.index == sport.id }.map { it.value })
        val track = GpsBean().queryAll().filter { it.gpsIndex == sport.id }
        assertEquals(3, track.size)
        // 1 km in 5 min, then in 4 min: the fastest pace is 4 min per km
        assertEquals(240f, sport.maxPace!!.toFloat(), 2f)
    }
}
