package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The dial file's download made no progress in time: the send is reported as failed, so the
 * dial list is usable again.
 */
class DownloadTimeoutOnNext private constructor() : Consumer<Long> {
    override fun accept(t: Long) {
        AppLogger.log("dial download timed out")
        EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
    }

    companion object {
        @JvmStatic
        val instance = DownloadTimeoutOnNext()
    }
}
