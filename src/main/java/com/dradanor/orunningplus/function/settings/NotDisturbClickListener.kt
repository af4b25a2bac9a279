package com.dradanor.orunningplus.function.settings

import android.view.View

/** Do-not-disturb row: opens its reminder page (RemindType 3) while the watch is linked. */
class NotDisturbClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminderSettings(3)
    }
}
