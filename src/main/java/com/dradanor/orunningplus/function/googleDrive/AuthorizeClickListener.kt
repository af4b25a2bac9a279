package com.dradanor.orunningplus.function.googleDrive

import android.view.View

/** The authorize button: opens Google's sign-in for the Drive scope; the answer comes to onActivityResult. */
class AuthorizeClickListener(private val activity: GoogleDirveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(activity.buildSignInClient().signInIntent, GoogleDirveActivity.SIGN_IN_REQUEST_CODE)
    }
}
