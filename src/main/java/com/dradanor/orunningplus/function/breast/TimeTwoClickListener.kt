package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.view.View

/**
 * "Two days" on the reminder day screen: hands 2 (days before the date) back to the breast
 * detection screen and closes.
 */
class TimeTwoClickListener(private val intent: Intent, private val activity: ReminderDaySelectActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.setResult(activity.requestCode, intent.putExtra("result", 2))
        activity.finish()
    }
}
