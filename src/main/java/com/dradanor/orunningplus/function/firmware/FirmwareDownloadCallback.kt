package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Action

/** An update report reached the firmware server (status 0 starting, 1 done, 2 failed). */
class FirmwareDownloadCallback(private val status: String, private val activity: FirmwareUpdateActivity) : Action {
    override fun run() {
        AppLogger.log("firmware report $status of ${activity.localClassName} sent")
    }
}
