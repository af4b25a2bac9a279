package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Realm model of a watch bound to the app, one per watch (its address is the key). deviceType names the watch protocol
 * ("DEVICE_OPLAYER", "DEVICE_CRP" ...); battery stays null until the watch reports it. DFU marks
 * a firmware update left unfinished, with the file in dfuFilePath and the watch's address in
 * update mode in dfuBleAddress.
 */
open class DeviceInfo(
    var bleName: String? = "",
    @PrimaryKey var bleAddress: String = "",
    var deviceType: String = "",
    var isBind: Boolean = false,
    var battery: Int? = null,
    var version: String? = "",
    var braceletType: String? = "",
    var platformCode: String? = "",
    var DFU: Boolean = false,
    var dfuFilePath: String = "",
    var dfuBleAddress: String = "",
    var isHandDisConnect: Boolean = false,
    var syncDate: Date? = null
) : RealmObject() {

    override fun toString(): String {
        return "DeviceInfo(bleName=$bleName, bleAddress='$bleAddress', deviceType='$deviceType', isBind=$isBind, battery=$battery, version=$version, braceletType=$braceletType, platformCode=$platformCode, DFU=$DFU, dfuFilePath='$dfuFilePath', dfuBleAddress='$dfuBleAddress', isHandDisConnect=$isHandDisConnect, syncDate=$syncDate)"
    }
}
