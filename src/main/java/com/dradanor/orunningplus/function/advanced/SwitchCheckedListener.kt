package com.dradanor.orunningplus.function.advanced

import android.widget.CompoundButton
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.queryFirst

/**
 * The reminder's on/off switch: with the watch linked, a change from the stored state is stored
 * and sent at once, so turning a reminder off needs no save. Showing the stored state changes
 * nothing.
 */
class SwitchCheckedListener(private val activity: ReminderSetActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val type = activity.intent.getIntExtra("RemindType", 0)
        val stored = RemindBean().queryFirst {
            equalTo("bleMac", UserManager.getInstance().getDeviceInfo().bleAddress)
            equalTo("remind", true)
            equalTo("type", type)
        }
        if ((stored?.open ?: false) == isChecked) return
        if (DeviceManager.getInstance().isConnected()) saveReminder(activity)
    }
}
