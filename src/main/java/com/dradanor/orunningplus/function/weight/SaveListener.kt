package com.dradanor.orunningplus.function.weight

import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * Save on the weight unit screen: stores the chosen unit under "CURR_UNIT_WEIGHT", tells the
 * weight pages ("event_change_unit") and closes the screen.
 */
class SaveListener(private val activity: WeightUnit) : View.OnClickListener {
    override fun onClick(v: View) {
        SpHelper.put("CURR_UNIT_WEIGHT", activity.unitIndex)
        EventBus.getDefault().post(MessageEvent("event_change_unit"))
        activity.finish()
    }
}
