package com.dradanor.orunningplus.function.main.startSport

/**
 * Told of each device-info report of the watch: its command byte and its value byte.
 */
interface DeviceInfoUpdateListener {
    fun onReceive(b2: Byte, data2: Byte)
}
