package com.dradanor.orunningplus.function.dialDesignRound

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.utils.ByteConvertUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32

/**
 * A dial file for a [dialWidth] x [dialHeight] screen as it is built: a 64-byte head (all 0xFF
 * until it is written last), the preview, then each part that is appended (background, font,
 * the images of the items with their tables of 8 bytes an image: width, height, offset) and, at
 * the end, the item table. The items are listed in [itemTableBytes], [ITEM_SIZE] bytes each:
 * type code, flags (1 background, 2 digits of a table), image count, image offset, x, y, image
 * width and height, centre x and y of a hand, RGB565 colour. Numbers are low byte first.
 * [deviceType] "100" watches take each hand and icon twice, raw and compressed.
 */
class DialFileBuilder(preview: Bitmap, val dialWidth: Int, val dialHeight: Int, val deviceType: String) {
    var fileBytes: ByteArray = ByteArray(HEAD_SIZE) { 0xFF.toByte() } + ByteConvertUtils.bitmapToBytes(preview)
    var itemTableBytes = ByteArray(0)
        private set
    var itemCount = 0
        private set
    var fontOffset = 0
    /** 0 a number dial, 1 once a hand is added. */
    var dialType = 0
    /** The table of the digits 0-9 that value items show, 0 until it is written. */
    var numberTableOffset = 0
    val previewOffset = HEAD_SIZE
    val previewWidth = preview.width
    val previewHeight = preview.height
    var backgroundOffset = 0
        private set
    private val timeTables = IntArray(2)

    class DialItem(val type: DialItemTypes.ItemType, val offset: Int, val x: Int, val y: Int) {
        var imageWidth = 0
        var imageHeight = 0
        var imageCount = 1
        var centerX = 0
        var centerY = 0
        var textColor = 0
    }

    /** Where the hands of one style, pointing at 12, and its centre cap lie (top left corners). */
    class PointerPosition(val hourX: Int, val hourY: Int, val minuteX: Int, val minuteY: Int,
                          val secondX: Int, val secondY: Int, val centerX: Int, val centerY: Int)

    fun addItem(item: DialItem, background: Boolean, digits: Boolean) {
        val entry = ByteBuffer.allocate(ITEM_SIZE).order(ByteOrder.LITTLE_ENDIAN)
            .put(item.type.code.toByte()).put(((if (background) 1 else 0) or (if (digits) 2 else 0)).toByte())
            .putShort(item.imageCount.toShort()).putInt(item.offset)
        listOf(item.x, item.y, item.imageWidth, item.imageHeight, item.centerX, item.centerY, item.textColor)
            .forEach { entry.putShort(it.toShort()) }
        itemTableBytes += entry.array()
        itemCount++
    }

    fun addImageItem(item: DialItem, background: Boolean) {
        if (background) backgroundOffset = item.offset
        addItem(item, background, false)
    }

    fun addPointerItem(item: DialItem) {
        dialType = 1
        addItem(item, false, false)
    }

    /** Appends [bytes]; gives their offset. */
    fun append(bytes: ByteArray): Int = fileBytes.size.also { fileBytes += bytes }

    /** An image of a hand or an icon as this watch takes it. */
    fun imageBytes(bitmap: Bitmap): ByteArray = if (deviceType == "100")
        ByteConvertUtils.bitmapToRawBytes(bitmap) + ByteConvertUtils.bitmapToCompressedBytes(bitmap)
    else ByteConvertUtils.bitmapToBytes(bitmap)

    /** Appends [images] and their table; gives the table's offset. */
    fun addImageTable(images: List<Bitmap>, compressed: Boolean): Int {
        val table = ByteBuffer.allocate(8 * images.size).order(ByteOrder.LITTLE_ENDIAN)
        images.forEach {
            val at = append(if (compressed) ByteConvertUtils.bitmapToCompressedBytes(it) else imageBytes(it))
            table.putShort(it.width.toShort()).putShort(it.height.toShort()).putInt(at)
        }
        return append(table.array())
    }

