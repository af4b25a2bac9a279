package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.GpsBean
import com.vicpin.krealmextensions.save
import java.util.Date

/**
 * Stores the track points of a workout: gpsIndex is the id of its SportBean.
 */
object SportGpsDao {
    fun insertLocation(sportId: Int, date: Date, lat: Double, lon: Double, height: Int, distance: Int, pace: Int) {
        GpsBean(sportId, date, lon, lat, height, distance, pace).save()
    }
}
