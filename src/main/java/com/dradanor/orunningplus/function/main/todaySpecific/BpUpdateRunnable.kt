/*
 * Fills the blood-pressure card from two beans: the pressures come from reading and the clock time
 * from latest, so the two can be different measurements.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows a blood-pressure reading ("systolic/diastolic") on the card and the time of [latest].
 */
class BpUpdateRunnable(
    private val fragment: TodaySpecificFragment,
    private val reading: BPBean,
    private val latest: BPBean
) : Runnable {
    override fun run() {
        // If the fragment's view is gone, the run does nothing.
        val page = fragment.view ?: return
        page.findViewById<ThemeTextView>(R.id.tv_bp_line)?.text = "${reading.sbp}/${reading.dbp}"
        // If latest has no date, the time label keeps its old text.
        latest.date?.let {
            page.findViewById<ThemeTextView>(R.id.tv_last_bp_time)?.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(it)
        }
    }
}
