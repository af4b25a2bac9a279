package com.dradanor.orunningplus.function.dialDesign

/**
 * One choice of a designer page (a colour, a hand, number or scale style): its place [index], the
 * pictures that show it (background, one or two icons, the selection mark) and, for a colour, the
 * colour itself.
 */
data class DialColorItem(
    var isSelected: Boolean,
    val index: Int,
    val backgroundRes: Int = 0,
    val selectedIcon: Int = 0,
    val icon: Int = 0,
    val icon2Res: Int = 0,
    val color: Int = 0
)
