/*
 * Realm-stored record tying a user and a device, by Bluetooth id and MAC string, to a dated
 * menstrual-type entry.
 */
package com.dradanor.orunningplus.function.womensHealth.history

import io.realm.RealmObject
import java.util.Date

/**
 * All parameters have defaults, which gives Realm the no-argument constructor it needs.
 */
open class MenstruationHistoryBean(
    var id: String? = "",
    /**
     * 蓝牙id
     */
    var blueId: String? = "",
    /**
     * mac地址
     */
    var macString: String? = "",
    var userId: String? = "",
    var date: Date? = null,
    var menstrualType: String? = ""
) : RealmObject() {

    override fun toString(): String {
        return "MenstruationHistoryBean(id=$id, blueId=$blueId, macString=$macString, userId=$userId, date=$date, menstrualType=$menstrualType)"
    }
}
