package com.dradanor.orunningplus.function.details.tempDeatails

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/** The temperature chart's time axis: x counts ten-minute slots of the day (x = 87 is "14:30"). */
class TimeAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val minutes = value.toInt().coerceIn(0, 143) * 10
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)
    }
}
