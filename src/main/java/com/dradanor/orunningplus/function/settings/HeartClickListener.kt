package com.dradanor.orunningplus.function.settings

import android.view.View

/** Heart rate alarm row: opens its reminder page (RemindType 1) while the watch is linked. */
class HeartClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminderSettings(1)
    }
}
