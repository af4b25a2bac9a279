package com.dradanor.orunningplus.function.weight

import android.view.View

/**
 * The kilograms row of the weight unit screen: marks it as the chosen unit (0); Save stores it.
 */
class KgUnitListener(private val activity: WeightUnit) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.unitIndex = 0
        activity.refreshUnitSelection()
    }
}
