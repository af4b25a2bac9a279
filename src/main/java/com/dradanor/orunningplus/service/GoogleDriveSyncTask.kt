package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.utils.AppLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * The periodic Google Drive backup BleService schedules: while the Google account is signed in
 * it backs the records up to the account's Drive.
 */
object GoogleDriveSyncTask : Runnable {
    override fun run() {
        val account = GoogleSignIn.getLastSignedInAccount(OSportApplciation.getContext())
        if (account == null) {
            AppLogger.log("googleDriveSync: no Google account")
            return
        }
        DriveSyncHelper.driveClient().backup(account)
            .addOnSuccessListener { AppLogger.log("googleDriveSync: backed up $it") }
            .addOnFailureListener { AppLogger.log("googleDriveSync: failed $it") }
    }
}
