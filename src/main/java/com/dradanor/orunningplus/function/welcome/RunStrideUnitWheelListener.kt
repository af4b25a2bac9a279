package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_stride.*

/**
 * Unit wheel of the running stride page: 0 centimetres, 1 feet and inches. The other two wheels
 * get the lists of that unit, back at their first positions (100.0 cm, or 1' 0"), and the stride
 * follows them.
 */
class RunStrideUnitWheelListener(
    private val fragment: RunStrideFragment,
    private val centimeters: List<String>,
    private val decimals: List<String>,
    private val feetOptions: List<String>,
    private val inches: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        val metric = index == 0
        val whole = if (metric) centimeters else feetOptions
        val part = if (metric) decimals else inches
        val wholeIndex = if (metric) 70 else 0
        fragment.wv_one.adapter = ArrayWheelAdapter(whole)
        fragment.wv_one.currentItem = wholeIndex
        fragment.wv_two.adapter = ArrayWheelAdapter(part)
        fragment.wv_two.currentItem = 0
        fragment.strideText = whole[wholeIndex]
        fragment.decimalSuffix = part[0]
        fragment.updateStrideValue()
    }
}
