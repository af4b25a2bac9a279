/*
 * Shifts a latitude and longitude by an offset built from the point's distance to 35° N, 105° E.
 * The offset is turned into degrees using A, EE and the latitude, then added to the input. Points
 * outside a fixed latitude and longitude rectangle give null.
 */
package com.dradanor.orunningplus.utils

import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Turns a GPS fix (WGS-84) into the offset coordinates (GCJ-02) that maps inside mainland China
 * are drawn in; outside that area there is nothing to convert and it gives null.
 */
object CoordinateConverter {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    fun convert(latitude: Double, longitude: Double): LatLng? {
        // The bounds are inclusive, so longitude 72.004 is still converted.
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return null
        }
        val x = longitude - 105.0
        val y = latitude - 35.0
        // abs keeps sqrt defined west of 105°, where x is negative.
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
            (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
            (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = latitude / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        // magic * sqrtMagic is magic raised to the power 1.5.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // Dividing by cos(radLat) makes the same offset span more longitude degrees farther from
        // the equator.
        dLon = dLon * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return LatLng(latitude + dLat, longitude + dLon)
    }
}
