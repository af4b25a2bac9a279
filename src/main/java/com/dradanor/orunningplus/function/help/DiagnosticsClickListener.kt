package com.dradanor.orunningplus.function.help

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity

/** Diagnostics row: opens the check of permissions, app and firmware versions. */
class DiagnosticsClickListener(private val activity: HelpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, DiagnosticsActivity::class.java))
    }
}
