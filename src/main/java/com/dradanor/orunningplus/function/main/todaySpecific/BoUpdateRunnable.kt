/*
 * Fills the value and time text views of the fragment's current page from one reading, or from the
 * defaults when the bean is null.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the latest blood-oxygen reading and its time; without one, "0%" and "00:00".
 */
class BoUpdateRunnable(private val fragment: TodaySpecificFragment, private val bean: BOBean?) : Runnable {
    override fun run() {
        // When the fragment has no view, because it was not yet created or was already destroyed,
        // the run does nothing.
        val page = fragment.view ?: return
        val date = bean?.date
        page.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "${bean?.bloodOxygen ?: 0}%"
        // Formats the time as 24-hour HH:mm in the device's zone, so a reading at 2:05 pm shows
        // 14:05.
        page.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.text =
            if (date == null) "00:00" else SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }
}
