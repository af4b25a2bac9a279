package com.dradanor.orunningplus.manager

import android.bluetooth.BluetoothDevice
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.sync.SyncManager
import com.dradanor.orunningplus.utils.AppLogger
import com.valbelia.bluetooth.bean.BluetoothLeDevice
import com.valbelia.bluetooth.callback.IConnectListener
import com.valbelia.command.IReceiveListener
import com.valbelia.command.KCTBluetoothCommand
import com.vicpin.krealmextensions.save
import org.greenrobot.eventbus.EventBus

/**
 * Hears the DEVICE_OPLAYER watch: its link state (posted as BLUETOOTH_MESSAGE for BleService) and
 * its replies. On linking it tells a newly bound watch of the bind and syncs (features, battery,
 * firmware, records); features go to the DeviceManager, battery and firmware to the bound
 * watch's record, history replies to the SyncManager.
 */
class OplayerManager(private val service: ServiceSync) : IConnectListener, IReceiveListener {

    /** Sends a command built by the CommManager (for example the call-Bluetooth state query). */
    fun handleBtState(command: ByteArray) {
        service.sendCommand(command)
    }

    override fun onConnectState(index: Int, state: Int) {
        val status = when (state) {
            3 -> "CONNECTION_SUCCESS"
            2 -> "CONNECTIONNTING"
            else -> "CONNECTION_FAILED_RECONNECT"
        }
        AppLogger.log("OplayerManager state $state $status")
        EventBus.getDefault().post(MessageEvent("BLUETOOTH_MESSAGE", status))
        val manager = DeviceManager.getInstance()
        if (state == 3) {
            if (manager.binding) service.sendCommand(getCommManager.commandBind())
            manager.binding = false
            service.sync()
            manager.syncDialVersion()
        } else if (state != 2 && !UserManager.getInstance().getDeviceInfo().isBind) {
            manager.init() // the unbound watch's link has ended: its replies are no longer heard
        }
    }

    override fun onConnectDevice(device: BluetoothDevice) {
        AppLogger.log("OplayerManager connecting ${device.address}")
    }

    override fun onScanDevice(device: BluetoothLeDevice) {
    }

    override fun onCommand_d2a(bytes: ByteArray) {
        // Blood-oxygen history comes as a raw frame: a 5-byte header, then 7 bytes per reading.
        if (bytes.size >= 5 && bytes[2] == SPO2_HISTORY) {
            SyncManager.getInstance().receiveBloodOxygen(bytes)
        } else {
            KCTBluetoothCommand.getInstance().d2a_command_Parse(OSportApplciation.getContext(), bytes, this)
        }
    }

    override fun onReceive(type: Int, success: Boolean, vararg values: Any?) {
        val info = UserManager.getInstance().getDeviceInfo()
        when (type) {
            BATTERY -> {
                info.battery = values[0] as Int
                info.save()
            }
            FIRMWARE -> {
                info.version = (values[0] as String).substring(1)
                info.braceletType = values[1].toString()
                info.platformCode = values[2].toString()
                info.save()
            }
            DIAL_INFO -> DeviceManager.getInstance().saveDialInfo(values)
            FUNCTION -> DeviceManager.getInstance().saveFeatures(values[0] as Int)
            else -> SyncManager.getInstance().receive(type, success, values)
        }
    }

    companion object {
        private const val BATTERY = 65
        private const val FIRMWARE = 19
        private const val DIAL_INFO = 61
        private const val FUNCTION = 71
        private const val SPO2_HISTORY = 0xAF.toByte()

        @JvmStatic
        val getCommManager: CommManager
            get() = ServiceSync.getCommManager
    }
}
