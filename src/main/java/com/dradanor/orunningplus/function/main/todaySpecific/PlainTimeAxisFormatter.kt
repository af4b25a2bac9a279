/*
 * Converts an x value, stored as minute-of-day divided by ten, into an "hour:minute" label without
 * padding the minutes. For example, 87.5 becomes 875, giving "14:35", and 72.5 becomes "12:5".
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.floor

class PlainTimeAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String{

        val hour =floor( (value*10)/60.0).toInt()
        var minute=((value*10) % 60).toInt().toString()
        if (minute.length <1) {
            minute = "0$minute"
        }
        return "$hour:${minute}"
    }
}
