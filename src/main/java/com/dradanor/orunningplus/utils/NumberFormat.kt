package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.util.NumberUtil

/** This value rounded half up to the decimals of [pattern], e.g. 72.46f.formatDecimal("0.0") is 72.5f. */
fun Number.formatDecimal(pattern: String): Float = NumberUtil.format(this, pattern)
