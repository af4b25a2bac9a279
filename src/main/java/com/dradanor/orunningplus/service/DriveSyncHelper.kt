package com.dradanor.orunningplus.service

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Google Drive backup: the client is signed in while a Google account is signed in to the app.
 */
object DriveSyncHelper {

    class DriveClient {
        fun isSignedIn(context: Context): Boolean = GoogleSignIn.getLastSignedInAccount(context) != null
    }

    private val client = DriveClient()

    @JvmStatic
    fun driveClient(): DriveClient = client
}
