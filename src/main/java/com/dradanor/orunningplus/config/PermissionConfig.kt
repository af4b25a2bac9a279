package com.dradanor.orunningplus.config

import android.Manifest
import android.os.Build

/**
 * Runtime permissions the screens ask for.
 */
object PermissionConfig {
    /** Finding and connecting the watch. */
    val BLE_PERMISSIONS: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        else arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Recording a sport with GPS. */
    val BASE_PERMISSIONS: Array<String> =
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /** The watch's phone features: connection, calls, messages and contacts. */
    val PERMISSIONS: Array<String> = BLE_PERMISSIONS + arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_CONTACTS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS
    )
}
