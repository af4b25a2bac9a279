package com.dradanor.orunningplus.function.dialDesignRound

import com.dradanor.orunningplus.function.dialDesign.DialConfig

/** Shows the design saved for the slot on the round designer's pages: its wallpaper and elements. */
class RestoreDialRunnable(private val activity: DialDesignRoundActivity, private val config: DialConfig) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        config.bgBitmap?.let { activity.setDialBackground(it) }
        activity.setDialElements(config.elements.toList())
        activity.mainFragment?.updateDialElements()
    }
}
