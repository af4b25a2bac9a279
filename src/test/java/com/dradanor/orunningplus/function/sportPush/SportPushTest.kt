/*
 * Drives the sport push screen end to end against a local file server and a simulated watch. The
 * server root holds the list at sportbin/index and one mode file. The app finds them through the
 * API URL system property and a remote-config default. The test sends with a mode whose file is
 * missing and checks the error toast. It then swaps the pick, sends again and compares the bytes
 * the watch got. Last, it reopens the screen to check that the earlier send's result toast is not
 * shown again.
 */
package com.dradanor.orunningplus.function.sportPush

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.file.Files

/** Sport push job: from the watch's settings, the sport modes picked on the list reach the watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class SportPushTest {
    /**
     * Null until the test starts the server, so tearDown closes it only if it was started.
     */
    private var server: FileServer? = null

    @After
    fun tearDown() {
        // The watch is disconnected and the API property cleared after each test, so the next test
        // begins with no watch link and the default API address.
        SimulatedWatch.get().disconnect()
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server?.close()
    }

    @Test
    fun pickedSportModesAreSentToTheWatchAgainAfterAMissingFile() {
        val root = Files.createTempDirectory("sportbin").toFile()
        File(root, "sportbin").mkdirs()
        // Mode 1's file holds 250 distinct bytes, so the array check at the end catches a
        // truncated or reordered transfer.
        val run = ByteArray(250) { it.toByte() }
        File(root, "sport_1.bin").writeBytes(run)
        server = FileServer.start(root)
        val url = server!!.url()
        // the cross-country mode's file is missing on the server
        File(root, "sportbin/index").writeText("""[{"sportUiType": 1, "binUrl": "$url/sport_1.bin", "openSwitch": false},
            {"sportUiType": 5, "binUrl": "$url/sport_5.bin", "openSwitch": true}]""")
        // Set before firstRun so the app's API calls go to the local server.
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, url)
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:17"}}""")
        // The screen reads the list's address from this remote-config key, so it must be set
        // before the screen opens.
        OSportApplciation.getRemoteConfig().setDefaultsAsync(mapOf<String, Any>("hetangsmart_sportbinlist_url" to "$url/sportbin"))

        settingsRow(main, R.string.newTypeSetting_smartWatch)
        val settings = open(WatchSettingsActivity::class.java)
        tap(settings.findViewById<View>(R.id.rl_ic_settings_sport_push))
        val screen = open(SportPushActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_sport_push)
        // The list loads asynchronously from the server, so the test waits until both entries are
        // in the adapter.
        waitFor { list.adapter?.itemCount == 2 }
        // the list shows its two modes
        passSeconds(1)
        assertEquals(2, list.childCount)

        // the picked mode's file is missing: the send fails
        ShadowToast.reset()
        tap(screen.findViewById<View>(R.id.tv_sport_push))
        // The reset above makes sure that only a toast from this send ends the wait.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())

        // the running mode picked in its place, then sent
        tap(list.getChildAt(1))
        // Child 1 is mode 5, switched on in the list and so picked at first. Child 0 is mode 1.
        // Tapping each one swaps the pick.
        tap(list.getChildAt(0))
        tap(screen.findViewById<View>(R.id.tv_sport_push))
        waitFor { SimulatedWatch.get().sportModes().isNotEmpty() }
        passSeconds(1)

        // Only mode 1 reached the watch, and its bytes are the file's bytes unchanged.
        assertEquals(setOf(1), SimulatedWatch.get().sportModes().keys)
        assertArrayEquals(run, SimulatedWatch.get().sportModes()[1])
        assertEquals(screen.getString(R.string.sports_push_success), ShadowToast.getTextOfLatestToast())

        // Sport modes opened again: the send's end is not taken again as the new screen's own
        ShadowToast.reset()
        tap(settings.findViewById<View>(R.id.rl_ic_settings_sport_push))
        open(SportPushActivity::class.java)
        passSeconds(1)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
