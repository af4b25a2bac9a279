package com.dradanor.orunningplus.function.womensHealth

import android.widget.CompoundButton
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.alarm.ReminderAlarmHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton

/**
 * The reminder switch of the cycle settings: stores it ("first_womens_health_setting" and the
 * cycle's isOpen); on, the period reminder is planned; off, its alarm is cancelled.
 * On the pregnancy settings the same for the pregnancy reminder ("first_pregnancy_setting", the
 * record's pregnancyIsOpen and the due-date reminder).
 */
class SwitchCheckedListener private constructor(
    private val cycleScreen: PhysiologyGoalsSettingRemindActivity?,
    private val pregnancyScreen: PhysiologyGoalsSettingPregnancyActivity?
) : SwitchButton.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    constructor(activity: PhysiologyGoalsSettingRemindActivity) : this(activity, null)

    constructor(activity: PhysiologyGoalsSettingPregnancyActivity) : this(null, activity)

    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) = changed(isChecked)

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) = changed(isChecked)

    private fun changed(isChecked: Boolean) {
        cycleScreen?.let { activity ->
            SpHelper.put("first_womens_health_setting", isChecked)
            activity.menstruationInfo.isOpen = isChecked
            UserManager.getInstance().saveMenstruationBean(activity.menstruationInfo)
            if (isChecked) {
                activity.scheduleMenstruationReminder()
            } else {
                ReminderAlarmHelper.pendingIntent?.let { ReminderAlarmHelper.alarmManager.cancel(it) }
            }
        }
        pregnancyScreen?.let { activity ->
            SpHelper.put("first_pregnancy_setting", isChecked)
            activity.menstruationBean.pregnancyIsOpen = isChecked
            UserManager.getInstance().saveMenstruationBean(activity.menstruationBean)
            if (isChecked && activity.menstruationBean.pregnancyDueDate != null) {
                activity.scheduleDueDateAlarm()
            } else if (!isChecked) {
                ReminderAlarmHelper.pendingIntent?.let { ReminderAlarmHelper.alarmManager.cancel(it) }
            }
        }
    }
}
