package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.view.View

/**
 * "One week" on the reminder day screen: hands 7 (days before the date) back to the breast
 * detection screen and closes.
 */
class TimeThreeClickListener(private val intent: Intent, private val activity: ReminderDaySelectActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.setResult(activity.requestCode, intent.putExtra("result", 7))
        activity.finish()
    }
}
