/*
 * Supplies a chart axis label formatter whose labels are always empty strings, so any axis it is
 * attached to shows no tick text.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.floor

class BlankAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String{

        val hour =floor( (value*10)/60.0).toInt()
        var minute=((value*10) % 60).toInt().toString()
        if (minute.length <1) {
            minute = "$minute"
        }
        return ""
    }
}
