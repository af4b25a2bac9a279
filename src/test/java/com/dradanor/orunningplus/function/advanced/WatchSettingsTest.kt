/*
 * Robolectric tests of GestureActivity and WatchSettingsActivity against a watch from linkWatch.
 * Turning on the wrist switch must set both the IS_WRIST preference and the watch's setRaiseLight
 * setting. Confirming the reset dialog must clear the watch's settings and leave it unbound. With
 * the watch unlinked, a settings row must start no page and must show the not-connected toast
 * instead.
 */
package com.dradanor.orunningplus.function.advanced

import android.view.View
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WatchSettingsActivity
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Watch settings job: raise-to-wake and factory reset reach the watch; its pages need the link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchSettingsTest {

    @Test
    fun raiseToWakeIsStoredAndSetOnTheWatch() {
        val watch = linkWatch()
        val page = Robolectric.buildActivity(GestureActivity::class.java).setup().get()
        assertEquals(page.getString(R.string.settings_wake_up), page.findViewById<TextView>(R.id.tv_wrist).text.toString())
        // The SwitchButton starts off, so one tap turns raise-to-wake on; the preference and the
        // watch setting are both expected to become true.
        tap(page.findViewById<SwitchButton>(R.id.sb_advanced_gesture_wrist))

        assertTrue(SpHelper.getBoolean("IS_WRIST", false))
        assertEquals(true, watch.setting("setRaiseLight"))
    }

    @Test
    fun confirmedResetClearsTheWatch() {
        val watch = linkWatch()
        // A setting is put on the watch first so the reset can be seen to remove it.
        watch.putSetting("setRaiseLight", true)
        val page = Robolectric.buildActivity(WatchSettingsActivity::class.java).setup().get()
        tap(page.findViewById(R.id.rl_ic_settings_reset))
        // The reset row opens a dialog, and its positive button confirms the reset. idle() then
        // runs the queued main-looper work before the checks.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive))
        idle()

        assertNull(watch.setting("setRaiseLight"))
        assertFalse(watch.isBound())
    }

    @Test
    fun watchPagesStayClosedWhileTheWatchIsAway() {
        linkWatch(linked = false)
        val page = Robolectric.buildActivity(WatchSettingsActivity::class.java).setup().get()
        tap(page.findViewById(R.id.rl_ic_settings_wake_up))

        // nextStartedActivity is null only when the tap started no activity.
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals(page.getString(R.string.device_state_not_conn), ShadowToast.getTextOfLatestToast())
    }
}
