package com.dradanor.orunningplus.utils

import android.util.Log

/**
 * Writes the app's running log (connection, sync and screen steps) to the system log.
 */
object LogWriter {
    private const val TAG = "OSportLog"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
    }
}
