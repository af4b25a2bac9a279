package com.dradanor.orunningplus.function.help

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity

/** Report a problem row: opens the report form. */
class FeedbackClickListener(private val activity: HelpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, FeedBackActivity::class.java))
    }
}
