package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.view.View

/**
 * "Remind before" row: opens the choice of days, whose answer comes back as request 100.
 */
class PreMonthClickListener(private val activity: BreastDetectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivityForResult(Intent(activity, ReminderDaySelectActivity::class.java), 100)
    }
}
