package com.dradanor.orunningplus.function.dialDesignRound

import com.dradanor.orunningplus.event.DialDesignEvent
import org.greenrobot.eventbus.EventBus

object DialEventBusEvent {
    /** The round designer opens the page of a setting (DialDesignEvent's subscribers show it). */
    class ChangeSetting(val setting: SettingSwitchFragment) : DialDesignEvent(setting.page) {
        enum class SettingSwitchFragment(val page: Int) { POINTER_In(3), NUMBER_In(4) }
    }
}

fun EventBus.sendEvent(event: DialDesignEvent) = post(event)
