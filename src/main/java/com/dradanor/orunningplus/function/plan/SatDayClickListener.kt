package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Saturday on the change-days screen: picks it as a running day or drops it; a picked day shows the
 * check mark.
 */
class SatDayClickListener(private val activity: PlanSettingChangeDaysActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedSat = !activity.selectedSat
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (activity.selectedSat) checked else null, null)
    }
}
