package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_stride.*

/**
 * Second wheel of the running stride page: tenths of a centimetre, or inches while the unit wheel
 * shows feet and inches.
 */
class WheelSelectListener(
    private val fragment: RunStrideFragment,
    private val decimals: List<String>,
    private val inches: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.decimalSuffix = if (fragment.wv_three.currentItem == 0) decimals[index] else inches[index]
        fragment.updateStrideValue()
    }
}
