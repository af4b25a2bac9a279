package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.view.CommonDialog

/** Confirms the factory reset: the watch is told to reset itself, and the app no longer counts it as bound. */
class ResetAction(private val dialog: CommonDialog) : CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.dismiss()
        DeviceManager.getInstance().resetDevice()
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
