package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity
import com.dradanor.orunningplus.manager.DeviceManager

/** Do-not-disturb row: opens the reminder page of type 3 (quiet hours) while the watch is linked. */
class DisturbClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (DeviceManager.getInstance().isConnected()) {
            activity.startActivity(Intent(activity, ReminderSetActivity::class.java).putExtra("RemindType", 3))
        } else {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
        }
    }
}
