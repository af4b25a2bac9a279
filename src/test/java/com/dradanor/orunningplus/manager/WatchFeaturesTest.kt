package com.dradanor.orunningplus.manager

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.connect.SyncLoadingActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.function.pointer.PointerFirstActivity
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.function.welcome.InitUserInfoAdapter
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.vicpin.krealmextensions.queryAll
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import watch.sim.SimulatedWatch
import java.io.File
import java.time.Duration

/** What the bound watch supports decides the rows the settings show; reset unbinds it on both sides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchFeaturesTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
    }

    /**
     * First run with the watch that this "device" section describes: privacy, the wizard's pages,
     * the watch bound from its device page, the sync screen, the hands page; the main screen opens
     * on its Settings tab.
     */
    private fun bindFromWizard(device: String): MainActivity {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:0D"$device}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        WatchHost.advertise()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(3))
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        privacy.findViewById<CheckBox>(R.id.cb_privacy_agree).isChecked = true
        privacy.findViewById<View>(R.id.bt_agree).performClick()
        val wizard = Robolectric.buildActivity(InitUserInfoActivity::class.java, shadowOf(privacy).nextStartedActivity).setup()
        val pager = wizard.get().findViewById<ViewPager>(R.id.vp_welcome)
        fun tap(id: Int) {
            (pager.adapter as InitUserInfoAdapter).getItem(pager.currentItem).requireView().findViewById<View>(id).performClick()
            looper.idle()
        }
        tap(R.id.bt_skipsaveuser)
        tap(R.id.tv_skip)
        repeat(6) { tap(R.id.iv_next) }
        tap(R.id.btn_skin_goal)
        tap(R.id.rl_conn)
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, shadowOf(wizard.get()).nextStartedActivity).setup().get()
        val list = connect.findViewById<RecyclerView>(R.id.rv_device)
        for (i in 0 until 100) {
            looper.idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        wizard.pause().resume() // back on the device page, now linked: it moves on
        tap(R.id.iv_connect_success)
        val sync = Robolectric.buildActivity(SyncLoadingActivity::class.java, shadowOf(wizard.get()).nextStartedActivity).setup().get()
        looper.idleFor(Duration.ofSeconds(21))
        val hands = Robolectric.buildActivity(PointerFirstActivity::class.java, shadowOf(sync).nextStartedActivity).setup().get()
        hands.findViewById<View>(R.id.btn_pointer_ok).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(hands).nextStartedActivity).setup().get()
        looper.idleFor(Duration.ofSeconds(3))
        main.findViewById<View>(R.id.menu_main_settings).performClick()
        looper.idle()
        return main
    }

    /** The Settings tab's rows, as shown. */
    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.rv_settings)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View) = row.findViewById<TextView>(R.id.tv_name).text.toString()

    private fun openWatchSettings(main: MainActivity): WatchSettingsActivity {
        rows(main).first { text(it) == main.getString(R.string.newTypeSetting_smartWatch) }.performClick()
        return Robolectric.buildActivity(WatchSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aWatchBoundFromTheWizardShowsTheRowsOfWhatItSupports() {
        val main = bindFromWizard("")

        assertTrue(SimulatedWatch.get().isBound())
        assertEquals(1, DeviceInfo().queryAll().size)
        assertTrue(rows(main).any { text(it) == main.getString(R.string.main_clock_face) })
        val settings = openWatchSettings(main)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.ll_ic_settings_agps).visibility)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_ic_settings_sport_push).visibility)
    }

    @Test
    fun aWatchWithoutDialsShowsNoClockFaceRow() {
        val main = bindFromWizard(""", "features": ["heartRate", "agps", "contacts", "sportPush", "pointer"]""")

        assertFalse(rows(main).any { text(it) == main.getString(R.string.main_clock_face) })
        assertTrue(rows(main).any { text(it) == main.getString(R.string.newTypeSetting_smartWatch) })
    }

    @Test
    fun factoryResetLeavesTheAppUnboundAndTheWatchCleared() {
        val main = bindFromWizard("")
        val watch = SimulatedWatch.get()
        assertTrue(watch.settings().isNotEmpty())

        openWatchSettings(main).findViewById<View>(R.id.rl_ic_settings_reset).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        looper.idleFor(Duration.ofSeconds(2))

        assertFalse(UserManager.getInstance().getDeviceInfo().isBind)
        assertFalse(watch.isBound())
        assertTrue(watch.settings().isEmpty())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_setting_disconn).visibility)
    }
}
