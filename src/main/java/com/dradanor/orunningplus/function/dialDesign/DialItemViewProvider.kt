/*
 * Turns a DialConfig into what a DialCustomView shows for one entry of the square designer's
 * picker. createView makes a fresh view sized to the watch's dial, and onBindView copies each
 * setting of the config onto it, with the background last.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import android.view.ViewGroup
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.main.clockface.DialLists
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter

/** Draws one dial of the square designer's picker as it will look on the watch. */
class DialItemViewProvider : ScrollPickerAdapter.IViewProvider<DialConfig> {
    // The watch's proportions, as the dial is captured at the watch's size (square while the watch
    // has told none); the picker keeps them.
    override fun createView(parent: ViewGroup): View = DialCustomView(parent.context).apply {
        val watch = DialLists.watchDialInfo()
        // Layout params are only set here when both sizes are positive.
        if (watch.dialWidth > 0 && watch.dialHeight > 0) layoutParams = ViewGroup.LayoutParams(watch.dialWidth, watch.dialHeight)
    }

    override fun onBindView(view: View, itemData: DialConfig) {
        val dial = view as DialCustomView
        if (itemData.pointer) dial.setPointerDial() else dial.setNumberDial()
        dial.setPointerDialElementCount(itemData.pointerElementCount)
        dial.setNumDialElementCount(itemData.numberElementCount)
        // Gives one state per element of the config, in the list's order; only the element kind is
        // passed on.
        dial.setDialElementList(itemData.elements.map { DialCustomView.DialElementState(it.element) })
        dial.setDialElementColor(itemData.elementsTextColor)
        // Hand styles run from 1 to 6 and pick entries 0 to 5 of HOURS and SECONDS. designedDials
        // turns a saved style of 0 or less into 1.
        dial.setPointerDialHour(HOURS[itemData.pointerSerialImg - 1])
        dial.setPointerDialSecond(SECONDS[itemData.pointerSerialImg - 1])
        dial.setPointerDialSecondColor(itemData.pointerSecondColor)
        // A scale number below 0 means no scale, so the flag turns the scale off. The index is
        // held at 0 so the array read stays in range, e.g. -1 reads SCALES[0] with the flag false.
        dial.setPointerDialScale(itemData.scaleSerialImg >= 0, SCALES[itemData.scaleSerialImg.coerceAtLeast(0)])
        dial.setNumDialNumColor(itemData.numberColor)
        dial.setDialBg(itemData.bgBitmap)
    }

    /**
     * The drawables of the six hand styles and the six scale styles, in style order.
     */
    companion object {
        private val HOURS = intArrayOf(R.mipmap.dial_design_pointer_hour1, R.mipmap.dial_design_pointer_hour2, R.mipmap.dial_design_pointer_hour3,
            R.mipmap.dial_design_pointer_hour4, R.mipmap.dial_design_pointer_hour5, R.mipmap.dial_design_pointer_hour6)
        private val SECONDS = intArrayOf(R.mipmap.dial_design_pointer_second1, R.mipmap.dial_design_pointer_second2, R.mipmap.dial_design_pointer_second3,
            R.mipmap.dial_design_pointer_second4, R.mipmap.dial_design_pointer_second5, R.mipmap.dial_design_pointer_second6)
        private val SCALES = intArrayOf(R.mipmap.dial_design_scale_type1_0, R.mipmap.dial_design_scale_type1_1, R.mipmap.dial_design_scale_type1_2,
            R.mipmap.dial_design_scale_type1_3, R.mipmap.dial_design_scale_type1_4, R.mipmap.dial_design_scale_type1_5)
    }
}
