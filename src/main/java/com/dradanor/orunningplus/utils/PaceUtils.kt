package com.dradanor.orunningplus.utils

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Distance, pace and speed of a workout in the unit chosen under "CURR_UNIT" (0 metric, any
 * other value imperial). Distances are stored in km, times in seconds, paces in seconds per km.
 */
object PaceUtils {
    const val KM_PER_MILE = 1.609344f

    fun isMetric(): Boolean = SpHelper.getInt("CURR_UNIT", 0) == 0

    fun getDistanceUnit(): String = OSportApplciation.getContext().getString(
        if (isMetric()) R.string.kmdistanceunit else R.string.imdistanceunit
    )

    fun distanceUnit(): String = getDistanceUnit()

    fun getSpeedUnit(): String = getDistanceUnit() + "/h"

    private fun twoDecimals(value: Float): String =
        DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(value.toDouble())

    /** [km] in the chosen unit with two decimals, e.g. 10 km gives "6.21" in miles. */
    fun formatDistance(km: Float): String = twoDecimals(if (isMetric()) km else km / KM_PER_MILE)

    /** A pace of [secondsPerKm] per km or mile as minutes'seconds", e.g. 330 gives 5'30". */
    fun formatPace(secondsPerKm: Number): String {
        val seconds = Math.round(if (isMetric()) secondsPerKm.toFloat() else secondsPerKm.toFloat() * KM_PER_MILE)
        return String.format(Locale.US, "%02d'%02d\"", seconds / 60, seconds % 60)
    }

    /** The average pace of [km] covered in [seconds]; 00'00" without distance. */
    fun formatPace(km: Float, seconds: Long): String =
        if (km > 0) formatPace(seconds / km) else formatPace(0)

    fun getPace(km: Float, seconds: Long): String = formatPace(km, seconds)

    fun calculatePace(km: Float, seconds: Long): String = formatPace(km, seconds)

    fun formatChartPace(km: Float, seconds: Long): String = formatPace(km, seconds)

    /** The average speed of [km] covered in [seconds], per hour in the chosen unit. */
    fun getSpeed(km: Float, seconds: Long): String {
        if (seconds <= 0) return twoDecimals(0f)
        val kmPerHour = km * 3600f / seconds
        return twoDecimals(if (isMetric()) kmPerHour else kmPerHour / KM_PER_MILE)
    }
}
