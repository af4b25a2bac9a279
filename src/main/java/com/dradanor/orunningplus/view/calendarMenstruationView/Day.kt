package com.dradanor.orunningplus.view.calendarMenstruationView

import java.util.Date

/** A day cell of the women's health calendar; its date is made as CalendarMenstruationView makes it. */
class Day(val date: Date)
