package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.manager.DeviceListener
import com.dradanor.orunningplus.utils.SpHelper
import com.valbelia.bluetooth.KCTBluetoothManager
import com.valbelia.command.BLEBluetoothManager
import java.util.Date

/**
 * Drives a watch bound by the older generation of the app (DEVICE_FUNDO, the same KCT command
 * set over the KCT SDK): the clock, notifications and calls.
 */
class LegacyDeviceService : DeviceListener {

    private val kct: KCTBluetoothManager = KCTBluetoothManager.getInstance()

    /** Sets the watch clock to now in the format the user chose. */
    fun refreshTime() {
        kct.sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(Date(), !SpHelper.getBoolean("IS_12HOURFORMAT", false)))
    }

    override fun onBluetoothDisabled() {
        kct.close()
    }

    override fun onNotification(notification: NotificationDate) {
        kct.sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(2, notification.contentTitle + ":" + notification.contentText))
    }

    override fun syncTempUnit(celsius: Boolean) {
        kct.sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setTemperatureUnit_pack(if (celsius) 0 else 1))
    }

    override fun onPhoneIdle() {
        kct.sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(0, ""))
    }
}
