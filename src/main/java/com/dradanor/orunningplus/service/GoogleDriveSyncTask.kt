package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import org.greenrobot.eventbus.EventBus

/**
 * The periodic Google Drive backup BleService schedules: while the Google account is signed in
 * it asks for a backup (GOOGLE_DRIVE_SYNC, carried out by the Google Drive screen's presenter).
 */
object GoogleDriveSyncTask : Runnable {
    override fun run() {
        if (!DriveSyncHelper.driveClient().isSignedIn(OSportApplciation.getContext())) {
            AppLogger.log("googleDriveSync: no Google account")
            return
        }
        EventBus.getDefault().post(MessageEvent("GOOGLE_DRIVE_SYNC"))
    }
}
