package com.dradanor.orunningplus.function.googleFit

import android.view.View
import com.dradanor.gojiactive.R

/**
 * The link button: asks Google for the Fit permissions (the answer comes to the screen's
 * onActivityResult under request code 1); without a network it only says so.
 */
class AuthorizeClickListener(private val activity: GoogleFitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.isNetworkConnected()) {
            activity.showToast(activity.getString(R.string.google_fit_failed))
            return
        }
        GoogleFitHelper.getInstance().authorize(activity, GoogleFitHelper.REQUEST_CODE)
    }
}
