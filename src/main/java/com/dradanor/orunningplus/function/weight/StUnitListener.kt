package com.dradanor.orunningplus.function.weight

import android.view.View

/**
 * The stones row of the weight unit screen: marks it as the chosen unit (2); Save stores it.
 */
class StUnitListener(private val activity: WeightUnit) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.unitIndex = 2
        activity.refreshUnitSelection()
    }
}
