package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.valbelia.bluetooth.callback.IDFUProgressCallback
import org.greenrobot.eventbus.EventBus

/**
 * Hears a firmware image going to the watch and tells the update screen: FIRMWARE_UPDATE_PROGRESS
 * with 100 + the percent (the screen shows half: the download was the first half), and
 * FIRMWARE_UPDATE_END with the success. Once the watch has taken the image, the update is no
 * longer unfinished.
 */
object FirmwareDfuCallback : IDFUProgressCallback {

    private fun end(success: Boolean) = EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", success))

    override fun onProgressChanged(address: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", 100 + percent))
    }

    override fun onDfuCompleted(address: String) {
        SpHelper.put("kct_device_dfu_state", false)
        end(true)
    }

    override fun onError(address: String, error: Int, errorType: Int, message: String) {
        AppLogger.log("firmware update $address: $error $message")
        end(false)
    }

    override fun onDfuAborted(address: String) = end(false)

    override fun onDeviceConnecting(address: String) {}
    override fun onDeviceConnected(address: String) {}
    override fun onDfuProcessStarting(address: String) {}
    override fun onDfuProcessStarted(address: String) {}
    override fun onEnablingDfuMode(address: String) {}
    override fun onFirmwareValidating(address: String) {}
    override fun onDeviceDisconnecting(address: String) {}
    override fun onDeviceDisconnected(address: String) {}
}
