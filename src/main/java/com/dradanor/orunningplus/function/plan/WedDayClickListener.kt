package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Wednesday on the change-days screen: picks it as a running day or drops it; a picked day shows the
 * check mark.
 */
class WedDayClickListener(private val activity: PlanSettingChangeDaysActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedWed = !activity.selectedWed
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (activity.selectedWed) checked else null, null)
    }
}
