package com.dradanor.orunningplus.function.unit

import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/** Imperial row: distances and weights in miles and pounds, on the app and the watch. */
class UnitTwoClickListener(private val activity: UnitSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SpHelper.put("CURR_UNIT", 1)
        activity.refreshUnitSelect()
    }
}
