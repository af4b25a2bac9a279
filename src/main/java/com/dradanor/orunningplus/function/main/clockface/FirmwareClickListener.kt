package com.dradanor.orunningplus.function.main.clockface

import android.content.Intent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.CommonDialog
import com.vicpin.krealmextensions.save

/**
 * The user picked a firmware file on the phone: OK hands it to the firmware update screen, which
 * installs the watch's pending file.
 */
class FirmwareClickListener(private val dialog: CommonDialog, private val filePath: String) :
    CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.dismiss()
        val deviceInfo = UserManager.getInstance().getDeviceInfo()
        deviceInfo.dfuFilePath = filePath
        deviceInfo.save()
        dialog.context.startActivity(
            Intent().setClassName(dialog.context, FIRMWARE_SCREEN).putExtra("IsUnfinished", true)
        )
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }

    companion object {
        const val FIRMWARE_SCREEN = "com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity"
    }
}
