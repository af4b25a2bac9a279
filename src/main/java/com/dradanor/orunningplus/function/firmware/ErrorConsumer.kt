package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer

/** An update report that did not reach the firmware server (the update itself goes on). */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.log("firmware report failed", e)
    }
}
