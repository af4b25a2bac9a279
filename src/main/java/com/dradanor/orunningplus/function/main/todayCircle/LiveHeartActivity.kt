package com.dradanor.orunningplus.function.main.todayCircle

/** The day's heart of the bound watch, in its history screen. */
class LiveHeartActivity : LiveDetailActivity(ViewType.HEART)
