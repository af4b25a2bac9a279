package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.utils.DecimalUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView

/**
 * Shows the day's steps in the ring (filled as a share of the step goal) and the steps,
 * distance (km, or miles when CURR_UNIT is 1) and calories below it.
 */
class StepUiTask(private val fragment: IcTodaySpecificFragment, private val bean: StepBean) : Runnable {
    override fun run() {
        val page = fragment.view ?: return
        val miles = SpHelper.getInt("CURR_UNIT", 0) == 1
        val distance = if (miles) bean.distance * 0.6213712f else bean.distance
        page.findViewById<ProgressCircle>(R.id.pc_step)?.apply {
            setCenterStr(bean.step.toString())
            setPercent(if (fragment.stepGoal > 0) bean.step.toFloat() / fragment.stepGoal else 0f)
        }
        page.findViewById<ThemeTextView>(R.id.tv_ic_step)?.text = bean.step.toString()
        page.findViewById<ThemeTextView>(R.id.tv_ic_distance)?.text = DecimalUtils.formatDecimal("0.00", distance)
        page.findViewById<ThemeTextView>(R.id.tv_ic_calories)?.text = DecimalUtils.formatDecimal("0.0", bean.calorie)
    }
}
