package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R

/**
 * "Reminder time" row of the cycle settings: opens the hour and minute picker.
 */
class ReminderTimeClickListener(private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showOptionsPicker(
            activity.getString(R.string.womensHealth_reminderTitle), OptionsSelectListener.TYPE_TIME,
            activity.hourOptions, activity.minuteOptions, activity.menstruationInfo.endHour
        )
    }
}
