/*
 * Inflates the round preview layout for the picker and binds a DialConfig into the
 * CircleDialCustomView that is the layout's first child. onBindView takes hand images from the
 * 228-pixel tables when the first stored ZdDialInfo reports a 228×228 dial, and from the round
 * tables otherwise. Each table is indexed by the 1-based serial number in the config.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.view.CircleDialCustomView
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter
import com.vicpin.krealmextensions.queryFirst

/** Draws one dial of the round designer's picker as it will look on the watch. */
class DialItemViewProvider : ScrollPickerAdapter.IViewProvider<Any> {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.layout_dial_design_preview_round, parent, false)

    override fun onBindView(view: View, itemData: Any) {
        // Items must be DialConfig, or the cast throws ClassCastException.
        val config = itemData as DialConfig
        // The layout root must be a ViewGroup whose first child is the dial view.
        // DialScrolledListener reads the same child.
        val dial = (view as ViewGroup).getChildAt(0) as CircleDialCustomView
        // With no stored ZdDialInfo the let yields null, and "== true" then treats the dial as the
        // normal size.
        val small = ZdDialInfo().queryFirst()?.let { it.dialWidth == 228 && it.dialHeight == 228 } == true
        // In pointer mode the element count is pointerElementCount; otherwise it is
        // numberElementCount.
        dial.setLayout(config.pointer, if (config.pointer) config.pointerElementCount else config.numberElementCount)
        dial.setDialElementList(config.elements)
        dial.setDialElementColor(config.elementsTextColor)
        // pointerSerialImg is 1-based: 1 picks index 0 and 6 picks index 5. A value of 0 or 7
        // throws ArrayIndexOutOfBoundsException.
        dial.setPointerDialHour((if (small) HOURS_228 else HOURS)[config.pointerSerialImg - 1])
        // The second hand uses the same serial number and size choice as the hour hand, so the two
        // always come from matching tables.
        dial.setPointerDialSecond((if (small) SECONDS_228 else SECONDS)[config.pointerSerialImg - 1])
        dial.setPointerDialSecondColor(config.pointerSecondColor)
        // A scaleSerialImg of 0 or below passes -1, meaning no scale image. A value of 3 picks
        // SCALES[2].
        dial.setScaleDial(if (config.scaleSerialImg > 0) SCALES[config.scaleSerialImg - 1] else -1)
        dial.setNumDialNumColor(config.numberColor)
        dial.setDialBg(config.bgBitmap)
    }

    /**
     * Each table holds six resource ids, in the order of serial numbers 1 to 6.
     */
    companion object {
        private val HOURS = intArrayOf(R.mipmap.dial_design_round_pointer_hour1, R.mipmap.dial_design_round_pointer_hour2, R.mipmap.dial_design_round_pointer_hour3,
            R.mipmap.dial_design_round_pointer_hour4, R.mipmap.dial_design_round_pointer_hour5, R.mipmap.dial_design_round_pointer_hour6)
        private val SECONDS = intArrayOf(R.mipmap.dial_design_round_pointer_second1, R.mipmap.dial_design_round_pointer_second2, R.mipmap.dial_design_round_pointer_second3,
            R.mipmap.dial_design_round_pointer_second4, R.mipmap.dial_design_round_pointer_second5, R.mipmap.dial_design_round_pointer_second6)
        private val HOURS_228 = intArrayOf(R.mipmap.dial_design_pointer_hour1_228, R.mipmap.dial_design_pointer_hour2_228, R.mipmap.dial_design_pointer_hour3_228,
            R.mipmap.dial_design_pointer_hour4_228, R.mipmap.dial_design_pointer_hour5_228, R.mipmap.dial_design_pointer_hour6_228)
        private val SECONDS_228 = intArrayOf(R.mipmap.dial_design_pointer_second1_228, R.mipmap.dial_design_pointer_second2_228, R.mipmap.dial_design_pointer_second3_228,
            R.mipmap.dial_design_pointer_second4_228, R.mipmap.dial_design_pointer_second5_228, R.mipmap.dial_design_pointer_second6_228)
        private val SCALES = intArrayOf(R.mipmap.dial_design_round_scale_type2_1, R.mipmap.dial_design_round_scale_type2_2, R.mipmap.dial_design_round_scale_type2_3,
            R.mipmap.dial_design_round_scale_type2_4, R.mipmap.dial_design_round_scale_type2_5, R.mipmap.dial_design_round_scale_type2_6)
    }
}
