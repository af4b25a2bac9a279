package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.view.them.ThemeTextView

/**
 * Shows the night's sleep on the sleep card as hours and minutes.
 */
class SleepUpdateRunnable(private val fragment: TodaySpecificFragment, private val totalMinutes: Int) : Runnable {
    override fun run() {
        val page = fragment.view ?: return
        page.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)?.text = (totalMinutes / 60).toString()
        page.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min)?.text = (totalMinutes % 60).toString()
    }
}
