package com.dradanor.orunningplus.utils

import android.content.res.ColorStateList

/**
 * Colours of a tab or menu item: colors[0] when not selected, colors[1] when checked or selected.
 */
object ColorStateListUtils {
    fun createColorStateList(colors: IntArray): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(colors[1], colors[1], colors[0])
    )
}
