package com.dradanor.orunningplus.function.settings

import android.view.View

/** Meeting row of the health reminders: opens its reminder page (RemindType 10). */
class MeetingClickListener(private val activity: HealthActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminder(10)
    }
}
