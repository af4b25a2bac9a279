package com.dradanor.orunningplus.function.main.startSport

/**
 * Hands the watch's device-info reports to the screens listening for them (the phone-GPS workout
 * waits for the watch to be ready for voice prompts).
 */
class DeviceInfoManager private constructor() {
    private val listeners = mutableListOf<DeviceInfoUpdateListener>()

    fun addDeviceListener(listener: DeviceInfoUpdateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun deleteDeviceListener(listener: DeviceInfoUpdateListener) {
        listeners.remove(listener)
    }

    /** A device-info report came from the watch. */
    fun onDeviceInfo(command: Byte, value: Byte) {
        listeners.toList().forEach { it.onReceive(command, value) }
    }

    companion object {
        private val instance = DeviceInfoManager()

        fun getInstance(): DeviceInfoManager = instance
    }
}
