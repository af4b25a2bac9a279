/*
 * While no device is connected, this handler only shows a toast. Otherwise it builds a coloured
 * confirmation dialog, hands its buttons to ResetAction and shows it.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.main.settings.ResetAction
import com.dradanor.orunningplus.manager.DeviceManager

/** Reset row: asks before the watch is reset to its factory settings (while it is linked). */
class ResetClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
            return
        }
        val dialog = activity.getDialog(activity, activity.getString(R.string.settings_reset), activity.getString(R.string.reset_dialog_message))
        // The colours are applied before the button listener is set and the dialog is shown.
        activity.setDiologColor(dialog)
        // Nothing is reset here; the action is left to ResetAction, which receives the dialog.
        dialog.setOnClickBottomListener(ResetAction(dialog))
        dialog.show()
    }
}
