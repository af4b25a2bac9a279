package com.dradanor.orunningplus.service

import android.bluetooth.BluetoothAdapter
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.manager.BasicDevice
import com.dradanor.orunningplus.manager.CommManager
import com.dradanor.orunningplus.manager.DeviceListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.OplayerManager
import com.dradanor.orunningplus.sync.SyncManager
import com.dradanor.orunningplus.utils.AppLogger
import com.valbelia.bluetooth.KCTBluetoothManager
import com.valbelia.command.BLEBluetoothManager

/**
 * Drives a DEVICE_OPLAYER watch through the KCT SDK: links to it, sends it commands, and hands what
 * the phone has for it (notifications, call state) on. Its replies go to the OplayerManager.
 */
class ServiceSync : DeviceListener, BasicDevice {

    val oplayer = OplayerManager(this)
    private val kct: KCTBluetoothManager = KCTBluetoothManager.getInstance()

    fun connect(address: String) {
        kct.init(OSportApplciation.getContext())
        kct.registerListener(oplayer)
        if (kct.connectState == 3) return
        AppLogger.log("ServiceSync connect $address")
        kct.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
    }

    fun disconnect() {
        kct.disConnect_a2d()
    }

    fun sendCommand(command: ByteArray) {
        kct.sendCommand_a2d(command)
    }

    /** Sets the clock, asks for battery, firmware and features, then syncs the records the watch holds. */
    fun sync() {
        sendCommand(getCommManager.commandTimeFormat(!com.dradanor.orunningplus.utils.SpHelper.getBoolean("IS_12HOURFORMAT", false)))
        sendCommand(getCommManager.commandBattery())
        sendCommand(getCommManager.commandFirmware())
        sendCommand(getCommManager.commandFunction())
        SyncManager.getInstance().sync(this)
    }

    override fun onBluetoothDisabled() {
        kct.close()
    }

    /** A call (from the phone listener) shows on the watch's call screen, anything else as a message. */
    override fun onNotification(notification: NotificationDate) {
        val type = if (notification.pkg == PhoneCallListener.CALL_PACKAGE) CALL_TYPE else MESSAGE_TYPE
        sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(type, notification.contentTitle + ":" + notification.contentText))
    }

    /** The call ended: an empty call message clears the watch's call screen. */
    override fun onPhoneIdle() {
        sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(CALL_TYPE, ""))
    }

    override fun syncTempUnit(celsius: Boolean) {
        sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_setTemperatureUnit_pack(if (celsius) 0 else 1))
    }

    /** Which apps' notifications the watch shows (the notification switch word, one bit per app). */
    fun setNotificationSwitch(switches: Int) {
        sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_setNotificationSwitch_pack(switches))
    }

    /** The track now playing on the phone, for the watch's music remote. */
    fun syncMusicInfo(title: String, artist: String) {
        sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendMusicInfo_pack(title, artist))
    }

    companion object {
        /** The service driving the bound watch (a new one, sending to the same link, while none is). */
        @JvmStatic
        fun getInstance(): ServiceSync = DeviceManager.getInstance().listener as? ServiceSync ?: ServiceSync()

        private const val CALL_TYPE = 0
        private const val MESSAGE_TYPE = 2

        @JvmStatic
        val getCommManager = CommManager()
    }
}
