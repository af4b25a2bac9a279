package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.manager.DeviceListener

/**
 * The device service while no watch is bound: there is nothing to send to.
 */
object NoOpDeviceService : DeviceListener {
    override fun onBluetoothDisabled() {}

    override fun onNotification(notification: NotificationDate) {}

    override fun onPhoneIdle() {}

    override fun syncTempUnit(celsius: Boolean) {}
}
