package com.dradanor.orunningplus.function.main.todayCircle

/** The day's distance of the bound watch, in its history screen. */
class LiveDistanceActivity : LiveDetailActivity(ViewType.DISTANCE)
