package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Monday on the change-days screen: picks it as a running day or drops it; a picked day shows the
 * check mark.
 */
class MonDayClickListener(private val activity: PlanSettingChangeDaysActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedMon = !activity.selectedMon
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (activity.selectedMon) checked else null, null)
    }
}
