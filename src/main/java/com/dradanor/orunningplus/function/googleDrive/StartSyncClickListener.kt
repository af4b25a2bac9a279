package com.dradanor.orunningplus.function.googleDrive

import android.view.View

/** The sync button: backs the records up to Drive now. */
class StartSyncClickListener(private val activity: GoogleDirveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter?.startSync()
    }
}
