package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Day wheel of the birthday page. The wheel keeps the day itself; BirthdayNextListener reads it
 * from there, so a pick is only logged.
 */
class BirthdayDayListener : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        AppLogger.log("birthday day ${index + 1}")
    }
}
