/*
 * Starts the weekly report activity from the fragment. The activity is referenced by its class,
 * not by a name string.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.weeklyNewspaper.WeeklyNewspaperActivity

/**
 * Opens the weekly report.
 */
class WeeklyClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tap is ignored while the fragment has no context.
        val context = fragment.context ?: return
        val intent = Intent(context, WeeklyNewspaperActivity::class.java)
        fragment.startActivity(intent)
    }
}
