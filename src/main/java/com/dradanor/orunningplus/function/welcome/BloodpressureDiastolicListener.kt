package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * First wheel of the blood pressure page: the lower (diastolic) value.
 */
class BloodpressureDiastolicListener(
    private val fragment: BloodpressureFragment,
    private val values: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.diastolicValue = values[index]
    }
}
