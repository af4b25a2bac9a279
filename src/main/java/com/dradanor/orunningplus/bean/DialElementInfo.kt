/*
 * Data holder for one dial element: its ElementType, child count, mutable width, height and icon,
 * and fixed icon text, all defaulting except type.
 */
package com.dradanor.orunningplus.bean

import com.dradanor.orunningplus.constant.ElementType

data class DialElementInfo(val type: ElementType,
                           val childCount: Int = 0,
                           var width: Float = 0f,
                           var height: Float = 0f,
                           var icon: Int = 0,
                           val iconText: String = "") {

    fun getCenterPointF() {

    }
}
