package com.dradanor.orunningplus.function.settings

import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton

/** In-app messages switch: stores whether messages inside the app are shown. */
object InAppMessageCheckListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        SpHelper.put("is_open_in_app_message", isChecked)
    }
}
