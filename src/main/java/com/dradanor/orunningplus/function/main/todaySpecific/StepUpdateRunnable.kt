/*
 * Fills the step, distance and calorie rings from one StepBean and the fragment's goals. The
 * distance value and its goal are converted together, so their ratio is the same in either unit.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.utils.DecimalUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.Progress.ProgressCircle

/**
 * Shows the day's steps, distance (km, or miles when CURR_UNIT is 1) and calories in the three
 * rings, each filled as a share (0..1) of the user's goal.
 */
class StepUpdateRunnable(private val fragment: TodaySpecificFragment, private val bean: StepBean) : Runnable {
    override fun run() {
        val page = fragment.view ?: return
        // Only CURR_UNIT 1 selects miles. Any other value, including a missing key (default 0),
        // keeps kilometres.
        val miles = SpHelper.getInt("CURR_UNIT", 0) == 1
        // 0.6213712 miles per kilometre, so 5 km shows as 3.11 through the "0.00" pattern.
        val distance = if (miles) bean.distance * 0.6213712f else bean.distance
        val distanceGoal = if (miles) fragment.distanceGoal * 0.6213712f else fragment.distanceGoal
        page.findViewById<ProgressCircle>(R.id.pc_step)?.apply {
            setCenterStr(bean.step.toString())
            setPercent(percent(bean.step.toFloat(), fragment.stepGoal.toFloat()))
        }
        page.findViewById<ProgressCircle>(R.id.pc_distance)?.apply {
            setCenterStr(DecimalUtils.formatDecimal("0.00", distance))
            setPercent(percent(distance, distanceGoal))
        }
        page.findViewById<ProgressCircle>(R.id.pc_calories)?.apply {
            setCenterStr(DecimalUtils.formatDecimal("0.0", bean.calorie))
            setPercent(percent(bean.calorie, fragment.caloriesGoal))
        }
    }

    /**
     * A goal of zero or below gives 0 instead of dividing. The share is not capped here, so 12000
     * steps on a 10000 goal give 1.2.
     */
    private fun percent(value: Float, goal: Float) = if (goal > 0) value / goal else 0f
}
