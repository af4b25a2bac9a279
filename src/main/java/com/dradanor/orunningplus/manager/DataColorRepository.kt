package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.GpsBean
import com.vicpin.krealmextensions.findAll
import com.vicpin.krealmextensions.query

/**
 * Look-ups in the stored records behind the screens: the theme colour records (saved in the
 * order the theme list gave them, so a theme's index is its position) and the GPS tracks of the
 * workouts.
 */
object DataColorRepository {

    /** The colours of theme [index], or null while that theme is not stored. */
    fun getDataColor(index: Int): DataColorBean? = DataColorBean().findAll().getOrNull(index)

    /** The GPS points of the workout with id [sportId], in the order they were recorded. */
    fun queryGps(sportId: Int): List<GpsBean> = GpsBean().query(GpsQueryById(sportId))
}
