package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.gojiactive.R

/**
 * Counts a step of the phone-GPS workout and shows the new total when steps are on screen.
 */
class StepCallback(private val activity: GpsSportActivity) {
    fun onStep() {
        activity.totalStep++
        activity.displayCurrent(activity.totalStep.toString(), activity.getString(R.string.steps_unit), 9)
    }
}
