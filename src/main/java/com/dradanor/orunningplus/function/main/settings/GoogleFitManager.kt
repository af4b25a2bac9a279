package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.utils.SpHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The app's link to Google Fit. */
class GoogleFitManager private constructor() {

    /**
     * Stops the export and revokes the app's Google access. callback gets 1 when nothing is left
     * linked (also when no Google account was signed in), 0 when revoking failed.
     */
    fun disconnect(callback: (Int) -> Unit) {
        SpHelper.put("GOOGLE_FIT_IS_OPEN", false)
        val context = OSportApplciation.getContext()
        if (GoogleSignIn.getLastSignedInAccount(context) == null) {
            callback(1)
            return
        }
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).revokeAccess()
            .addOnCompleteListener { callback(if (it.isSuccessful) 1 else 0) }
    }

    companion object {
        private val manager = GoogleFitManager()

        fun getInstance(): GoogleFitManager = manager
    }
}
