package com.dradanor.orunningplus.config

/**
 * Permission sets asked for before a file is read or written.
 */
object PermissionRequests {
    val storage: Array<String> = arrayOf(Storage.WRITE_EXTERNAL_STORAGE)
}
