package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Steps of the reminder service: posting an event by type, and an app string.
 */
object OutlineHelper {

    @JvmStatic
    fun postEvent(type: String, bus: EventBus) {
        bus.post(MessageEvent(type))
    }

    /** The string [id] of the app's resources; [label] only names the call. */
    @JvmStatic
    fun getAppString(app: OSportApplciation.Companion, id: Int, label: String): String =
        app.getContext().resources.getString(id)
}
