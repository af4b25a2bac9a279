package com.dradanor.orunningplus.function.unit

import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/** Celsius row: temperatures in degrees Celsius, on the app and the watch. */
class UnitThreeClickListener(private val activity: UnitSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SpHelper.put("CURR_UNIT_TEMP", 0)
        activity.refreshTempUnitSelect()
    }
}
