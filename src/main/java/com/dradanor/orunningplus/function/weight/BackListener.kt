package com.dradanor.orunningplus.function.weight

import android.view.View

/**
 * Back arrow of the weight unit screen: leaves without saving.
 */
class BackListener(private val activity: WeightUnit) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
