package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.view.View

/**
 * "History" row: opens the list of the reminders given so far.
 */
class HistoryClickListener(private val activity: BreastDetectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, BreastDetectionHistoryActivity::class.java))
    }
}
