package com.dradanor.orunningplus.function.googleDrive

import android.view.View

/** The sign-out button: signs the Google account out of the app. */
class SignOutClickListener(private val activity: GoogleDirveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter?.signOut(activity.buildSignInClient())
    }
}
