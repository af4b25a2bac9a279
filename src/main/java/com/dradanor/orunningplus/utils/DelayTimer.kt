package com.dradanor.orunningplus.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread after a delay, once or repeatedly, until cancelled. Each
 * screen or service keeps its own timer, so cancelling one leaves the others running.
 */
class DelayTimer {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [task] once after [delayMillis]. */
    fun schedule(delayMillis: Long, task: Runnable) {
        handler.postDelayed(task, delayMillis)
    }

    fun start(delayMillis: Long, task: Runnable) {
        schedule(delayMillis, task)
    }

    /** Runs [task] after [delayMillis], then every [periodMillis] until [cancel]. */
    fun schedule(periodMillis: Long, delayMillis: Long, task: Runnable) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                task.run()
                handler.postDelayed(this, periodMillis)
            }
        }, delayMillis)
    }

    /** Drops every task of this timer that has not run yet, and stops its repeats. */
    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
