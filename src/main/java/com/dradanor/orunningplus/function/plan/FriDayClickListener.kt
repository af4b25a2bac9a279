package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Friday on the change-days screen: picks it as a running day or drops it; a picked day shows the
 * check mark.
 */
class FriDayClickListener(private val activity: PlanSettingChangeDaysActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedFri = !activity.selectedFri
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (activity.selectedFri) checked else null, null)
    }
}
