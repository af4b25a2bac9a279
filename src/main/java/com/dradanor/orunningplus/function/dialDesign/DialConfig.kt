package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Bitmap

/**
 * One dial of a designer: a layout with room for [pointerElementCount] elements as a pointer dial
 * ([pointer]) or [numberElementCount] as a number dial, and the user's design on it (elements and
 * their colour, wallpaper, scale, hand style and second-hand colour, number style and colour).
 * [id] is the saved design's record id, [dialId] the watch's dial slot it is made for.
 */
class DialConfig(
    var id: Long = 0,
    var pointer: Boolean = true,
    var pointerElementCount: Int = 0,
    var numberElementCount: Int = 0,
    var elementsTextColor: Int = 0,
    val elements: MutableList<DialElementItem> = mutableListOf()
) {
    var dialId: Long = 0
    var isCustom = true
    var bgBitmap: Bitmap? = null
    var previewPath: String? = null
    var scaleSerialImg = -1
    var pointerSerialImg = 1
    var pointerSecondColor = 0
    var numberColor = 0
    /** The number style; none chosen while [isNone]. */
    var itemIndex = 0
    var isNone = true

    /** How many elements the dial has room for now. */
    val customMaxElements get() = if (pointer) pointerElementCount else numberElementCount
    val defaultMaxElements get() = customMaxElements

    fun updateElements(list: List<DialElementItem>) {
        elements.clear()
        elements.addAll(list)
    }
}
