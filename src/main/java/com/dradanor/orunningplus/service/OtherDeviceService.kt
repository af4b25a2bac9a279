package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.manager.DeviceListener
import com.dradanor.orunningplus.utils.AppLogger

/**
 * The device service of a bound watch type this app finds no SDK path for (the connect screen
 * lists KCT watches only): it tells the log what the watch would have been sent.
 */
class OtherDeviceService(private val deviceType: String) : DeviceListener {

    fun refreshTime() {
        AppLogger.log("$deviceType: no time command")
    }

    override fun onBluetoothDisabled() {
        AppLogger.log("$deviceType: Bluetooth off")
    }

    override fun onNotification(notification: NotificationDate) {
        AppLogger.log("$deviceType: no notification command for $notification")
    }

    override fun syncTempUnit(celsius: Boolean) {
        AppLogger.log("$deviceType: no temperature unit command")
    }

    override fun onPhoneIdle() {
        AppLogger.log("$deviceType: no call command")
    }
}
