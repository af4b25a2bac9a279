package com.dradanor.orunningplus.function.details.sportDetails

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/** The cadence chart's value axis: steps per second shown as steps per minute. */
class CadenceAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String = (value * 60f).toInt().toString()
}
