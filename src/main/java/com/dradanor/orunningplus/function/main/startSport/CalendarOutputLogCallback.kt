/*
 * Callback that writes a fixed line to AppLogger.logWriter on error and, on success, logs the held
 * calendar through TextHelper.
 */
package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.utils.TextHelper
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.OutputLogManager
import java.util.Calendar

/**
 * The calendar is held by reference, so changes made before onSuccess runs are what get logged.
 */
class CalendarOutputLogCallback(private val calendar: Calendar) : OutputLogManager.Callback {
    /**
     * The nullable error is never read, so every failure writes the same line.
     */
    override fun onError(error: OutputLogManager.Callback.Error?) {
        AppLogger.logWriter.log("输出")
    }

    override fun onSuccess() {
        // The same builder takes the calendar with '+' and then goes to logCalendar.
        TextHelper.newBuilder("输出2=").also { builder ->
            TextHelper.appendCalendar(calendar, builder, '+')
            // Runs after appendCalendar on the same builder, with the same calendar passed again.
            TextHelper.logCalendar(calendar, builder, AppLogger.logWriter)
        }
    }
}
