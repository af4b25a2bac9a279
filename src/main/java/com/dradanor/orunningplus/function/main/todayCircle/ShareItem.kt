package com.dradanor.orunningplus.function.main.todayCircle

import java.util.Date

/** The day and kind the next share of the circle page is about. */
object ShareItem {
    var selectedDay: Date = Date()
    var type: Int = ShareType.TYPE_ALL_DAY
}
