package com.dradanor.orunningplus.utils

import android.util.Log

/**
 * Debug log of the app. logWriter is the running log that the device and sync steps write to.
 */
class AppLogger {
    companion object {
        private const val TAG = "OSport"

        val logWriter: LogWriter = LogWriter

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun log(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun log(message: String, e: Throwable?) {
            Log.d(TAG, message, e)
        }
    }
}
