package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_stride.*

/**
 * First wheel of the running stride page: whole centimetres, or feet while the unit wheel shows
 * feet and inches.
 */
class RunStrideIntegerWheelListener(
    private val fragment: RunStrideFragment,
    private val centimeters: List<String>,
    private val feetOptions: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.strideText = if (fragment.wv_three.currentItem == 0) centimeters[index] else feetOptions[index]
        fragment.updateStrideValue()
    }
}

/**
 * Works out strideValue in centimetres from the two picks: "100" and ".5" give 100.5, and 2' with
 * 6" gives 30 inches, 76.2 cm.
 */
internal fun RunStrideFragment.updateStrideValue() {
    strideValue = if (wv_three.currentItem == 0) {
        (strideText + decimalSuffix).toFloat()
    } else {
        (strideText.removeSuffix("'").toFloat() * 12 + decimalSuffix.removeSuffix("\"").toFloat()) * 2.54f
    }
}
