package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.view.View

/**
 * "One day" on the reminder day screen: hands 1 (days before the date) back to the breast
 * detection screen and closes.
 */
class TimeOneClickListener(private val intent: Intent, private val activity: ReminderDaySelectActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.setResult(activity.requestCode, intent.putExtra("result", 1))
        activity.finish()
    }
}
