package com.dradanor.orunningplus.view.calendarWeekView

import java.util.Date

/** A day cell of the calendar; see OneCalendarView for how its date is made. */
class Day(val date: Date)
