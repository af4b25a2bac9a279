package com.dradanor.orunningplus.function.contact

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View

/** "+": picks a phone contact (after asking to read contacts); it comes back to the screen. */
class AddContactClickListener(private val activity: ContactActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity.checkPermission(arrayOf(Manifest.permission.READ_CONTACTS))
            return
        }
        val pick = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        activity.startActivityForResult(pick, ContactActivity.PICK_CONTACT_REQUEST)
    }
}
