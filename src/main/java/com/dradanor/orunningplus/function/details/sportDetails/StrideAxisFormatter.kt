package com.dradanor.orunningplus.function.details.sportDetails

import com.dradanor.orunningplus.utils.SpHelper
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The stride chart's value axis: metres per step shown in centimetres, or in feet and inches
 * (5'6") with the imperial unit, as the screen's averages are.
 */
class StrideAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val centimetres = value * 100f
        if (SpHelper.getInt("CURR_UNIT", 0) == 0) {
            return centimetres.toInt().toString()
        }
        return "${(centimetres / 30.48f).toInt()}'${((centimetres % 30.48f) / 2.54f).toInt()}\""
    }
}
