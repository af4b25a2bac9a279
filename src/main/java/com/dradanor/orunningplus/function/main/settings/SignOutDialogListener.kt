/*
 * Handles the sign-out confirmation dialog. Cancel only dismisses it. Confirm runs the sign-out in
 * one of two ways: with a connected device, it disconnects first, refreshes the fragment's
 * connection and battery views, and defers the rest to a DelayedCallback after 1200 ms on the main
 * thread. Without a device, it invokes the callback and logs out at once. The dialog is dismissed
 * in both cases.
 */
package com.dradanor.orunningplus.function.main.settings

import android.os.Handler
import android.os.Looper
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.function.main.settings.DelayedCallback
import com.dradanor.orunningplus.manager.DeviceManager

class SignOutDialogListener(
    private val dialog: CommonDialog,
    private val fragment: SettingsFragment,
    private val callback: ()->Unit,
 ) : CommonDialog.OnClickBottomListener {
    override fun onCancelClick() {
        dialog.dismiss()
    }

    override fun onOkClick() {
        if (DeviceManager.getInstance().isConnected()) {
            DeviceManager.getInstance().disconnect()
            fragment.apply {
                refreshConnectionState()
                updateBattery()
                // The DelayedCallback receives both the callback and the fragment. The 1200 ms
                // delay lets the disconnect and UI refresh happen before that step runs.
                Handler(Looper.getMainLooper())
                    .postDelayed(DelayedCallback(callback, fragment), 1200)
            }
        } else {
            // The callback runs before logout, matching the order used in the connected path.
            callback.invoke()
            fragment.logout()
        }
        dialog.dismiss()
    }
}
