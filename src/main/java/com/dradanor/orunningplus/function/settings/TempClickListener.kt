package com.dradanor.orunningplus.function.settings

import android.view.View

/** Temperature alarm row: opens its reminder page (RemindType 6) while the watch is linked. */
class TempClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReminderSettings(6)
    }
}
