/*
 * A Runnable that writes sleep durations into the fragment's page. Each minute count is split into
 * an hours view and a remaining-minutes view.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.view.them.ThemeTextView

/**
 * Shows the night's total, deep and light sleep as hours and minutes.
 */
class SleepUiTask(
    private val fragment: IcTodaySpecificFragment,
    private val totalMinutes: Int,
    private val deepMinutes: Int?,
    private val lightMinutes: Int?
) : Runnable {
    override fun run() {
        // If the fragment has no view yet, or no longer has one, nothing is shown.
        val page = fragment.view ?: return
        show(page, R.id.tv_specific_sleep, R.id.tv_specific_sleep_min, totalMinutes)
        show(page, R.id.tv_specific_sleep_deep, R.id.tv_specific_sleep_min_deep, deepMinutes ?: 0)
        show(page, R.id.tv_specific_sleep_light, R.id.tv_specific_sleep_min_light, lightMinutes ?: 0)
    }

    private fun show(page: android.view.View, hourId: Int, minuteId: Int, minutes: Int) {
        // For example, 437 minutes shows 7 and 17. Null deep or light counts show 0 and 0.
        page.findViewById<ThemeTextView>(hourId)?.text = (minutes / 60).toString()
        page.findViewById<ThemeTextView>(minuteId)?.text = (minutes % 60).toString()
    }
}
