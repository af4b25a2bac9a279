package com.dradanor.orunningplus.function.plan

import android.view.View

/** The reminder row of the plan settings: opens the reminder time screen. */
class PlanReminderEndClickListener(private val activity: PlanSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startTo(PlanSettingRemindersActivity::class.java)
    }
}
