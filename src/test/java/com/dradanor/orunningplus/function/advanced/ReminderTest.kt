/*
 * Robolectric tests that open ReminderSetActivity with a "RemindType" extra, work its switch,
 * pickers and save button, then check two things: the single RemindBean stored in Realm and the
 * single reminder the simulated watch received. Each test gets its watch from linkWatch, linked or
 * not, and reads what reached the watch through reminders(). Every test builds a fresh page, so
 * each stored or sent value comes from that page's own save path or switch change. The watch uses
 * its own key names (enable, startMin, endMin, interval), while the stored bean uses open,
 * startMinute, endMinute and Interval.
 */
package com.dradanor.orunningplus.function.advanced

import android.content.Intent
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.tap
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Health reminders job: a reminder page stores its reminder and the watch gets it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class ReminderTest {

    /**
     * Builds the activity with the reminder type as the "RemindType" extra and runs it through
     * setup, so its views exist before the test touches them. Type 2 is the drink reminder and
     * type 0 the sedentary one.
     */
    private fun page(type: Int) = Robolectric.buildActivity(ReminderSetActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ReminderSetActivity::class.java).putExtra("RemindType", type)).setup().get()

    @Test
    fun drinkReminderIsStoredAndSentToTheWatch() {
        val watch = linkWatch()
        val page = page(2)
        page.findViewById<ToggleButton>(R.id.tb_time_setting_switch).isChecked = true
        // Each listener picks from the lists it is given. The start picker at (1, 1) gives "09"
        // and "30", so 9:30 is expected below. The end picker at (0, 0) gives 20:00, and the
        // interval picker at index 1 gives "90".
        OptionsSelectListener(OptionsSelectListener.START_PICKER, page, listOf("08", "09"), listOf("00", "30")).onOptionsSelect(1, 1, 0, null)
        OptionsSelectListener(OptionsSelectListener.END_PICKER, page, listOf("20", "21"), listOf("00", "30")).onOptionsSelect(0, 0, 0, null)
        OptionsSelectListener(OptionsSelectListener.INTERVAL_PICKER, page, listOf("60", "90"), emptyList()).onOptionsSelect(1, 0, 0, null)
        tap(page.findViewById(R.id.ttv_save))

        // single() fails if the save stored no record or more than one, so a duplicate write would
        // also fail the test.
        val stored = RemindBean().queryAll().single()
        // The expected values in order are remind, type, open, start 9:30, end 20:00 and interval
        // 90, the same values the pickers chose above.
        assertEquals(listOf(true, 2, true, 9, 30, 20, 0, 90), listOf(stored.remind, stored.type, stored.open,
            stored.startHour, stored.startMinute, stored.endHour, stored.endMinute, stored.Interval))
        val sent = watch.reminders().single()
        assertEquals(listOf(2, true, 9, 30, 20, 0, 90), listOf(sent["type"], sent["enable"], sent["startHour"],
            sent["startMin"], sent["endHour"], sent["endMin"], sent["interval"]))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aNewSedentaryReminderStartsAtTheWheelsFirstInterval() {
        val watch = linkWatch()
        val page = page(0)
        // With no stored reminder of type 0, the interval label starts at "30" plus the
        // short-minutes string. Saving without touching the picker must send that same 30.
        assertEquals("30 " + page.getString(R.string.minuteshort), page.findViewById<TextView>(R.id.tv_time_interval).text.toString())
        tap(page.findViewById(R.id.ttv_save))

        assertEquals(30, watch.reminders().single()["interval"])
    }

    @Test
    fun turningAStoredReminderOffSendsItAtOnce() {
        val watch = linkWatch()
        // The reminder is stored for this watch's mac before the page opens, so the page loads it:
        // 9:30 to 18:30, every 60 minutes.
        RemindBean(bleMac = watch.mac(), remind = true, type = 0, open = true, startHour = 9, startMinute = 30,
            endHour = 18, endMinute = 30, repeat = "1111111", Interval = 60).save()
        val page = page(0)
        assertTrue(page.findViewById<ToggleButton>(R.id.tb_time_setting_switch).isChecked)
        assertEquals("09:30 18:30", listOf(R.id.tv_time_start, R.id.tv_time_end).joinToString(" ") { page.findViewById<TextView>(it).text })
        // Opening the page only shows the stored reminder; nothing reaches the watch until the
        // user changes something.
        assertTrue(watch.reminders().isEmpty())

        // Only the switch changes, with no tap on save, yet the checks below expect both the
        // stored record and the watch to be updated.
        page.findViewById<ToggleButton>(R.id.tb_time_setting_switch).isChecked = false

        assertFalse(RemindBean().queryAll().single().open)
        // The sent reminder keeps the stored minutes (30 and 30) and only turns enable to false.
        assertEquals(listOf(false, 30, 30), watch.reminders().single().let { listOf(it["enable"], it["startMin"], it["endMin"]) })
    }

    @Test
    fun reminderIsNotSavedWhileTheWatchIsAway() {
        val watch = linkWatch(linked = false)
        val page = page(2)
        tap(page.findViewById(R.id.ttv_save))

        // A save while the watch is unlinked shows the not-connected toast, stores nothing, sends
        // nothing and leaves the page open.
        assertEquals(page.getString(R.string.device_state_not_conn), ShadowToast.getTextOfLatestToast())
        assertTrue(RemindBean().queryAll().isEmpty())
        assertTrue(watch.reminders().isEmpty())
        assertFalse(page.isFinishing)
    }
}
