package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Sunday on the change-days screen: picks it as a running day or drops it; a picked day shows the
 * check mark.
 */
class SunDayClickListener(private val activity: PlanSettingChangeDaysActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedSun = !activity.selectedSun
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (activity.selectedSun) checked else null, null)
    }
}
