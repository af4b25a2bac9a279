package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.contact.ContactActivity

/** Contacts row: opens the contacts kept on the watch. */
class ContactLinkmanClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ContactActivity::class.java))
    }
}
