package com.dradanor.orunningplus.function.dialDesign

import com.dradanor.orunningplus.view.DialCustomView

/**
 * An element a dial may show (steps, heart rate ...), with its name; selected when the design
 * shows it, fixed when the dial shows it anyway.
 */
data class DialElementItem(
    var isSelected: Boolean,
    val element: DialCustomView.Element,
    val text: String,
    var isFixed: Boolean = false
)
