package com.dradanor.orunningplus.function.main.todaySpecific

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels a day axis of 144 ten-minute slots as clock times: 82.5 is minute 825, "13:45".
 */
class XAxisDateFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val minutes = (value * 10).toInt().coerceIn(0, 1439)
        return String.format("%02d:%02d", minutes / 60, minutes % 60)
    }
}
