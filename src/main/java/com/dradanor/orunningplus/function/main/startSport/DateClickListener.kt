/*
 * Calendar view click listener: a tap turns the day's date into a Calendar, moves it back 1900
 * years and formats it as yyyy-MM-dd, while a long press writes a fixed log line.
 */
package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.view.calendarNewView.Day
import com.dradanor.orunningplus.view.calendarNewView.OneCalendarNewView
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.utils.AppLogger
import java.util.Calendar
import java.util.Date

class DateClickListener : OneCalendarNewView.OneCalendarClickListener {
    override fun dateOnClick(day: Day?, position: Int) {
        val date: Date? = day?.date
        val cal = Calendar.getInstance()
        cal.time = date
        // Shifts the clicked date back 1900 years and formats it; the result is not used
        cal.add(Calendar.YEAR, -1900)
        DateFormatter.format(cal.time, "yyyy-MM-dd")
    }

    override fun dateOnLongClick(day: Day?, position: Int) {
        AppLogger.logWriter.log("dateOnLongClick   ")
    }
}
