/*
 * Applies the 12/24-hour choice in three steps: saves it, sends the matching clock format to the
 * watch, then posts a change event.
 */
package com.dradanor.orunningplus.function.settings

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton
import org.greenrobot.eventbus.EventBus

/** 12-hour switch: stores the choice and sets the watch's clock to it. */
class HourFormatCheckListener(private val activity: SystemSetActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        // The device-settings switch writes this same key, so both screens share one stored value.
        SpHelper.put("IS_12HOURFORMAT", isChecked)
        DeviceManager.getInstance().setTimeFormat(if (isChecked) 12 else 24)
        EventBus.getDefault().post(MessageEvent("event_change_unit_format"))
    }
}
