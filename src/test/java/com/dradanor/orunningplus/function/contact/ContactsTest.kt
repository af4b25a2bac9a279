/*
 * A single Robolectric test adds contacts to ContactActivity, deletes one through the adapter's
 * delete listener and saves. It then compares the contacts stored in Realm with the setContacts
 * list the simulated watch received.
 */
package com.dradanor.orunningplus.function.contact

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ContactBean
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.tap
import com.vicpin.krealmextensions.queryAll
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Contacts job: the list saved on the contacts page is stored and becomes the watch's contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class ContactsTest {

    @Test
    fun savedContactsAreStoredAndSentToTheWatch() {
        val watch = linkWatch()
        val page = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        // Contacts are handed to the page through addContact, without any picker screen.
        page.addContact(ContactBean("Ann", "0611111111"))
        // the picked contact's row shows at once
        passSeconds(1)
        val rows = page.findViewById<RecyclerView>(R.id.rv_contacts)
        assertEquals(listOf("Ann"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_contact_name).text.toString() })
        page.addContact(ContactBean("Bob", "0622222222"))
        // Bob2 has Bob's phone number; the checks below expect only Bob, so a second contact with
        // a number already in the list must not be kept.
        page.addContact(ContactBean("Bob2", "0622222222"))
        // The Ann entry is found by name in page.contacts and removed through the adapter's delete
        // listener.
        page.adapter!!.deleteListener!!.onDelete(page.contacts.first { it.contactName == "Ann" })
        tap(page.findViewById(R.id.ttv_save))

        assertEquals(listOf("Bob" to "0622222222"), ContactBean().queryAll().map { it.contactName to it.contactPhone })
        // The watch receives its contacts as a list of maps with "name" and "phone" keys.
        val sent = watch.setting("setContacts") as List<*>
        assertEquals(listOf(mapOf("name" to "Bob", "phone" to "0622222222")), sent)
    }
}
