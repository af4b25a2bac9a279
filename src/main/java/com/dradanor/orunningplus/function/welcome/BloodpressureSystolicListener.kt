package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Second wheel of the blood pressure page: the upper (systolic) value.
 */
class BloodpressureSystolicListener(
    private val fragment: BloodpressureFragment,
    private val values: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.systolicValue = values[index]
    }
}
