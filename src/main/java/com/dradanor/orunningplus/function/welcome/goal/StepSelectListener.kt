package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Wheel of the step goal page: keeps the picked number of steps.
 */
class StepSelectListener(
    private val fragment: GoalsStepFragment,
    private val options: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.stepGoal = options[index].toInt()
    }
}
