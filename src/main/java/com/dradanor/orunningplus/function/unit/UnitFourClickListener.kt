package com.dradanor.orunningplus.function.unit

import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/** Fahrenheit row: temperatures in degrees Fahrenheit, on the app and the watch. */
class UnitFourClickListener(private val activity: UnitSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SpHelper.put("CURR_UNIT_TEMP", 1)
        activity.refreshTempUnitSelect()
    }
}
