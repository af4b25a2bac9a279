package com.dradanor.orunningplus.function.main.sport

import android.widget.PopupWindow
import com.dradanor.orunningplus.utils.AppLogger

/**
 * The sport-type popup closing; the chosen type has been applied by then, so it is only logged.
 */
class SportDismissListener private constructor() : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        AppLogger.log("sport type popup dismissed")
    }

    companion object {
        val INSTANCE = SportDismissListener()
    }
}
