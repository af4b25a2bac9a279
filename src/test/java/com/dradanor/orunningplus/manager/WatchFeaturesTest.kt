/*
 * Drives the app's screens under Robolectric against the shared SimulatedWatch. Each test runs the
 * first-run wizard with a JSON watch description, switches to the Settings tab and finds rows by
 * the text of their tv_name view. The watch's features list decides which rows and settings views
 * should show. The reset and disconnect tests tap a row, confirm its dialog, advance the clock and
 * then check the bound flag on both the app's DeviceInfo and the simulated watch. tearDown
 * disconnects the shared watch so a link never carries into the next test.
 */
package com.dradanor.orunningplus.manager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.tap
import com.vicpin.krealmextensions.queryAll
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
import org.robolectric.shadows.ShadowLog
import watch.sim.SimulatedWatch

/** What the bound watch supports decides the rows the settings show; disconnect and reset unbind it on both sides; a link syncs once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchFeaturesTest {

    @After
    fun tearDown() {
        // SimulatedWatch.get() is shared across tests, so dropping its link here keeps each test
        // starting unlinked.
        SimulatedWatch.get().disconnect()
    }

    /** The first run with a watch of this "device" section, on to the main screen's Settings tab. */
    private fun bindFromWizard(device: String): MainActivity {
        // The device text is spliced in after the mac, so "" leaves out the features key and any
        // other text must begin with a comma.
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:0D"$device}}""")
        tap(main.findViewById(R.id.menu_main_settings))
        // Idling lets the tab switch and the list layout finish before rows are read.
        idle()
        return main
    }

    /** The Settings tab's rows, as shown. */
    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.rv_settings)
        // Only attached children are read, so these are the rows laid out on screen, not every
        // adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View) = row.findViewById<TextView>(R.id.tv_name).text.toString()

    private fun openWatchSettings(main: MainActivity): WatchSettingsActivity {
        // Robolectric records the started intent without launching it, so the settings screen is
        // built from that intent and setup() takes it through create, start and resume.
        tap(rows(main).first { text(it) == main.getString(R.string.newTypeSetting_smartWatch) })
        return Robolectric.buildActivity(WatchSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aWatchBoundFromTheWizardShowsTheRowsOfWhatItSupports() {
        // With no features key, the watch is expected to support everything, including the clock
        // face row, AGPS and sport push.
        val main = bindFromWizard("")

        assertTrue(SimulatedWatch.get().isBound())
        assertEquals(1, DeviceInfo().queryAll().size)
        assertTrue(rows(main).any { text(it) == main.getString(R.string.main_clock_face) })
        val settings = openWatchSettings(main)
        // visibility is compared with VISIBLE, so both gone and invisible views fail the check.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.ll_ic_settings_agps).visibility)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_ic_settings_sport_push).visibility)
    }

    @Test
    fun aWatchWithoutDialsShowsNoClockFaceRow() {
        // This features list has no dial entry, so the clock face row must be missing while the
        // smart-watch row stays.
        val main = bindFromWizard(""", "features": ["heartRate", "agps", "contacts", "sportPush"]""")

        assertFalse(rows(main).any { text(it) == main.getString(R.string.main_clock_face) })
        assertTrue(rows(main).any { text(it) == main.getString(R.string.newTypeSetting_smartWatch) })
    }

    @Test
    fun factoryResetLeavesTheAppUnboundAndTheWatchCleared() {
        val main = bindFromWizard("")
        val watch = SimulatedWatch.get()
        // Checking that the watch holds settings after binding is what makes the empty check after
        // the reset meaningful.
        assertTrue(watch.settings().isNotEmpty())

        tap(openWatchSettings(main).findViewById(R.id.rl_ic_settings_reset))
        // The reset only goes ahead once the confirm dialog's positive button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        // The reset gets two seconds of simulated time to reach the watch and come back before the
        // state is read.
        passSeconds(2)

        assertFalse(UserManager.getInstance().getDeviceInfo().isBind)
        assertFalse(watch.isBound())
        assertTrue(watch.settings().isEmpty())
        // rl_setting_disconn is the header shown when no watch is bound.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_setting_disconn).visibility)
    }

    @Test
    fun disconnectUnbindsTheWatchOnBothSides() {
        val main = bindFromWizard("")
        // The header views sit beside the list in the tab, so they are looked up from the list's
        // parent.
        val tab = main.findViewById<View>(R.id.rv_settings).parent as View
        // header() returns which of the six status views are currently shown; while bound, only
        // the first three are expected.
        fun header() = listOf(R.id.tv_conn, R.id.tv_battery, R.id.tv_last_sync, R.id.tv_conn_ic, R.id.tv_battery_ic,
            R.id.tv_last_sync_ic).filter { tab.findViewById<View>(it).isShown }
        assertEquals(listOf(R.id.tv_conn, R.id.tv_battery, R.id.tv_last_sync), header())

        tap(rows(main).first { text(it) == main.getString(R.string.settings_disconn) })
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        passSeconds(2)

        assertEquals(emptyList<Int>(), header()) // the watch's name, battery and last sync go with it
        assertFalse(UserManager.getInstance().getDeviceInfo().isBind)
        assertFalse(SimulatedWatch.get().isBound())
        assertFalse(SimulatedWatch.get().isConnected())
        // Once unbound, the disconnect row's text is expected to change to the connect text.
        assertTrue(rows(main).any { text(it) == main.getString(R.string.settings_conn) })
        tap(main.findViewById(R.id.rl_setting_disconn)) // the unbound header connects again
        // A tap on the unbound header should start ConnectActivity, read from the intent
        // Robolectric recorded.
        assertEquals(ConnectActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The Today page refreshes on the link while the link's own sync runs: the watch is synced once. */
    @Test
    fun aRelinkSyncsOnce() {
        firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:0D"}}""")
        // The link is dropped and allowed to settle before the log is cleared, so only the
        // relink's log lines are counted.
        SimulatedWatch.get().disconnect()
        passSeconds(1)
        ShadowLog.clear()

        // init() starts the link that the Today page refresh and the link's own sync then race on.
        DeviceManager.getInstance().init() // what the app's reconnect timer does
        passSeconds(3)

        assertTrue(DeviceManager.getInstance().isConnected())
        // Exactly one "SyncManager: <n> requests" line under the OSport tag means one sync ran,
        // not one per trigger.
        assertEquals(1, ShadowLog.getLogsForTag("OSport").count { it.msg.matches(Regex("SyncManager: \\d+ requests.*")) })
    }
}
