package com.dradanor.orunningplus.function.main.todaySpecific

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the weight chart's slots (0 the oldest of the last seven weigh-ins) as 1 to 7; slots
 * outside the seven stay unlabelled.
 */
class WeightAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val slot = Math.round(value)
        return if (slot in 0..6) (slot + 1).toString() else ""
    }
}
