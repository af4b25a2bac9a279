package com.dradanor.orunningplus.function.main.todayCircle

/** The day's calorie of the bound watch, in its history screen. */
class LiveCaloriesActivity : LiveDetailActivity(ViewType.CALORIE)
