package com.dradanor.orunningplus.function.details.sportDetails

import com.dradanor.orunningplus.utils.DateUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/** The stride chart's time axis: seconds since the start as HH:mm:ss. */
class StrideFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String =
        DateUtils.formatDuration(value.coerceAtLeast(0f).toInt())
}
