package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Action

/**
 * The download's timeout timer ran out (after reporting the timeout).
 */
class DownloadTimeoutOnComplete private constructor() : Action {
    override fun run() {
        AppLogger.log("dial download timer ended")
    }

    companion object {
        @JvmStatic
        val instance = DownloadTimeoutOnComplete()
    }
}
