/*
 * Converts an x value of minute-of-day divided by ten back into minutes and labels it as
 * hour:minute.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.floor

class TimeAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String{

        val hour =floor( (value*10)/60.0).toInt()
        var minute=((value*10) % 60).toInt().toString()
        // Minutes below ten get a leading zero, so 72.5 becomes 725 and then "12:05". Hours are
        // not padded.
        if (minute.length <2) {
            minute = "0$minute"
        }
        return "$hour:${minute}"
    }
}
