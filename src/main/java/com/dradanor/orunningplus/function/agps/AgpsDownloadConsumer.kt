package com.dradanor.orunningplus.function.agps

import com.arialyy.aria.core.Aria
import com.dradanor.orunningplus.config.DialStorage
import io.reactivex.functions.Consumer

/**
 * The URL of the AGPS file the watch needs: the screen downloads it (its download listener
 * proxy hands the finished file to the AGPS manager).
 */
class AgpsDownloadConsumer(private val activity: AGPSActivity) : Consumer<String> {
    override fun accept(url: String) {
        activity.downloadFilePath = "${DialStorage.downloadPath}/agps_${System.currentTimeMillis()}.bin"
        activity.downloadTaskId = Aria.download(activity).load(url).setFilePath(activity.downloadFilePath).create()
    }
}
