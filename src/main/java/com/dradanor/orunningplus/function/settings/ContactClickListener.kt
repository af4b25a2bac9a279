package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.contact.ContactActivity

/** Contacts row: opens the contacts kept on the watch. */
class ContactClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ContactActivity::class.java))
    }
}
