package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.view.CommonDialog
import kotlin.jvm.internal.Ref

/** "Bluetooth is off" notice of the update: OK asks to switch it on. */
class BluetoothDialogListener(
    private val dialog: Ref.ObjectRef<CommonDialog>,
    private val activity: FirmwareUpdateActivity
) : CommonDialog.OnClickBottomListener {
    override fun onOkClick() {
        dialog.element.dismiss()
        activity.checkBTState()
    }

    override fun onCancelClick() {
        dialog.element.dismiss()
    }
}
