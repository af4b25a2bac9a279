package com.dradanor.orunningplus.function.main.todayCircle

/** The weight of the day and the target, in the weight history screen. */
const val INTENT_CURR_WEIGHT = "INTENT_CURR_WEIGHT"
const val INTENT_CURR_WEIGHT_GOAL = "INTENT_CURR_WEIGHT_GOAL"

class LiveWeightActivity : LiveDetailActivity(ViewType.WEIGHT)
