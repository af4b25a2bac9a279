package com.dradanor.orunningplus.function.dialDesignRound

import android.view.View

/** Push: the round designer's dial is built into a dial file and sent to the watch. */
class PushClickListener(private val activity: DialDesignRoundActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = activity.customDialView ?: return
        val design = activity.dialDesignItem ?: return
        activity.saveDialFile(view, design.dialId)
    }
}
