package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.manager.DeviceManager

/**
 * Deletes the account once the user has confirmed: unbinds the watch, deletes every stored
 * record and preference, and goes back to the welcome screen.
 */
class WithdrawAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        if (DeviceManager.getInstance().isConnected()) {
            DeviceManager.getInstance().unbind()
        }
        fragment.clearAllData()
        fragment.logout()
    }
}
