package com.dradanor.orunningplus.function.advanced

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton

/** Raise-to-wake switch: stores the choice and turns the gesture on or off on the watch. */
class WristSwitchListener(private val activity: GestureActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        activity.isActive = isChecked
        SpHelper.put("IS_WRIST", isChecked)
        DeviceManager.getInstance().setWristWake(isChecked)
    }
}
