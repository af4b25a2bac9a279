package com.dradanor.orunningplus.config

import android.Manifest

/**
 * Permissions and keys of the feedback page's picture picker.
 */
object Storage {
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val CAMERA = Manifest.permission.CAMERA

    /** Intent extra: the feedback page takes a photo instead of picking one. */
    const val ISCHECK_KEY = "ISCHECK_KEY"
}
