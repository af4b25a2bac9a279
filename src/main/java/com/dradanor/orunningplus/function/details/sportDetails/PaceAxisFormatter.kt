package com.dradanor.orunningplus.function.details.sportDetails

import android.content.Context
import com.dradanor.orunningplus.utils.PaceUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * The pace chart's value axis. Paces are plotted negated (seconds per km below zero, so faster is
 * higher) and are shown as a pace again; hiking and cycling plot speeds (zero or above), shown as
 * numbers.
 */
class PaceAxisFormatter(context: Context) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String =
        if (value < 0) PaceUtils.formatPace(abs(value))
        else DecimalFormat("0.0", DecimalFormatSymbols(Locale.US)).format(value)
}
