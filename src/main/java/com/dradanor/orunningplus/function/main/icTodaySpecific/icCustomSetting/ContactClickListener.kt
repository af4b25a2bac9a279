package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.orunningplus.function.contact.ContactActivity

/** Contacts row: opens the contacts kept on the watch (while linked). */
class ContactClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(ContactActivity::class.java)
    }
}
