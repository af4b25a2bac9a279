package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.bean.SettingItem
import com.suke.widget.SwitchButton

/**
 * A settings row's switch: the row takes the new value and runs its action with it. Binding sets
 * the switch to the row's value first, so only a real change reaches the action.
 */
class SwitchCheckListener(private val item: SettingItem) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        if (isChecked != item.isEnable) item.onSwitch(isChecked)
    }
}
