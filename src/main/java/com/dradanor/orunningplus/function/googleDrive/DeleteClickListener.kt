package com.dradanor.orunningplus.function.googleDrive

import android.view.View

/** The delete button: deletes the backup from Drive. */
class DeleteClickListener(private val activity: GoogleDirveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter?.deleteBackup()
    }
}
