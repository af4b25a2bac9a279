package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.view.CommonDialog

/**
 * Confirms "disconnect": the watch is unbound (on both sides) and the link drops, so the tab shows
 * the connect header and row again.
 */
class DisconnectAction(
    private val dialog: CommonDialog,
    private val fragment: SettingsFragment
) : CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.dismiss()
        DeviceManager.getInstance().unbind()
        fragment.refreshConnectionState()
        fragment.updateBattery()
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
