package com.dradanor.orunningplus.function.breast

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.enums.TimeFormat
import com.dradanor.orunningplus.utils.ResourceHelper
import java.util.Calendar
import java.util.Date

/**
 * The date row of the breast detection screen: picks the exam day, opening on [selected], any day
 * up to [end], keeps it in the record and shows it in the date format [timeFormat] ("time_format").
 */
class IntervalClickListener(
    private val activity: BreastDetectionActivity,
    private val selected: Calendar,
    private val end: Calendar,
    private val timeFormat: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val picked = Calendar.getInstance().apply { time = date ?: return }
                activity.record.year = picked.get(Calendar.YEAR)
                activity.record.month = picked.get(Calendar.MONTH) + 1
                activity.record.day = picked.get(Calendar.DAY_OF_MONTH)
                activity.findViewById<TextView>(R.id.tv_time_interval_breast_detection).text =
                    ResourceHelper.formatDate(
                        activity.record.year, activity.record.month, activity.record.day,
                        TimeFormat.values()[timeFormat]
                    )
            }
        }).setRangDate(null, end)
            .setDate(selected)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
            .show()
    }
}
