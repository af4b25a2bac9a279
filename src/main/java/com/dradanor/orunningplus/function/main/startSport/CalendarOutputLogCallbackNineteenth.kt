/*
 * Holds a Calendar for OutputLogManager: onError writes one unchanging message, and onSuccess
 * builds prefixed text, appends the calendar with '+' and logs it.
 */
package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.utils.TextHelper
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.OutputLogManager
import java.util.Calendar

class CalendarOutputLogCallbackNineteenth(private val calendar: Calendar) : OutputLogManager.Callback {
    override fun onError(error: OutputLogManager.Callback.Error?) {
        AppLogger.logWriter.log("输出")
    }

    override fun onSuccess() {
        TextHelper.newBuilder("输出2=").also { builder ->
            TextHelper.appendCalendar(calendar, builder, '+')
            TextHelper.logCalendar(calendar, builder, AppLogger.logWriter)
        }
    }
}
