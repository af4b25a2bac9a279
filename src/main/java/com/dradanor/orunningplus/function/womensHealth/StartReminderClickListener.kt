package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R
import kotlin.jvm.internal.Ref

/**
 * Row of the cycle settings: opens the picker of its number of days, on the current value.
 */
class StartReminderClickListener(private val startReminder: Ref.IntRef, private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showOptionsPicker(
            activity.getString(R.string.womensHealth_menstruation), OptionsSelectListener.TYPE_START_REMINDER, activity.weekOptions, emptyList(),
            activity.weekOptions.indexOf(startReminder.element.toString()).coerceAtLeast(0)
        )
    }
}
