package com.dradanor.orunningplus.function.goal

import android.view.View
import com.dradanor.gojiactive.R

/**
 * Row of the daily goal screen: opens the picker of the distance: 1.0 to 30.0 km in steps of 0.5, on the current goal.
 */
class DistanceClickListener(private val activity: GoalActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = (10..300 step 5).map { (it / 10f).toString() }
        val current = options.indexOf(activity.userInfo.distanceGoal.toString()).coerceAtLeast(0)
        activity.showGoalPicker(activity.getString(R.string.goal_distance), activity.distanceType, options, null, null, current)
    }
}
