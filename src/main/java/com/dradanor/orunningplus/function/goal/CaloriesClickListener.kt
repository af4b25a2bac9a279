package com.dradanor.orunningplus.function.goal

import android.view.View
import com.dradanor.gojiactive.R

/**
 * Row of the daily goal screen: opens the picker of the calories: 100 to 30000 kcal in steps of 100, on the current goal.
 */
class CaloriesClickListener(private val activity: GoalActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = (1..300).map { (it * 100).toString() }
        val current = options.indexOf(activity.userInfo.caloriesGoal.toInt().toString()).coerceAtLeast(0)
        activity.showGoalPicker(activity.getString(R.string.goal_calories), activity.caloriesType, options, null, null, current)
    }
}
