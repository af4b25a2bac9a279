package com.dradanor.orunningplus.function.details.chart.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Names the bars of a week chart: bar x = i gets labels[i]; positions outside the labels get none.
 */
class WeekLabelFormatter(private val labels: Array<out String?>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return labels.getOrNull(Math.round(value)) ?: ""
    }
}
