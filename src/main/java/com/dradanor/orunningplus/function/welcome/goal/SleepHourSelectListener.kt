package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Hour wheel of the sleep goal page.
 */
class SleepHourSelectListener(
    private val fragment: GoalsSleepFragment,
    private val hours: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.sleepGoalHours = hours[index]
        fragment.updateSleepGoal()
    }
}

/** The sleep goal in minutes from the two wheels: 7 h and 30 min give 450. */
internal fun GoalsSleepFragment.updateSleepGoal() {
    sleepGoalMinutes = sleepGoalHours.toInt() * 60 + sleepGoalMinutesPart.toInt()
}
