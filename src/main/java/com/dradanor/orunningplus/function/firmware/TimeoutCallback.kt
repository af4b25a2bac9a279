package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/** No answer to the firmware check in time (on the screen's timer): the screen says the network failed. */
class TimeoutCallback(private val activity: FirmwareUpdateActivity) : Runnable {
    override fun run() {
        EventBus.getDefault().post(MessageEvent("firmware_request_timed_out"))
    }
}
