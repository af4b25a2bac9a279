package com.dradanor.orunningplus.function.settings

import android.view.View

/** Sedentary row of the health reminders: opens its reminder page (RemindType 0). */
class SedentaryClickListener(private val activity: HealthActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminder(0)
    }
}
