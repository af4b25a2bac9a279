/*
 * A unit change runs four steps in order: store the unit code, relabel the tv_unit text, post
 * "event_change_unit", then push the metric flag to the watch.
 */
package com.dradanor.orunningplus.function.settings

import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton
import org.greenrobot.eventbus.EventBus

/** Metric switch: on stores CURR_UNIT 0 (metric), off 1 (imperial), and sets the watch to it. */
class UnitCheckListener(private val activity: SystemSetActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        // The mapping is inverted, so checked gives 0 and unchecked gives 1.
        SpHelper.put("CURR_UNIT", if (isChecked) 0 else 1)
        activity.findViewById<TextView>(R.id.tv_unit).setText(if (isChecked) R.string.display_metr else R.string.display_imperial)
        EventBus.getDefault().post(MessageEvent("event_change_unit"))
        // The watch gets the raw switch state, true for metric, not the stored 0/1 code.
        DeviceManager.getInstance().syncUnit(isChecked)
    }
}
