package com.dradanor.orunningplus.function.dialDesign

/** Shows the design saved for the slot on the square designer's pages: its wallpaper and elements. */
class DialDelayedLoader(private val activity: DialDesignActivity, private val item: DialConfig) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        item.bgBitmap?.let { activity.setDialBackground(it) }
        activity.updateDialElements(item.elements.toList())
        activity.mainFragment?.refreshElementList()
    }
}
