package com.dradanor.orunningplus.function.goal

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.view.them.ThemeTextView

/**
 * Confirm of the daily goal picker: the chosen option of [options] becomes the goal of [type]
 * (0 steps, then the screen's distance, calories and sleep types; sleep options are hours, kept
 * in minutes), is stored in the profile and shown with its [label] on the screen's row.
 */
class GoalPickerListener(
    private val type: Int,
    private val activity: GoalActivity,
    private val options: List<String>?,
    private val label: String
) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val value = options?.getOrNull(options1) ?: return
        val userInfo = activity.userInfo
        val shown: String
        val row: Int
        when (type) {
            activity.distanceType -> {
                userInfo.distanceGoal = value.toFloat()
                shown = activity.formatDistance(userInfo.distanceGoal)
                row = R.id.tv_goal_set_distance_value
            }
            activity.caloriesType -> {
                userInfo.caloriesGoal = value.toFloat()
                shown = value
                row = R.id.tv_goal_set_calories_value
            }
            activity.sleepType -> {
                userInfo.sleepGoal = value.toInt() * 60
                shown = value
                row = R.id.tv_goal_set_sleep_value
            }
            else -> {
                userInfo.stepGoal = value.toInt()
                shown = value
                row = R.id.tv_goal_set_steps_value
            }
        }
        UserManager.getInstance().saveUserInfo(userInfo, false)
        activity.findViewById<ThemeTextView>(row)?.let {
            ImageUtils.setValueWithUnit(StringBuilder().append(shown).append(' '), label, it)
        }
    }
}
