package com.dradanor.orunningplus.config

import com.dradanor.orunningplus.OSportApplciation
import java.io.File

/**
 * Where the app keeps its files (dials, downloads, exported tracks) and the keys that hand a
 * link or the notification listener around.
 */
object DialStorage {
    /** Intent extra holding the link a web page opens. */
    const val KEY_URL = "KEY_URL"

    /** How the notification listener service appears in the system's list of enabled listeners. */
    const val NOTIFICATION_LISTENER_NAME = "com.dradanor.orunningplus.service.NotificationReceiverService"

    /** The app's own folder on the phone's storage. */
    @JvmField
    val rootDir: File = OSportApplciation.getContext().let { it.getExternalFilesDir(null) ?: it.filesDir }

    /** Dial files downloaded or designed for the watch. */
    val dialDir: File
        get() = File(rootDir, "dial").apply { mkdirs() }

    /** Firmware and other downloads. */
    val downloadPath: String
        get() = File(rootDir, "download").apply { mkdirs() }.absolutePath

    /** Authority of the app's file provider, through which shared files are handed out. */
    val fileProviderAuthority: String
        get() = OSportApplciation.getContext().packageName + ".fileprovider"
}
