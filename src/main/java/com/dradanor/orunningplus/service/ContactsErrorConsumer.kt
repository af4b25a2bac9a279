package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer

/** The contacts device list could not be fetched: the watch counts as not taking contacts. */
object ContactsErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.log("getVoicecallDeviceList failed", e)
    }
}
