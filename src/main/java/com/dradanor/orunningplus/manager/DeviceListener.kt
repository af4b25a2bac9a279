package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.NotificationDate

/**
 * The service that drives the bound watch: DeviceManager hands it what the phone has for the watch.
 */
interface DeviceListener {
    fun onBluetoothDisabled()

    fun onNotification(notification: NotificationDate)

    fun onPhoneIdle()

    /** Temperatures on the watch in Celsius (true) or Fahrenheit. */
    fun syncTempUnit(celsius: Boolean)
}
