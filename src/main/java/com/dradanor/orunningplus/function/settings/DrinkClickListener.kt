package com.dradanor.orunningplus.function.settings

import android.view.View

/** Drink row of the health reminders: opens its reminder page (RemindType 2). */
class DrinkClickListener(private val activity: HealthActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminder(2)
    }
}
