package com.dradanor.orunningplus.function.main.startSport

/**
 * Told of each device-info report of the watch: its command byte and its value byte.
 */
interface DeviceInfoUpdateListener {
    fun onReceive(command: Byte, value: Byte)
}
