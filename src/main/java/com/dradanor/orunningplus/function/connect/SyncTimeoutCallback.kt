package com.dradanor.orunningplus.function.connect

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import org.greenrobot.eventbus.EventBus

/**
 * The first sync took too long: the loading screen goes on as if it had finished (the records
 * still arrive later).
 */
class SyncTimeoutCallback(private val activity: SyncLoadingActivity) : Runnable {
    override fun run() {
        AppLogger.log("sync timed out on $activity")
        EventBus.getDefault().post(MessageEvent("update_notifi"))
    }
}
