package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.RemoteApi
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.valbelia.command.BLEBluetoothManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * AGPS (satellite assistance) data of the bound watch: the app's server (remote config
 * otav2_url) names the AGPS file the watch needs, the AGPS screen downloads it, and the file goes
 * to the watch in flash packets of 100 bytes. The screen hears DIAL_SEND_PROGRESS with 100 + the
 * percent sent (the download being the first 100), then DIAL_SEND_END with the success.
 */
class AgpsManager {

    /**
     * Asks the server which AGPS file the bound watch needs: the answer is the file's URL, on the
     * main thread (nothing when the server names none or cannot be reached).
     */
    fun reqAgpsParam(): Observable<String> {
        val url = OSportApplciation.getRemoteConfig().getString("otav2_url")
        if (!url.startsWith("http")) return Observable.empty()
        return ApiClientFactory.retrofitFor(url).create(RemoteApi::class.java)
            .getAgpsFile(OSportApplciation.serverParameter.valueMap)
            .map { it.data?.filePath ?: "" }
            .filter { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { e: Throwable ->
                AppLogger.log("AGPS request failed", e)
                Observable.empty()
            }
    }

    /** The AGPS file downloaded to path goes to the watch. */
    fun updateFile(path: String) {
        putAsgpsFile(File(path))
    }

    /** Sends the AGPS file to the linked watch. */
    fun putAsgpsFile(file: File) {
        val bus = EventBus.getDefault()
        val service = DeviceManager.getInstance().listener as? ServiceSync
        if (service == null || !DeviceManager.getInstance().isConnected() || !file.isFile) {
            AppLogger.log("AGPS not sent: ${file.path} linked=${DeviceManager.getInstance().isConnected()}")
            bus.post(MessageEvent("DIAL_SEND_END", false))
            return
        }
        val data = file.readBytes()
        val sum = (data.size + PACKET_SIZE - 1) / PACKET_SIZE
        for (index in 0 until sum) {
            val packet = data.copyOfRange(index * PACKET_SIZE, minOf(data.size, (index + 1) * PACKET_SIZE))
            service.sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendFlashData_pack(sum, index, packet))
            bus.post(MessageEvent("DIAL_SEND_PROGRESS", 100 + (index + 1) * 100 / sum))
        }
        bus.post(MessageEvent("DIAL_SEND_END", true))
    }

    companion object {
        private const val PACKET_SIZE = 100
    }
}
