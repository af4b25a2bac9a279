/*
 * Unlike the blood-oxygen task, the bean here cannot be null, so there are no fallback values; it
 * still does nothing once the fragment's view is gone, and it formats the time as 24-hour HH:mm in
 * the default locale.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the latest heart-rate reading and its time on the heart card.
 */
class HeartRateUiTask(private val bean: HeartRateBean, private val fragment: IcTodaySpecificFragment) : Runnable {
    override fun run() {
        val page = fragment.view ?: return
        page.findViewById<ThemeTextView>(R.id.tv_hr_line)?.text = bean.heartrate.toString()
        page.findViewById<ThemeTextView>(R.id.tv_last_hr_time)?.text =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(bean.date)
    }
}
