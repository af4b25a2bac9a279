package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the cycle calendar of women's health.
 * The screen is named, not referenced, while the detail screens are not in the build yet.
 */
class CycleClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.womensHealth.CalenderPhysiologyActivity")
        fragment.startActivity(intent)
    }
}
