package com.dradanor.orunningplus.function.notification

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.utils.SpHelper
import android.widget.TextView
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Notification forwarding job: an app's switch is stored and the watch gets the new switch word. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class NotificationForwardingTest {

    private fun open(vararg packages: String): NotifiManagerActivity {
        for (pkg in packages) NotificationBean(pkg, true).save()
        SpHelper.put("notification_switch_support", true)
        SpHelper.put("notification_switch", -1)
        return Robolectric.buildActivity(NotifiManagerActivity::class.java).setup().get()
    }

    @Test
    fun switchingAnAppOffIsStoredAndSentToTheWatch() {
        val watch = linkWatch()
        val page = open("com.whatsapp", "com.viber.voip")
        val whatsapp = page.settingsAdapter.data.indexOfFirst { it.itemText == page.getString(R.string.notification_whatsapp) }
        page.settingsAdapter.onItemClickListener.onItemClick(page.settingsAdapter, null, whatsapp)

        val stored = NotificationBean().queryAll().associate { it.pkg to it.isOpen }
        assertEquals(mapOf("com.whatsapp" to false, "com.viber.voip" to true), stored)
        val word = SpHelper.getInt("notification_switch", 0)
        assertEquals(0, word and (1 shl 7))
        assertEquals(1 shl 17, word and (1 shl 17))
        assertEquals(word, watch.setting("setNotificationSwitch"))
    }

    @Test
    fun turnAllOnSwitchesEveryStoredAppOn() {
        linkWatch()
        val page = open("com.whatsapp", "com.viber.voip")
        val whatsapp = page.settingsAdapter.data.indexOfFirst { it.itemText == page.getString(R.string.notification_whatsapp) }
        page.settingsAdapter.onItemClickListener.onItemClick(page.settingsAdapter, null, whatsapp)
        val selectAll = page.findViewById<TextView>(R.id.ttv_selectAll)
        selectAll.performClick()

        assertEquals(listOf(true, true), NotificationBean().queryAll().map { it.isOpen })
        assertEquals(page.getString(R.string.notification_all_off), selectAll.text)
    }
}
