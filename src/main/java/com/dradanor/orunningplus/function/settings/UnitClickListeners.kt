/*
 * Seven click listeners share one select helper that writes a setting, shows the one check mark
 * matching it and posts a format-change event.
 */
package com.dradanor.orunningplus.function.settings

import android.view.View
import android.widget.ImageView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/* The seven rows of the date format screen: rows 1-4 pick "time_format" 0-3 (the date order),
   rows 5-7 pick "time_format_week" 0-2 (the first day of the week). */

private val DATE_MARKS = intArrayOf(R.id.iv_select_1, R.id.iv_select_2, R.id.iv_select_3, R.id.iv_select_4)
/**
 * Index i of each array is the check mark for stored value i, so the arrays' order must match the
 * values the listeners pass.
 */
private val WEEK_MARKS = intArrayOf(R.id.iv_select_5, R.id.iv_select_6, R.id.iv_select_7)

/** Stores the choice, moves the checkmark to its row and tells the screens that show dates. */
private fun select(activity: TimeFormatActivity, key: String, marks: IntArray, value: Int) {
    SpHelper.put(key, value)
    // A mark is visible only when its index equals value. For example, value 2 with DATE_MARKS
    // shows iv_select_3 and hides the other three. A value outside the array hides the whole
    // group.
    marks.forEachIndexed { index, id ->
        activity.findViewById<ImageView>(id).visibility = if (index == value) View.VISIBLE else View.GONE
    }
    // Both keys post this same event, including "time_format_week" changes.
    EventBus.getDefault().post(MessageEvent("event_change_unit_format"))
}

class UnitClickListener1(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format", DATE_MARKS, 0)
}

class UnitClickListener2(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format", DATE_MARKS, 1)
}

class UnitClickListener3(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format", DATE_MARKS, 2)
}

class UnitClickListener4(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format", DATE_MARKS, 3)
}

/**
 * The week listeners index WEEK_MARKS, so their values stay 0 to 2 and leave the date-order marks
 * untouched.
 */
class UnitClickListener5(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format_week", WEEK_MARKS, 0)
}

class UnitClickListener6(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format_week", WEEK_MARKS, 1)
}

class UnitClickListener7(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) = select(activity, "time_format_week", WEEK_MARKS, 2)
}
