/*
 * Turns the callbacks of two transfer libraries into the same two EventBus posts. The overrides
 * that take an address serve the KCT transfer, and the ones without serve the FitCloud DfuManager;
 * DeviceManager.sendDialFile starts either. Being one stateless object, it serves whichever
 * transfer is running.
 */
package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.htsmart.wristband2.dfu.DfuCallback
import com.valbelia.bluetooth.callback.IDFUProgressCallback
import org.greenrobot.eventbus.EventBus

/**
 * Hears a dial file going to the watch (KCT file transfer or FitCloud DFU) and tells the screens:
 * DIAL_SEND_PROGRESS with the percent, DIAL_SEND_END with the success.
 */
object DialSendCallback : IDFUProgressCallback, DfuCallback {

    private fun progress(percent: Int) = EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", percent))

    private fun end(success: Boolean) = EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", success))

    /**
     * Only the percent goes on; speed and part counts are dropped.
     */
    override fun onProgressChanged(address: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) =
        progress(percent)

    override fun onDfuCompleted(address: String) = end(true)

    /**
     * The error is logged because the screens only learn false.
     */
    override fun onError(address: String, error: Int, errorType: Int, message: String) {
        AppLogger.log("dial send $address: $error $message")
        end(false)
    }

    override fun onDfuAborted(address: String) = end(false)

    /**
     * The KCT transfer's stage changes reach no screen; only progress, completion, error and abort
     * do.
     */
    override fun onDeviceConnecting(address: String) {}
    override fun onDeviceConnected(address: String) {}
    override fun onDfuProcessStarting(address: String) {}
    override fun onDfuProcessStarted(address: String) {}
    override fun onEnablingDfuMode(address: String) {}
    override fun onFirmwareValidating(address: String) {}
    override fun onDeviceDisconnecting(address: String) {}
    override fun onDeviceDisconnected(address: String) {}

    /**
     * The FitCloud overloads give no address and feed the same posts.
     */
    override fun onProgressChanged(progress: Int) = progress(progress)

    override fun onSuccess() = end(true)

    override fun onError(errorType: Int, errorCode: Int) {
        AppLogger.log("dial send: $errorType $errorCode")
        end(false)
    }

    /**
     * State changes, including entering DFU mode, are not posted.
     */
    override fun onStateChanged(state: Int, isDfuMode: Boolean) {}
}
