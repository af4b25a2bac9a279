package com.dradanor.orunningplus.function.advanced

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_reminder_set.*

/**
 * A reminder picker was confirmed. picker says which: START_PICKER and END_PICKER write "HH:mm"
 * (an empty minute wheel means on the hour), INTERVAL_PICKER writes the minutes.
 */
class OptionsSelectListener(
    private val picker: Int,
    private val activity: ReminderSetActivity,
    private val options1Items: List<String>,
    private val options2Items: List<String>
) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val first = options1Items.getOrNull(options1) ?: return
        when (picker) {
            INTERVAL_PICKER -> activity.tv_time_interval.text = first + " " + activity.getString(R.string.minuteshort)
            else -> {
                val time = first + ":" + (options2Items.getOrNull(options2) ?: "00")
                if (picker == START_PICKER) activity.tv_time_start.text = time else activity.tv_time_end.text = time
            }
        }
    }

    companion object {
        const val START_PICKER = 1
        const val END_PICKER = 2
        const val INTERVAL_PICKER = 3
    }
}
