package com.dradanor.orunningplus.function.main.todayCircle

/** The day's blood pressure of the bound watch, in its history screen. */
class LiveBloodPressureActivity : LiveDetailActivity(ViewType.BLOOD_PRESSURE)
