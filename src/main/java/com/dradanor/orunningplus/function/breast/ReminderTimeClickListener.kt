package com.dradanor.orunningplus.function.breast

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dradanor.gojiactive.R
import java.util.Calendar
import java.util.Date

/**
 * The time row of the breast detection screen: picks the hour and minute of the reminder,
 * starting at [time], keeps them in the record and shows them as HH:mm.
 */
class ReminderTimeClickListener(
    private val activity: BreastDetectionActivity,
    private val time: Calendar
) : View.OnClickListener {
    override fun onClick(v: View) {
        TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val picked = Calendar.getInstance().apply { time = date ?: return }
                activity.record.hour = picked.get(Calendar.HOUR_OF_DAY)
                activity.record.minute = picked.get(Calendar.MINUTE)
                activity.findViewById<TextView>(R.id.tv_reminder_time_value_breast_detection).text =
                    String.format("%02d:%02d", activity.record.hour, activity.record.minute)
            }
        }).setDate(time)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .build()
            .show()
    }
}
