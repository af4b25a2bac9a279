package com.dradanor.orunningplus.function.goal

import android.view.View
import com.dradanor.gojiactive.R

/**
 * Row of the daily goal screen: opens the picker of the steps: 3000 to 50000 in steps of 1000, on the current goal.
 */
class StepsClickListener(private val activity: GoalActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = (3..50).map { (it * 1000).toString() }
        val current = options.indexOf(activity.userInfo.stepGoal.toString()).coerceAtLeast(0)
        activity.showGoalPicker(activity.getString(R.string.goal_steps), 0, options, null, null, current)
    }
}
