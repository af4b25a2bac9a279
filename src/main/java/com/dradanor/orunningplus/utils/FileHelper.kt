package com.dradanor.orunningplus.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Small file-system helpers, and the file behind a picked document.
 */
object FileHelper {

    @JvmStatic
    fun exists(path: String): Boolean = File(path).exists()

    fun isFileExists(path: String): Boolean = exists(path)

    /** Creates dir (and parents) and an empty file name in it, if missing. */
    @JvmStatic
    fun createFile(dir: String, name: String): File {
        val folder = File(dir)
        folder.mkdirs()
        val file = File(folder, name)
        file.createNewFile()
        return file
    }

    /**
     * The path of the file a picker returned: a file Uri's own path, or else a copy of the
     * document (under its own name, in the app's cache) made for reading; null when it cannot
     * be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "picked_file"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
        }
        val input = resolver.openInputStream(uri) ?: return null
        val copy = File(context.cacheDir, File(name).name)
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.absolutePath
    }

    fun getFilePath(context: Context, uri: Uri): String? = getPath(context, uri)
}
