package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * Steps of the reminder service: today's day of the month, posting an event by type, and an
 * app string.
 */
object OutlineHelper {

    @JvmStatic
    fun getTodayDay(dateUtils: DateUtils.Companion): Int = dateUtils.getDay(Date())

    @JvmStatic
    fun postEvent(type: String, bus: EventBus) {
        bus.post(MessageEvent(type))
    }

    /** The string [id] of the app's resources; [label] only names the call. */
    @JvmStatic
    fun getAppString(app: OSportApplciation.Companion, id: Int, label: String): String =
        app.getContext().resources.getString(id)
}
