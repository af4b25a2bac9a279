package com.dradanor.orunningplus.function.main.todayCircle

/** The day's pressure of the bound watch, in its history screen. */
class LivePressureActivity : LiveDetailActivity(ViewType.PRESSURE)
