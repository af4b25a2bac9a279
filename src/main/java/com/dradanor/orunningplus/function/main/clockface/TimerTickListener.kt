package com.dradanor.orunningplus.function.main.clockface

/**
 * When no refresh event came in time, shows the dial screen for the dial version stored so far.
 */
class TimerTickListener(private val fragment: DialContainerFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) fragment.updateDialFragment()
    }
}
