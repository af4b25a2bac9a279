/*
 * Pairs a protocol name with an array of Bluetooth device strings.
 */
package com.dradanor.orunningplus.bean

data class DeviceProtocol(
    val btdevice_list: Array<String>,
    val protocol:String
)
