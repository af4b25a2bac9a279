package com.dradanor.orunningplus.function.contact

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ContactBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.save

/** Save: the list becomes the stored contacts and the watch's contacts (watch linked only). */
class SaveClickListener(private val activity: ContactActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.contacts_support_connect_tip))
            return
        }
        ContactBean().deleteAll()
        for (contact in activity.contacts) {
            ContactBean(contact.contactName, contact.contactPhone, contact.contactPhoto,
                contact.lastName, contact.firstName, contact.reserve).save()
        }
        DeviceManager.getInstance().syncContacts(activity.contacts)
        activity.finish()
    }
}
