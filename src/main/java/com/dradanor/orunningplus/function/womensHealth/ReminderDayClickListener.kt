package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.SpHelper

/**
 * "Remind before" row of the cycle settings: opens the picker of none, one day, two days or one
 * week before the period ("REMINDTIMEDAY" 0 to 3).
 */
class ReminderDayClickListener(private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val options = listOf(
            activity.getString(R.string.womensHealth_reminderNone),
            activity.getString(R.string.womensHealth_reminderOneDay),
            activity.getString(R.string.womensHealth_reminderTwoDay),
            activity.getString(R.string.womensHealth_reminderOneWeek)
        )
        activity.showOptionsPicker(
            activity.getString(R.string.womensHealth_reminderTitle), OptionsSelectListener.TYPE_REMIND_DAY,
            options, emptyList(), SpHelper.getInt("REMINDTIMEDAY", 0).coerceIn(0, 3)
        )
    }
}
