package com.dradanor.orunningplus.utils

import java.io.File

/**
 * Small file-system helpers.
 */
object FileHelper {

    @JvmStatic
    fun exists(path: String): Boolean = File(path).exists()

    /** Creates dir (and parents) and an empty file name in it, if missing. */
    @JvmStatic
    fun createFile(dir: String, name: String): File {
        val folder = File(dir)
        folder.mkdirs()
        val file = File(folder, name)
        file.createNewFile()
        return file
    }
}
