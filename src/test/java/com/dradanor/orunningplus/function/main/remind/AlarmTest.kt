/*
 * Runs the alarm flows of the main screen's Remind tab against a simulated watch. It checks that
 * the RemindBean records in Realm, the watch's alarm list and the tab's RecyclerView agree. Each
 * test links the watch, builds MainActivity and switches to the Remind tab, then opens the add
 * page from the intent the tab starts, sets the time through the picker dialog and saves. Rows are
 * tapped to switch, edit or delete alarms, with idle() run after each step so posted work lands
 * before the asserts. The watch is disconnected after every test.
 */
package com.dradanor.orunningplus.function.main.remind

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity
import com.dradanor.orunningplus.function.advanced.OptionsSelectListener as ReminderTimeListener
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vicpin.krealmextensions.queryAll
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import watch.sim.SimulatedWatch

/** Alarms job: on the main screen's Remind tab alarms are added, switched and deleted; store and watch follow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class AlarmTest {
    /**
     * Set by remindTab and read by addPage and the tests to fetch the next started intent, so
     * remindTab must run before either.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        // Disconnecting after each test keeps one test's link from carrying into the next.
        SimulatedWatch.get().disconnect()
    }

    /** The Remind tab of the main screen, the watch linked. */
    private fun remindTab(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerDialogs(main)
        // Selecting the menu item switches the tab; idle() lets the fragment transaction run so
        // that single() finds exactly one RemindFragment.
        main.findViewById<BottomNavigationView>(R.id.bnv_main).selectedItemId = R.id.menu_main_remind
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().single().requireView()
    }

    /** "+ Add reminder": the add page the tab starts. */
    private fun addPage(tab: View): AddRemindActivity {
        tap(tab.findViewById(R.id.cd_add_remind))
        // nextStartedActivity takes the intent off Robolectric's queue, so each call builds the
        // page started by the latest tap.
        return Robolectric.buildActivity(AddRemindActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Collects the descendants of the given type depth-first in child order; a matching view is
     * taken without searching inside it.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).map { getChildAt(it) }
        .flatMap { if (type.isInstance(it)) listOf(type.cast(it)) else (it as? ViewGroup)?.all(type).orEmpty() }

    /** Taps the time, turns the wheels to hour:minute and confirms. */
    private fun pickTime(page: AddRemindActivity, hour: Int, minute: Int) {
        tap(page.findViewById(R.id.tv_reminder_add_time))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        // The first picker found is the hour and the second the minute, in layout order.
        picker.all(NumberPicker::class.java).let { it[0].value = hour; it[1].value = minute }
        // single fails if the dialog holds no OK button or more than one.
        tap(picker.all(Button::class.java).single { it.text == page.getString(R.string.ok) })
    }

    private fun rows(tab: View) = tab.findViewById<RecyclerView>(R.id.rv_remind)

    @Test
    fun alarmsAddedSwitchedAndDeletedAgreeInStoreAndWatch() {
        val watch = linkWatch()
        val tab = remindTab()
        addPage(tab).apply {
            pickTime(this, 7, 30)
            tap(findViewById(R.id.img_add_reminders_wake))
            tap(findViewById(R.id.tv_reminder_add_repeat_mon))
            tap(findViewById(R.id.tv_reminder_add_repeat_sat))
            tap(findViewById(R.id.tv_save))
            assertTrue(isFinishing)
        }
        // This second alarm gets no icon and no repeat days, so it keeps the defaults the
        // assertion below expects: type 3 and 0000000.
        addPage(tab).apply { pickTime(this, 22, 15); tap(findViewById(R.id.tv_save)) }
        idle()
        assertEquals(2, rows(tab).adapter!!.itemCount)

        // Row 0 is the 07:30 alarm; its switch turns it off both in the store and on the watch.
        tap(rows(tab).getChildAt(0).findViewById(R.id.img_item_reminder_switch))
        idle()
        // Sorted by hour, since the order of the store is not asserted. The wake icon gave type 1.
        // The store and the watch write the same Monday and Saturday in different day orders:
        // 0100001 in the store, 1000010 on the watch.
        assertEquals(listOf(listOf(1, 7, 30, "0100001", false), listOf(3, 22, 15, "0000000", true)),
            RemindBean().queryAll().sortedBy { it.startHour }.map { listOf(it.type, it.startHour, it.startMinute, it.repeat, it.open) })
        assertEquals(listOf(listOf(7, 30, "1000010", false), listOf(22, 15, "0000000", true)),
            watch.alarms().sortedBy { it["hour"] as Int }.map { listOf(it["hour"], it["minute"], it["repeat"], it["enable"]) })

        // Edit mode shows each row's delete icon; row 1 is the 22:15 alarm.
        tap(tab.findViewById(R.id.tv_edit))
        tap(rows(tab).getChildAt(1).findViewById(R.id.img_list_reminder_dele))
        idle()
        // Only the switched-off 07:30 alarm remains, still off, in the store, on the watch and in
        // the list.
        assertEquals(listOf(listOf(7, false)), RemindBean().queryAll().map { listOf(it.startHour, it.open) })
        assertEquals(listOf(listOf(7, false)), watch.alarms().map { listOf(it["hour"], it["enable"]) })
        assertEquals(1, rows(tab).adapter!!.itemCount)
    }

    @Test
    fun alarmOpenedAndLeftWithoutSaveStays() {
        val watch = linkWatch()
        val tab = remindTab()
        addPage(tab).apply { pickTime(this, 7, 30); tap(findViewById(R.id.tv_save)) }
        idle()
        tap(rows(tab).getChildAt(0))
        // The edit page is left by back and destroyed without a tap on save, so the alarm must
        // come through unchanged in the store and on the watch.
        Robolectric.buildActivity(AddRemindActivity::class.java, shadowOf(main).nextStartedActivity).setup().apply { get().onBackPressed() }.destroy()
        idle()

        assertEquals(listOf(listOf(7, 30)), RemindBean().queryAll().map { listOf(it.startHour, it.startMinute) })
        assertEquals(listOf(7), watch.alarms().map { it["hour"] })
    }

    @Test
    fun anEditedAlarmLeavesTheHealthReminderOfItsTimeAndDays() {
        linkWatch()
        // heart-rate monitoring (RemindType 1, as the wake-up alarm's type) on at 09:30 every day
        Robolectric.buildActivity(ReminderSetActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ReminderSetActivity::class.java).putExtra("RemindType", 1)).setup().get().apply {
            findViewById<ToggleButton>(R.id.tb_time_setting_switch).isChecked = true
            // Sets the health reminder's start to 09:30: index 0 selects 09 and 30 from the
            // one-item lists, the same time and days the alarm gets below.
            ReminderTimeListener(ReminderTimeListener.START_PICKER, this, listOf("09"), listOf("30")).onOptionsSelect(0, 0, 0, null)
            tap(findViewById(R.id.ttv_save))
        }
        val tab = remindTab()
        addPage(tab).apply {
            pickTime(this, 9, 30)
            tap(findViewById(R.id.img_add_reminders_wake))
            listOf(R.id.tv_reminder_add_repeat_mon, R.id.tv_reminder_add_repeat_tue, R.id.tv_reminder_add_repeat_wed, R.id.tv_reminder_add_repeat_thu,
                R.id.tv_reminder_add_repeat_fri, R.id.tv_reminder_add_repeat_sat, R.id.tv_reminder_add_repeat_sun).forEach { tap(findViewById(it)) }
            tap(findViewById(R.id.tv_save))
        }
        idle()
        tap(rows(tab).getChildAt(0))
        // The alarm is opened and saved unchanged; that save must rewrite only the alarm's own
        // record.
        tap(Robolectric.buildActivity(AddRemindActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().findViewById(R.id.tv_save))
        idle()

        // Both records share type 1, 09:30 and every day, and are told apart by remind: false for
        // the alarm, true for the health reminder. Sorting by remind puts the alarm first.
        assertEquals(listOf(listOf(false, 1, 9, 30, "1111111"), listOf(true, 1, 9, 30, "1111111")),
            RemindBean().queryAll().sortedBy { it.remind }.map { listOf(it.remind, it.type, it.startHour, it.startMinute, it.repeat) })
    }

    @Test
    fun tabWithoutItsViewTakesNoAlarmUpdates() {
        linkWatch()
        remindTab()
        val remind = main.supportFragmentManager.fragments.filterIsInstance<RemindFragment>().single()
        // as the main pager does with a page it drops: the fragment stays, its view goes
        main.supportFragmentManager.beginTransaction().detach(remind).commitNow()
        // Detaching drops the view and the EventBus registration with it, so the alarm update
        // posted next is not delivered to the fragment; attaching registers it again.
        assertFalse(EventBus.getDefault().isRegistered(remind))
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_ALARM"))
        main.supportFragmentManager.beginTransaction().attach(remind).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(remind))
    }

    @Test
    fun alarmWithoutTimeIsNotSaved() {
        val watch = linkWatch()
        val page = addPage(remindTab())
        tap(page.findViewById(R.id.tv_save))

        // Saving with no time picked shows this toast, stores nothing, sends nothing to the watch
        // and keeps the page open.
        assertEquals("Please choose a time.", ShadowToast.getTextOfLatestToast())
        assertTrue(RemindBean().queryAll().isEmpty())
        assertTrue(watch.alarms().isEmpty())
        assertFalse(page.isFinishing)
    }
}
