package com.dradanor.orunningplus.utils

/**
 * Numbers shown with a fixed pattern and a '.' separator, e.g. ("0.00", 3.14159) gives "3.14".
 */
object DecimalUtils {

    fun formatDecimal(pattern: String, value: Number): String = ColorUtils.formatNumber(pattern, value)
}
