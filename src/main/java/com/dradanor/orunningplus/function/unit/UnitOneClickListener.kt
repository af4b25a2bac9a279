package com.dradanor.orunningplus.function.unit

import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/** Metric row: distances and weights in kilometres and kilograms, on the app and the watch. */
class UnitOneClickListener(private val activity: UnitSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SpHelper.put("CURR_UNIT", 0)
        activity.refreshUnitSelect()
    }
}
