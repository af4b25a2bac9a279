package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.RemindSettingsActivity
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.linkWatch
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Alarms job: an alarm set on the add page is stored and sent to the watch; the list deletes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class AlarmTest {

    @Test
    fun alarmSetOnTheAddPageIsStoredAndSentToTheWatch() {
        val watch = linkWatch()
        val page = Robolectric.buildActivity(AddRemindActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tv_reminder_add_time).performClick()
        OptionsSelectListener(RemindPresenterImpl.HOURS, RemindPresenterImpl.MINUTES, page).onOptionsSelect(7, 30, 0, null)
        page.findViewById<View>(R.id.img_add_reminders_wake).performClick()
        page.findViewById<View>(R.id.tv_reminder_add_repeat_mon).performClick()
        page.findViewById<View>(R.id.tv_reminder_add_repeat_sat).performClick()
        page.findViewById<View>(R.id.tv_save).performClick()
        idle()

        val stored = RemindBean().queryAll().single()
        assertEquals(listOf(false, 1, 7, 30, "0100001"), listOf(stored.remind, stored.type, stored.startHour, stored.startMinute, stored.repeat))
        assertTrue(page.isFinishing)
        val alarm = watch.alarms().single()
        assertEquals(listOf(true, 7, 30, "1000010"), listOf(alarm["enable"], alarm["hour"], alarm["minute"], alarm["repeat"]))
    }

    @Test
    fun alarmWithoutTimeIsNotSaved() {
        val watch = linkWatch()
        val page = Robolectric.buildActivity(AddRemindActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tv_save).performClick()

        assertEquals(page.getString(R.string.remainder_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(RemindBean().queryAll().isEmpty())
        assertTrue(watch.alarms().isEmpty())
        assertFalse(page.isFinishing)
    }

    @Test
    fun alarmDeletedFromTheListLeavesStoreAndWatch() {
        val watch = linkWatch()
        val mac = watch.mac()
        RemindBean(bleMac = mac, type = 3, open = true, startHour = 6, startMinute = 0, repeat = "1111111").save()
        RemindBean(bleMac = mac, type = 6, open = true, startHour = 22, startMinute = 15, repeat = "0000000").save()
        val screen = Robolectric.buildActivity(RemindSettingsActivity::class.java).setup().get()
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_ALARM"))
        idle()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_remind)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)

        screen.findViewById<View>(R.id.tv_edit).performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.img_list_reminder_dele).performClick()
        idle()

        assertEquals(listOf(22), RemindBean().queryAll().map { it.startHour })
        assertEquals(listOf(22), watch.alarms().map { it["hour"] })
    }
}
