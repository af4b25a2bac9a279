package com.dradanor.orunningplus.utils

import android.util.Log

/**
 * Writes the app's running log (connection, sync and screen steps) to the system log and keeps
 * its last lines for the log screen.
 */
object LogWriter {
    private const val TAG = "OSportLog"
    private const val KEPT_LINES = 500
    private val lines = ArrayDeque<String>()

    fun log(message: String) {
        Log.i(TAG, message)
        keep(message)
    }

    fun log(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
        keep(if (e == null) message else "$message: $e")
    }

    /** The last lines written since the app started, oldest first (the log screen shows them). */
    @Synchronized
    fun recent(): List<String> = lines.toList()

    @Synchronized
    private fun keep(line: String) {
        if (lines.size == KEPT_LINES) lines.removeFirst()
        lines.addLast(line)
    }
}
