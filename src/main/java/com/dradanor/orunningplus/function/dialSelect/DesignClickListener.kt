/*
 * Chooses the square or the round dial designer by the watch's screenType and passes the dial id
 * to it.
 */
package com.dradanor.orunningplus.function.dialSelect

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.main.clockface.DialLists

/**
 * Opens the dial designer for the slot (the square or the round one, as the watch's screen is).
 */
class DesignClickListener(private val activity: DialCustomActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no "dial_id" extra, 0 is passed as the id.
        open(activity, activity.intent.getLongExtra("dial_id", 0))
    }

    companion object {
        fun open(activity: DialCustomActivity, dialId: Long) {
            // A screenType of 0 picks the square designer; every other value picks the round one.
            val designer = if (DialLists.watchDialInfo().screenType == 0) SQUARE_DESIGNER else ROUND_DESIGNER
            // The target is named by a string, so the constants must match each designer's fully
            // qualified class name.
            activity.startActivity(Intent().setClassName(activity, designer).putExtra("dial_design_dial_id", dialId))
        }

        const val SQUARE_DESIGNER = "com.dradanor.orunningplus.function.dialDesign.DialDesignActivity"
        const val ROUND_DESIGNER = "com.dradanor.orunningplus.function.dialDesignRound.DialDesignRoundActivity"
    }
}
