package com.dradanor.orunningplus.function.googleFit

import android.view.View

/** The unlink button: gives up the Fit permissions and shows the unlinked state. */
class DisconnectClickListener(private val activity: GoogleFitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        GoogleFitHelper.getInstance().disconnect(activity) { activity.updateAuthorizeState() }
    }
}
