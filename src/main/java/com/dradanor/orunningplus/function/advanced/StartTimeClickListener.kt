package com.dradanor.orunningplus.function.advanced

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_reminder_set.*
import kotlin.jvm.internal.Ref

/** Start time row: opens the hour and minute wheels at the time shown. */
class StartTimeClickListener(
    private val activity: ReminderSetActivity,
    private val options1Items: List<String>,
    private val options2Items: List<String>,
    private val unitHour: String,
    private val unitMinute: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val (hour, minute) = timeIndexes(activity.tv_time_start.text, options1Items, options2Items)
        activity.showOptionsPicker(activity.getString(R.string.start), OptionsSelectListener.START_PICKER,
            options1Items, options2Items, emptyList(), hour, minute, unitHour, unitMinute.element)
    }
}

/** The wheel rows of a shown "HH:mm" time (row 0 for a part that is not on its wheel). */
internal fun timeIndexes(shown: CharSequence, hours: List<String>, minutes: List<String>): Pair<Int, Int> {
    val parts = shown.split(":")
    val hour = hours.indexOf(parts.getOrNull(0)?.trim()).coerceAtLeast(0)
    val minute = minutes.indexOf(parts.getOrNull(1)?.trim()).coerceAtLeast(0)
    return Pair(hour, minute)
}
