package com.dradanor.orunningplus.function.sportPush

import android.os.Handler
import android.os.Looper
import com.dradanor.orunningplus.bean.SportPushBean
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Sends the sport modes picked on the screen (openSwitch) to the watch: fetches each mode's file
 * ("binUrl") into the app's folder as sport_<type>.bin, then the device layer writes them to the
 * watch, reporting progress 0..200 as FIRMWARE_UPDATE_PROGRESS (the files fetched, then sent; the
 * screen shows half of it) and the outcome as FIRMWARE_UPDATE_END: false when a file could not
 * be fetched or the watch is not linked (nothing picked is nothing to send, no failure).
 */
class DataManageAll private constructor() {
    private val client = OkHttpClient()

    fun sendDataSportPush(list: List<SportPushBean?>?) {
        val beans = list.orEmpty().filterNotNull().filter { it.openSwitch && !it.binUrl.isNullOrEmpty() }
        val bus = EventBus.getDefault()
        Thread {
            val files = LinkedHashMap<Int, File>()
            beans.forEachIndexed { index, bean ->
                try {
                    val request = Request.Builder().url(ApiClientFactory.baseUrl(bean.binUrl!!)).build()
                    client.newCall(request).execute().use { response ->
                        val body = response.body()
                        if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code()}")
                        DialStorage.rootDir.mkdirs()
                        files[bean.sportUiType] = File(DialStorage.rootDir, "sport_${bean.sportUiType}.bin").apply { writeBytes(body.bytes()) }
                    }
                    bus.post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", (index + 1) * 100 / beans.size))
                } catch (e: Exception) {
                    AppLogger.log("sport push ${bean.binUrl} failed: $e")
                }
            }
            Handler(Looper.getMainLooper()).post {
                val sent = files.size == beans.size && DeviceManager.getInstance().sendSportModes(files) { count ->
                    bus.post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", 100 + count * 100 / files.size))
                }
                bus.post(MessageEvent("FIRMWARE_UPDATE_END", sent))
            }
        }.start()
    }

    companion object {
        val instant = DataManageAll()
    }
}