    /** The asset [path], stretched to [width] x [height] when they are given. */
    fun asset(path: String, width: Int = 0, height: Int = 0): Bitmap {
        val image = OSportApplciation.getContext().assets.open(path).use { BitmapFactory.decodeStream(it) }
        return if (width <= 0 && height <= 0) image
        else Bitmap.createScaledBitmap(image, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
    }

    /** The digits 0-9 of the hours (or the minutes), [width] x [height] each, in [color] (none: 0). */
    fun addTimeNumbers(minute: Boolean, color: Int, width: Int, height: Int) {
        timeTables[if (minute) 1 else 0] = addImageTable((0..9).map {
            asset("dialItem/number_$it.png", width, height).let { b -> if (color != 0) DialViewUtils.changeBitmapColor(b, color) else b }
        }, true)
    }

    /** One digit of the time (of the minutes: [minute]) at x, y, drawn from [addTimeNumbers]' digits. */
    fun addTimeItem(type: DialItemTypes.ItemType, minute: Boolean, x: Int, y: Int) {
        addItem(DialItem(type, timeTables[if (minute) 1 else 0], x, y).apply { imageCount = 10 }, false, true)
    }

    /** The asset of a hand ("hour", "minute", "second") or of the centre cap ("center") of a style, for this screen. */
    fun pointerAsset(part: String, style: Int): String {
        val name = if (part == "center") "pointer_center_" else "pointer_${part}_hand_"
        return when {
            dialWidth == 360 && dialHeight == 360 -> "RoundDialItem/$name$style.png"
            dialWidth == 240 && dialHeight == 240 -> "dialItem/$name$style.png"
            else -> "RoundDialItem/${name}228_$style.png"
        }
    }

    /** For each of the six hand styles, where its hands turn about the middle of the screen. */
    fun pointerPositions(): List<PointerPosition> = (1..6).map { style ->
        val size = listOf("hour", "minute", "second", "center").map { part ->
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                OSportApplciation.getContext().assets.open(pointerAsset(part, style)).use { BitmapFactory.decodeStream(it, null, this) }
            }
        }
        val cx = dialWidth / 2
        val cy = dialHeight / 2
        fun handX(i: Int) = cx - size[i].outWidth / 2
        fun handY(i: Int) = cy - size[i].outHeight + size[i].outWidth / 2
        PointerPosition(handX(0), handY(0), handX(1), handY(1), handX(2), handY(2),
            cx - size[3].outWidth / 2, cy - size[3].outHeight / 2)
    }

    /**
     * Ends the file: appends the item table and writes the head (CRC32 of all after it, "JKDZ",
     * file size, head size, version, screen, [dialId], preview size, the offsets of preview,
     * background, item table and font, item count, dial type); gives the file.
     */
    fun finish(dialId: Long): ByteArray {
        val tableOffset = append(itemTableBytes)
        val crc = CRC32().apply { update(fileBytes, HEAD_SIZE, fileBytes.size - HEAD_SIZE) }.value.toInt()
        val head = ByteBuffer.wrap(fileBytes, 0, HEAD_SIZE).order(ByteOrder.LITTLE_ENDIAN)
        head.putInt(crc).put("JKDZ".toByteArray()).putInt(fileBytes.size).put(HEAD_SIZE.toByte()).put(0).put(1).put(0)
            .putShort(dialWidth.toShort()).putShort(dialHeight.toShort()).put(ByteConvertUtils.longToBytes(dialId))
            .putShort(previewWidth.toShort()).putShort(previewHeight.toShort())
            .putInt(previewOffset).putInt(backgroundOffset).putInt(tableOffset).putInt(fontOffset)
            .putShort(itemCount.toShort()).putShort(0).putShort(dialType.toShort())
        return fileBytes
    }

    companion object {
        const val HEAD_SIZE = 64
        const val ITEM_SIZE = 22
    }
}
