package com.dradanor.orunningplus.function.googleDrive

import android.view.View
import androidx.appcompat.app.AlertDialog

/** The sync period row: offers every day, week or month and keeps the one picked. */
class EveryDayClickListener(private val activity: GoogleDirveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val names = GoogleDrivePresenter.SYNC_DAY_NAMES.map { activity.getString(it) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setItems(names) { dialog, which ->
                activity.presenter?.setSyncDayType(which)
                dialog.dismiss()
            }
            .show()
    }
}
