package com.dradanor.orunningplus.function.sportPush

import com.dradanor.orunningplus.bean.SportPushBean
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Sends the sport modes to the watch: fetches each mode's file ("binUrl") into the app's folder
 * as sport_<type>.bin, reporting progress 0..200 as FIRMWARE_UPDATE_PROGRESS (the screen shows
 * half of it) and the outcome as FIRMWARE_UPDATE_END.
 */
class DataManageAll private constructor() {
    private val client = OkHttpClient()

    fun sendDataSportPush(list: List<SportPushBean?>?) {
        val beans = list.orEmpty().filterNotNull().filter { !it.binUrl.isNullOrEmpty() }
        Thread {
            var success = beans.isNotEmpty()
            beans.forEachIndexed { index, bean ->
                try {
                    val request = Request.Builder().url(ApiClientFactory.baseUrl(bean.binUrl!!)).build()
                    client.newCall(request).execute().use { response ->
                        val body = response.body()
                        if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code()}")
                        DialStorage.rootDir.mkdirs()
                        File(DialStorage.rootDir, "sport_${bean.sportUiType}.bin").writeBytes(body.bytes())
                    }
                    EventBus.getDefault().postSticky(MessageEvent("FIRMWARE_UPDATE_PROGRESS", (index + 1) * 200 / beans.size))
                } catch (e: Exception) {
                    AppLogger.log("sport push ${bean.binUrl} failed: $e")
                    success = false
                }
            }
            EventBus.getDefault().postSticky(MessageEvent("FIRMWARE_UPDATE_END", success))
        }.start()
    }

    companion object {
        val instant = DataManageAll()
    }
}
