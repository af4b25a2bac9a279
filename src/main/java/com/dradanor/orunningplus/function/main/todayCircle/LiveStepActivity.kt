package com.dradanor.orunningplus.function.main.todayCircle

/** The day's step of the bound watch, in its history screen. */
class LiveStepActivity : LiveDetailActivity(ViewType.STEP)
