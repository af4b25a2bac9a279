package com.dradanor.orunningplus.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Images and numbers as the watch reads them from a dial file: numbers low byte first, pixels as
 * RGB565 (two bytes, low byte first) followed, per pixel, by nothing (raw) or by its alpha byte
 * (ARGB: RGB565 + alpha), compressed as runs of (count, pixel).
 */
object ByteConvertUtils {

    fun intToBytes(value: Int): ByteArray = ByteArray(4) { (value shr (8 * it)).toByte() }

    /** The low 32 bits of [value], as [intToBytes] writes them. */
    fun longToBytes(value: Long): ByteArray = intToBytes(value.toInt())

    private fun rgb565(color: Int): Int =
        (color shr 19 and 0x1F shl 11) or (color shr 10 and 0x3F shl 5) or (color shr 3 and 0x1F)

    /** The pixels row by row, read from an unscaled copy (readable whatever made the bitmap). */
    private fun pixels(bitmap: Bitmap): IntArray {
        val copy = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
        return IntArray(bitmap.width * bitmap.height).also { copy.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    /** RGB565 and alpha, three bytes a pixel, row by row. */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        for (p in pixels(bitmap)) {
            val c = rgb565(p)
            out.write(c); out.write(c shr 8); out.write(p ushr 24)
        }
        return out.toByteArray()
    }

    /** RGB565 only, two bytes a pixel, row by row (transparent pixels black). */
    fun bitmapToRawBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        for (p in pixels(bitmap)) {
            val c = if (p ushr 24 == 0) 0 else rgb565(p)
            out.write(c); out.write(c shr 8)
        }
        return out.toByteArray()
    }

    /** Runs of equal pixels: count (1..255), then the pixel as [bitmapToBytes] writes it. */
    fun bitmapToCompressedBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        val px = pixels(bitmap)
        var i = 0
        while (i < px.size) {
            var run = 1
            while (i + run < px.size && run < 255 && px[i + run] == px[i]) run++
            val c = rgb565(px[i])
            out.write(run); out.write(c); out.write(c shr 8); out.write(px[i] ushr 24)
            i += run
        }
        return out.toByteArray()
    }
}
