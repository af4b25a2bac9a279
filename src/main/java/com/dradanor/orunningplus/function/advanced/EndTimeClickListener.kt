/*
 * Opens the end-time wheels on the end time currently shown. OptionsSelectListener, under
 * END_PICKER, writes the confirmed choice back.
 */
package com.dradanor.orunningplus.function.advanced

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_reminder_set.*
import kotlin.jvm.internal.Ref

/** End time row: opens the hour and minute wheels at the time shown. */
class EndTimeClickListener(
    private val activity: ReminderSetActivity,
    private val options1Items: List<String>,
    private val options2Items: List<String>,
    private val unitHour: String,
    private val unitMinute: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Example: with hours "00" to "23", a shown "08:30" opens on hour row 8. A part that is
        // not on its wheel opens on row 0.
        val (hour, minute) = timeIndexes(activity.tv_time_end.text, options1Items, options2Items)
        // The minute unit is read from the shared ref at each click.
        activity.showOptionsPicker(activity.getString(R.string.gps_sport_end), OptionsSelectListener.END_PICKER,
            options1Items, options2Items, emptyList(), hour, minute, unitHour, unitMinute.element)
    }
}
