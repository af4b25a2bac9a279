package com.dradanor.orunningplus.view.CalendarView

import java.util.Date

/**
 * One cell of OneCalendarView. [date] is built with the legacy Date(year, month, day)
 * constructor from the full year, so its year reads 1900 too high (the calendar screens take
 * 1900 years off); [isCurrentMonth] is false for the cells of the months before and after.
 */
class Day(val year: Int, val month: Int, val dayOfMonth: Int, val isCurrentMonth: Boolean) {
    @Suppress("DEPRECATION")
    val date: Date = Date(year, month, dayOfMonth)
}
