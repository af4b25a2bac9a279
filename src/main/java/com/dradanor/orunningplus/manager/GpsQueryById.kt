package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.GpsBean
import io.realm.RealmQuery

/**
 * The GPS points of one workout: gpsIndex holds the id of its SportBean.
 */
class GpsQueryById(private val sportId: Int) : (RealmQuery<GpsBean>) -> Unit {
    override fun invoke(query: RealmQuery<GpsBean>) {
        query.equalTo("gpsIndex", sportId)
    }
}
