/*
 * Turns a failed Google sign-in task into a logged error and the signed-out screen; no presenter
 * state is touched.
 */
package com.dradanor.orunningplus.function.googleDrive

import com.dradanor.orunningplus.utils.AppLogger
import com.google.android.gms.tasks.OnFailureListener

/** Google's sign-in failed: the screen stays signed out. */
class SignInFailureListener(private val activity: GoogleDirveActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLogger.log("googleDrive signIn failed", e)
        activity.showLoggedOut()
    }
}
