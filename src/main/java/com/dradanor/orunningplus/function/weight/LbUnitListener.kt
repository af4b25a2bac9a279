package com.dradanor.orunningplus.function.weight

import android.view.View

/**
 * The pounds row of the weight unit screen: marks it as the chosen unit (1); Save stores it.
 */
class LbUnitListener(private val activity: WeightUnit) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.unitIndex = 1
        activity.refreshUnitSelection()
    }
}
