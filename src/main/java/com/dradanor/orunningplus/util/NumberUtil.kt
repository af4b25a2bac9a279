package com.dradanor.orunningplus.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Rounds measured values (weight, temperature ...) to the digits a pattern shows.
 */
object NumberUtil {

    /** The value rounded half up to the pattern's decimals, e.g. (72.46f, "0.0") gives 72.5f. */
    fun format(value: Number, pattern: String): Float {
        val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        // Rounded from the decimal text of the value, so 72.45f rounds up as shown, not as stored.
        return format.format(BigDecimal(value.toString())).toFloat()
    }
}
