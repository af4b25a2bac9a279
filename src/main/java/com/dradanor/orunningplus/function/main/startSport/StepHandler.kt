package com.dradanor.orunningplus.function.main.startSport

/**
 * Passes each step the sensor listener detects on to the workout's step callback.
 */
class StepHandler {
    var stepCallback: StepCallback? = null

    fun onStep() {
        stepCallback?.onStep()
    }
}
