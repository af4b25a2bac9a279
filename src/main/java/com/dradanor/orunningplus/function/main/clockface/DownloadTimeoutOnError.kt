package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer

/**
 * The download's timeout timer failed; the download itself goes on.
 */
class DownloadTimeoutOnError private constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.log("dial download timer", t)
    }

    companion object {
        @JvmStatic
        val instance = DownloadTimeoutOnError()
    }
}
