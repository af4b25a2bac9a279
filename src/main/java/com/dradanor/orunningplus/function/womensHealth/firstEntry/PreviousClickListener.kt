package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.view.View
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.womensHealth.saveCycleSetting
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * The forward arrow of the last first-entry page: the cycle entered on the pages before is
 * stored, so the set-up is marked done ("first_womens_health") with the feature on and the
 * cycle mode chosen; the settings enable their rows and the first-entry pages close.
 */
class PreviousClickListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        SpHelper.put("first_womens_health", true)
        SpHelper.put("first_womens_health_button_open", true)
        SpHelper.put("first_selected_mode", SpHelper.getString("first_selected_mode", "0"))
        saveCycleSetting()
        EventBus.getDefault().post(MessageEvent("event_first_menstrual_cycle"))
        EventBus.getDefault().post(MessageEvent("PHYSIOLOGICAL_CYCLE_INIT"))
    }
}
