package com.dradanor.orunningplus.function.main.settings

/** Runs the sign-out clean-up, then logs out (posted after the watch link has dropped). */
class DelayedCallback(
    private val callback: () -> Unit,
    private val fragment: SettingsFragment
) : Runnable {
    override fun run() {
        callback.invoke()
        fragment.logout()
    }
}
