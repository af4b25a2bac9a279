package com.dradanor.orunningplus.function.goal

import android.view.View
import com.dradanor.gojiactive.R

/**
 * Row of the daily goal screen: opens the picker of the sleep: 1 to 12 hours, on the current goal.
 */
class SleepClickListener(private val activity: GoalActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = (1..12).map { it.toString() }
        val current = options.indexOf((activity.userInfo.sleepGoal / 60).toString()).coerceAtLeast(0)
        activity.showGoalPicker(activity.getString(R.string.goal_sleep), activity.sleepType, options, null, null, current)
    }
}
