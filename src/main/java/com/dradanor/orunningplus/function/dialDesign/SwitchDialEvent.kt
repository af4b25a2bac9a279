package com.dradanor.orunningplus.function.dialDesign

import com.dradanor.orunningplus.event.DialDesignEvent

/** The designer goes from page [from] to page [to] (DialDesignEvent's subscribers show it). */
class SwitchDialEvent(val from: Int, to: Int) : DialDesignEvent(to)
