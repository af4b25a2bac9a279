package com.dradanor.orunningplus.function.main.todayCircle

/** The kinds of figures the circle page opens, as the detail screens number them (TodayDataType). */
object ViewType {
    const val STEP = 0
    const val HEART = 1
    const val SLEEP = 2
    const val SPORT_COLLECT = 3
    const val BODY_TEMP = 5
    const val DISTANCE = 6
    const val CALORIE = 7
    const val BLOOD_PRESSURE = 8
    const val BLOOD_OXYGEN = 9
    const val PRESSURE = 16
    const val WEIGHT = 17
}
