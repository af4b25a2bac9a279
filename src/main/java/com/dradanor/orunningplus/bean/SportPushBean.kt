/*
 * Realm-stored push setting that links a sport UI type to an icon URL, a bin URL and an on/off
 * switch.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * 运动推送配置表
 */


open class SportPushBean(
    var sportUiType: Int = 0,
    var iconUrl: String? = "",
    var binUrl: String? = "",
    var openSwitch: Boolean = false
) : RealmObject() {

    /**
     * Prints all four fields, URLs included in full.
     */
    override fun toString(): String {
        return "SportPushBean(sportUiType=$sportUiType, iconUrl=$iconUrl, binUrl=$binUrl, openSwitch=$openSwitch)"
    }
}
