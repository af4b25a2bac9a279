package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/** The time wheels were confirmed: the alarm takes the chosen hour and minute. */
class OptionsSelectListener(
    private val hours: List<String>,
    private val minutes: List<String>,
    private val activity: AddRemindActivity
) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        activity.mPresenter.setTime(hours[options1], minutes[options2])
    }
}
