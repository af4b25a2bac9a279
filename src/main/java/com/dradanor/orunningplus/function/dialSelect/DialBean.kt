package com.dradanor.orunningplus.function.dialSelect

/**
 * One dial slot of the watch as the dial lists show it: the dial's id on the watch, its place in
 * the list, the preview (a downloaded or designed image; empty while there is none) or else the
 * icon, and whether the user may edit it (editType 1: a customisable slot, whose preview comes
 * from the dial template stored under the id with bit 31 set).
 */
data class DialBean(
    var dialId: Long = -1L,
    var position: Int = 0,
    var dialPreviewPath: String? = "",
    var iconRes: Int = 0,
    var editType: Int = 0,
    var checked: Boolean = false
)
