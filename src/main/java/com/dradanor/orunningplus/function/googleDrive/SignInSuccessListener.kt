package com.dradanor.orunningplus.function.googleDrive

import com.dradanor.orunningplus.utils.AppLogger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnSuccessListener

/** Google's sign-in answered with an account (the presenter has it already): logged. */
class SignInSuccessListener(private val activity: GoogleDirveActivity) : OnSuccessListener<GoogleSignInAccount> {
    override fun onSuccess(account: GoogleSignInAccount?) {
        AppLogger.log("${activity.localClassName}: signed in as ${account?.email}")
    }
}
