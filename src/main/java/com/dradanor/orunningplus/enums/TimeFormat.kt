package com.dradanor.orunningplus.enums

/**
 * Date field orders the user picks under "time_format" (its index), 3 being the default.
 */
enum class TimeFormat(val pattern: String) {
    YEAR_MONTH_DAY("yyyy-MM-dd"),
    YEAR_DAY_MONTH("yyyy-dd-MM"),
    MONTH_DAY_YEAR("MM-dd-yyyy"),
    DAY_MONTH_YEAR("dd-MM-yyyy")
}
