/*
 * Keeps the picked sleep-goal minutes and recomputes the total with the kept hours.
 */
package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Minute wheel of the sleep goal page.
 */
class SleepMinuteSelectListener(
    private val fragment: GoalsSleepFragment,
    private val minutes: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // Stored before the recompute, which reads it.
        fragment.sleepGoalMinutesPart = minutes[index]
        fragment.updateSleepGoal()
    }
}
