package com.dradanor.orunningplus.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs a task on the main thread after a delay, or every period after a first delay; cancel()
 * drops whatever is pending. One task at a time: scheduling again replaces the pending one.
 */
class DelayTimer {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    /** Runs task once after ms. */
    fun start(ms: Long, task: Runnable) = schedule(ms, task)

    fun schedule(delayMs: Long, task: Runnable) {
        cancel()
        pending = task
        handler.postDelayed(task, delayMs)
    }

    /** Runs task after delayMs, then every periodMs until cancelled. */
    fun schedule(periodMs: Long, delayMs: Long, task: Runnable) {
        cancel()
        val repeat = object : Runnable {
            override fun run() {
                task.run()
                if (pending === this) handler.postDelayed(this, periodMs)
            }
        }
        pending = repeat
        handler.postDelayed(repeat, delayMs)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
