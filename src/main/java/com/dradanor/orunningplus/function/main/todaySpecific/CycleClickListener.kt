/*
 * A tap starts CalenderPhysiologyActivity from the fragment with no extras, so the calendar does
 * not get the day this page shows.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.womensHealth.CalenderPhysiologyActivity

/**
 * Opens the cycle calendar of women's health.
 */
class CycleClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A detached fragment ignores the tap.
        val context = fragment.context ?: return
        val intent = Intent(context, CalenderPhysiologyActivity::class.java)
        fragment.startActivity(intent)
    }
}
