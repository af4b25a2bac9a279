package com.dradanor.orunningplus.function.goal

import android.view.View
import com.dradanor.gojiactive.R

/**
 * Row of the daily goal screen: opens the picker of the distance: 1.0 to 30.0 km in steps of 0.5,
 * on the row nearest the current goal.
 */
class DistanceClickListener(private val activity: GoalActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = (10..300 step 5).map { (it / 10f).toString() }
        val current = Math.round((activity.userInfo.distanceGoal - 1) * 2).coerceIn(options.indices)
        activity.showGoalPicker(activity.getString(R.string.goal_distance), activity.distanceType, options, null, null, current)
    }
}
