package com.dradanor.orunningplus.view.calendarNewView

import java.util.Date

/** A day cell of the plan calendar; its date is made as OneCalendarView makes it. */
class Day(val date: Date)
