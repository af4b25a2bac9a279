package com.dradanor.orunningplus.function.details.pecificDetails.day

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/**
 * The stress day chart's time axis: x is the ten-minute slot of the day, shown as the time it
 * starts (slot 87 is "14:30").
 */
class XAxisValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val minutes = value.toInt().coerceIn(0, 143) * 10
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)
    }
}
