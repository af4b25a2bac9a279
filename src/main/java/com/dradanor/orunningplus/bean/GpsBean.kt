/*
 * Realm-persisted GPS track point with index, timestamp, longitude, latitude, height, distance and
 * pace, each nullable and defaulting to null.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

open class GpsBean (
    var gpsIndex: Int? = null,
    var date: Date? = null,
    var lon: Double? = null,
    var lat: Double? = null,
    var height: Int? = null,
    var distance: Int? = null,
    var pace: Int? = null,
) :RealmObject() {
    override fun toString(): String {
        return "GpsBean(gpsIndex=$gpsIndex, date=$date, lon=$lon, lat=$lat, height=$height, distance=$distance, pace=$pace)"
    }
}
