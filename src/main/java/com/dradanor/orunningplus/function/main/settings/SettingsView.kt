package com.dradanor.orunningplus.function.main.settings

/** The settings tab as its presenter sees it. */
interface SettingsView {
    /** Asks before deleting the account; clean runs only when the user confirms. */
    fun showWithdrawDialog(clean: () -> Unit)
}
