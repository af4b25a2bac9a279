package com.dradanor.orunningplus.function.googleFit

import android.app.Activity
import android.content.Context
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.utils.SpHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

/**
 * The app's link to Google Fit: it is linked while the signed-in Google account has granted the
 * activity and body scopes. The grant itself is Google's sign-in screen; the saved state is
 * "GOOGLE_FIT_IS_OPEN".
 */
class GoogleFitHelper private constructor() {

    fun isAuthorized(context: Context): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return false
        return GoogleSignIn.hasPermissions(account, *SCOPES)
    }

    /** Opens Google's grant screen; its answer comes to [activity]'s onActivityResult. */
    fun authorize(activity: Activity, requestCode: Int) {
        GoogleSignIn.requestPermissions(
            activity, requestCode, GoogleSignIn.getAccountForScopes(activity, SCOPES[0], *SCOPES), *SCOPES
        )
    }

    /** Revokes the grant; [callback] runs once Google has answered (and the state is saved). */
    fun disconnect(context: Context = OSportApplciation.getContext(), callback: () -> Unit) {
        SpHelper.put("GOOGLE_FIT_IS_OPEN", false)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(SCOPES[0], *SCOPES).build()
        GoogleSignIn.getClient(context, options).revokeAccess().addOnCompleteListener { callback() }
    }

    companion object {
        const val REQUEST_CODE = 1
        private val SCOPES = arrayOf(
            Scope("https://www.googleapis.com/auth/fitness.activity.write"),
            Scope("https://www.googleapis.com/auth/fitness.body.write")
        )
        private val instance = GoogleFitHelper()

        @JvmStatic
        fun getInstance(): GoogleFitHelper = instance
    }
}
