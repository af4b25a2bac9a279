package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View

/** Reminders row: opens the watch's alarm list (while the watch is linked). */
class ReminderClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(RemindSettingsActivity::class.java)
    }
}
