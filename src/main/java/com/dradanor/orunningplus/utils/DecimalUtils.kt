package com.dradanor.orunningplus.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DecimalUtils {

    /** [value] in the decimal [pattern] ("0.00" ...), rounded half up, with a point as separator. */
    fun formatDecimal(pattern: String, value: Float): String {
        val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value.toDouble())
    }
}
