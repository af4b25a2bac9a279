/*
 * Immutable holder for a font size, a font color defaulting to white, and hPoint and mPoint
 * positions.
 */
package com.dradanor.orunningplus.bean

import android.graphics.Color
import android.graphics.Point
import android.util.Size

data class DialTimeModel(
    val fontSize: Size,
    val fontColor: Int = Color.WHITE,
    val hPoint: Point,
    val mPoint: Point
)
