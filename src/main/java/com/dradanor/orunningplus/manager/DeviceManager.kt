package com.dradanor.orunningplus.manager

import android.content.Context
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.NoOpDeviceService
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.save
import com.valbelia.bluetooth.KCTBluetoothManager
import org.greenrobot.eventbus.EventBus

/**
 * The bound watch as the app sees it: which service drives it (listener), whether it is linked,
 * and the requests the screens make of it. DEVICE_OPLAYER watches are driven by ServiceSync over
 * the KCT SDK; with no watch bound the no-op service stands in.
 */
class DeviceManager private constructor() {

    /** The service driving the bound watch. */
    var listener: DeviceListener? = null
        private set

    /** The object told of the watch's link and replies (OplayerManager for DEVICE_OPLAYER). */
    var stateListener: Any? = null
        private set

    private val deviceInfo: DeviceInfo
        get() = UserManager.getInstance().getDeviceInfo()

    fun isOplayer(): Boolean = deviceInfo.deviceType == "DEVICE_OPLAYER"

    /** Picks the service for the bound watch and, when one is bound, links to it. */
    fun init() {
        val info = deviceInfo
        AppLogger.log("DeviceManager init: ${info.deviceType} ${info.bleAddress} bound=${info.isBind}")
        if (info.isBind && info.deviceType == "DEVICE_OPLAYER") {
            val service = listener as? ServiceSync ?: ServiceSync()
            listener = service
            stateListener = service.oplayer
            service.connect(info.bleAddress)
        } else {
            listener = NoOpDeviceService
            stateListener = null
        }
    }

    /** Binds the watch found at address (of the given type) and links to it. */
    fun bind(context: Context, address: String, name: String?, deviceType: String) {
        DeviceInfo(bleName = name, bleAddress = address, deviceType = deviceType, isBind = true).save()
        AppLogger.log("bind $deviceType $address")
        KCTBluetoothManager.getInstance().init(context.applicationContext)
        init()
    }

    fun isConnected(): Boolean = isOplayer() && KCTBluetoothManager.getInstance().connectState == 3

    /** Drops the link; the watch stays bound, so the reconnect timer may link again. */
    fun disconnect() {
        (listener as? ServiceSync)?.disconnect()
    }

    /** A message for the watch from a screen: its name and value. */
    fun dealDeviceMessage(name: String, extra: Any?) {
        val service = listener as? ServiceSync ?: return
        when (name) {
            "FIND_DEVICE" -> service.sendCommand(ServiceSync.getCommManager.createCommand(FIND_TYPE, FIND_VALUE))
            else -> AppLogger.log("dealDeviceMessage: unknown message $name $extra")
        }
    }

    /** Sends the clock in the format the user chose (12 or 24 hours). */
    fun setTimeFormat(type: Int) {
        (listener as? ServiceSync)?.sendCommand(ServiceSync.getCommManager.commandTimeFormat(!SpHelper.getBoolean("IS_12HOURFORMAT", false)))
    }

    /** The watch's platform code, which names its firmware line. */
    fun getAdapterId(): String = deviceInfo.platformCode ?: ""

    fun checkFirmware() {
        EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
    }

    /** Syncs the watch's records into the store (when linked). */
    fun sync() {
        if (isConnected()) (listener as? ServiceSync)?.sync()
    }

    /** The service driving the bound watch (the no-op one while none is bound). */
    fun getCurrentDevice(): DeviceListener? = listener

    companion object {
        /** Command that makes the watch ring and vibrate. */
        private const val FIND_TYPE = 2
        private const val FIND_VALUE = 81

        private val instance = DeviceManager()

        @JvmStatic
        fun getInstance(): DeviceManager = instance
    }
}
