package com.dradanor.orunningplus.function.googleFit

import android.view.View

/** The back button of the Google Fit screen: closes it. */
class BackClickListener(private val activity: GoogleFitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
