package com.common.dial.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.dradanor.orunningplus.view.CommonDialog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Bitmaps of the dial designer (view captures, tinted and text images, saved previews) and the
 * number steps of the sport screens (rounding, ratios, speed and pace).
 */
object DialViewUtils {

    /** [value] rounded half up to [digits] decimals. */
    fun round(value: Double, digits: Int): Double =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toDouble()

    /** [a] / [b] rounded half up to [digits] decimals. */
    fun divide(a: Number, b: Number, digits: Int): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), digits, RoundingMode.HALF_UP).toDouble()

    /** How many view pixels make one dial pixel, to [digits] decimals. */
    fun ratio(viewSize: Int, dialSize: Int, digits: Int): Float = divide(viewSize, dialSize, digits).toFloat()

    /** [value] with [digits] decimals and a '.' separator, e.g. (3.14159, 2) gives "3.14". */
    fun formatDecimal(value: Number, digits: Int): String {
        val format = DecimalFormat(if (digits > 0) "0." + "0".repeat(digits) else "0", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(BigDecimal(value.toString()))
    }

    /** Metres per second over [metres] in [seconds]; 0 without time. */
    fun calcSpeed(metres: Number, seconds: Number): Double =
        if (seconds.toDouble() > 0) metres.toDouble() / seconds.toDouble() else 0.0

    /** Seconds per km over [km] in [seconds]; 0 without distance. */
    fun calculatePace(seconds: Number, km: Number): Int =
        if (km.toDouble() > 0) Math.round(seconds.toDouble() / km.toDouble()).toInt() else 0

    /** The view as it is drawn now, at its own size. */
    fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun captureView(view: View): Bitmap = createBitmapFromView(view)

    /** A copy of [bitmap] whose visible pixels all take [color], keeping their transparency. */
    fun changeBitmapColor(bitmap: Bitmap, color: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** A [size] x [size] white image with [text] drawn in its middle in grey. */
    fun textBitmap(size: Int, text: String): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.GRAY
        paint.textSize = size / 2f
        paint.textAlign = Paint.Align.CENTER
        val baseline = size / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, size / 2f, baseline, paint)
        return bitmap
    }

    /** Saves [bitmap] as PNG file [name].png in [dir] (made if missing) and gives the file. */
    fun saveBitmap(bitmap: Bitmap, dir: String, name: String): File {
        val folder = File(dir)
        folder.mkdirs()
        val file = File(folder, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Everything [input] holds; the stream is closed. */
    fun streamToBytes(input: InputStream): ByteArray = input.use { it.readBytes() }

    fun createCommonDialog(context: Context, title: String, message: String): CommonDialog =
        CommonDialog(context).setTitle(title).setMessage(message)
}
