package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.CommonDialog
import com.vicpin.krealmextensions.save

/**
 * Confirms "disconnect": the link drops and the watch is no longer bound, so the tab shows the
 * connect header and row again.
 */
class DisconnectAction(
    private val dialog: CommonDialog,
    private val fragment: SettingsFragment
) : CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.dismiss()
        DeviceManager.getInstance().disconnect()
        val deviceInfo = UserManager.getInstance().getDeviceInfo()
        deviceInfo.isBind = false
        deviceInfo.save()
        fragment.refreshConnectionState()
        fragment.updateBattery()
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
