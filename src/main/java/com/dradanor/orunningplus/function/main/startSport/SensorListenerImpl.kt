package com.dradanor.orunningplus.function.main.startSport

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

/**
 * Detects steps in the accelerometer readings: a step is the acceleration rising through
 * [THRESHOLD] (m/s², gravity included) at least [MIN_INTERVAL] ms after the last one.
 */
class SensorListenerImpl : SensorEventListener {
    var stepHandler: StepHandler? = null
    private var above = false
    private var lastStepTime = 0L

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER || event.values.size < 3) return
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        val magnitude = sqrt(x * x + y * y + z * z)
        val time = event.timestamp / 1_000_000
        if (!above && magnitude > THRESHOLD) {
            above = true
            if (time - lastStepTime >= MIN_INTERVAL) {
                lastStepTime = time
                stepHandler?.onStep()
            }
        } else if (above && magnitude < THRESHOLD) {
            above = false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val THRESHOLD = 11.5f
        const val MIN_INTERVAL = 250L
    }
}
