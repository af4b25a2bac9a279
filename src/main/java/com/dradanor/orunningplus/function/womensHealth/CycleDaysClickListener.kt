package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R
import kotlin.jvm.internal.Ref

/**
 * Row of the cycle settings: opens the picker of its number of days, on the current value.
 */
class CycleDaysClickListener(private val cycleDays: Ref.IntRef, private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showOptionsPicker(
            activity.getString(R.string.womensHealth_menstruation), OptionsSelectListener.TYPE_CYCLE, activity.cycleDayOptions, emptyList(),
            activity.cycleDayOptions.indexOf(cycleDays.element.toString()).coerceAtLeast(0)
        )
    }
}
