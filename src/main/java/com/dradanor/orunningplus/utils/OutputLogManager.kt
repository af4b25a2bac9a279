package com.dradanor.orunningplus.utils

/**
 * Result of writing an entry to the phone's calendar or log.
 */
class OutputLogManager {
    interface Callback {
        fun onError(error: Error?)
        fun onSuccess()

        /** Why the entry was not written. */
        class Error(val message: String?)
    }
}
