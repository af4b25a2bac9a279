package com.dradanor.orunningplus.function.advanced

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_reminder_set.*
import kotlin.jvm.internal.Ref

/**
 * Interval row: opens the wheel of the intervals this watch offers, at the interval shown (or at
 * intervalMin, the row the stored reminder gave).
 */
class IntervalClickListener(
    private val activity: ReminderSetActivity,
    private val interval: List<String>,
    private val intervalMin: Ref.IntRef,
    private val intervalMax: Ref.IntRef,
    private val unitMinute: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (interval.isEmpty()) return
        val shown = activity.tv_time_interval.text.split(" ").first()
        var selected = interval.indexOf(shown)
        if (selected < 0) selected = intervalMin.element.coerceIn(0, interval.size - 1)
        activity.showOptionsPicker(activity.getString(R.string.sport_chart_time), OptionsSelectListener.INTERVAL_PICKER,
            interval, emptyList(), emptyList(), selected, intervalMax.element, unitMinute.element, "")
    }
}
