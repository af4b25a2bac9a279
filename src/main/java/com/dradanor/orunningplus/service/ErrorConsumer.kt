package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The firmware check failed (no server, no network): logged, and the screens hear that there is
 * no new version.
 */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.log("firmware check failed", e)
        EventBus.getDefault().post(MessageEvent("FIRMWARE_NO_NEW_VERSION"))
    }
}
