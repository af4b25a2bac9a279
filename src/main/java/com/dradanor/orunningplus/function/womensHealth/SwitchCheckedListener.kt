package com.dradanor.orunningplus.function.womensHealth

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.alarm.ReminderAlarmHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton

/**
 * The reminder switch of the cycle settings: stores it ("first_womens_health_setting" and the
 * cycle's isOpen); on, the period reminder is planned; off, its alarm is cancelled.
 */
class SwitchCheckedListener(private val activity: PhysiologyGoalsSettingRemindActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        SpHelper.put("first_womens_health_setting", isChecked)
        activity.menstruationInfo.isOpen = isChecked
        UserManager.getInstance().saveMenstruationBean(activity.menstruationInfo)
        if (isChecked) {
            activity.scheduleMenstruationReminder()
        } else {
            ReminderAlarmHelper.pendingIntent?.let { ReminderAlarmHelper.alarmManager.cancel(it) }
        }
    }
}
