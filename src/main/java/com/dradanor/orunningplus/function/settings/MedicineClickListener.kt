package com.dradanor.orunningplus.function.settings

import android.view.View

/** Medicine row of the health reminders: opens its reminder page (RemindType 9). */
class MedicineClickListener(private val activity: HealthActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminder(9)
    }
}
