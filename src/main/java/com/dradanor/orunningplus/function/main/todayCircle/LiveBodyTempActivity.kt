package com.dradanor.orunningplus.function.main.todayCircle

/** The day's body temp of the bound watch, in its history screen. */
class LiveBodyTempActivity : LiveDetailActivity(ViewType.BODY_TEMP)
