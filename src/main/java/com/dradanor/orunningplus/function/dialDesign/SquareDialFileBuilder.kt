/*
 * Reads the preview, the background and the element positions off the designer's view and feeds
 * them to a DialFileBuilder in a fixed order: background item, optional font, time digit tables,
 * element items, then the hands. The builder carries the shared state: the file bytes, the item
 * table, numberTableOffset for the one digit table that all value elements share, and the two time
 * tables. The time tables must be added before the element loop, because addTimeItem reads them.
 * finish then appends the item table and fills in the head.
 */
package com.dradanor.orunningplus.function.dialDesign

import android.graphics.Bitmap
import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.dialDesignRound.DialFileBuilder
import com.dradanor.orunningplus.function.dialDesignRound.DialItemTypes.ItemType
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ByteConvertUtils
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.DialCustomView.Element
import java.io.File

/**
 * The dial file of a square screen ([width] x [height]) from the designer's [view] of [design],
 * built as the round designer builds its own (DialDesignRoundActivity.saveDialFile) with the
 * square screen's sizes: preview (65 % of the screen), background, the font (unless the watch is
 * of type "100"), the digits of the time (number dial), the elements (values with one shared
 * table of digits, weather and battery icons), the hands and centre cap (pointer dial).
 */
class SquareDialFileBuilder(private val view: DialCustomView, private val design: DialConfig,
                            private val width: Int, private val height: Int) {

    /** Builds the file and writes it (dial.bin) with its preview (preview.png) to [dir]. */
    fun write(dir: String): File {
        // Integer sizes round down, e.g. a 240 x 240 screen gives a 156 x 156 preview.
        val preview = view.getDialPreview(width * 65 / 100, height * 65 / 100)
        // As a side effect, the design records where its preview was saved.
        design.previewPath = DialViewUtils.saveBitmap(preview, dir, "preview").absolutePath
        val states = view.getDialElementStateList(width, height)
        val background = view.getDialBackground(width, height)
        // The builder is always made with type "100", so its imageBytes writes each hand and icon
        // raw and then compressed.
        val builder = DialFileBuilder(preview, width, height, "100")
        // Marking the item as background makes the builder keep its offset for the head.
        builder.addImageItem(DialFileBuilder.DialItem(ItemType.ITEM_TYPE_NONE, builder.append(ByteConvertUtils.bitmapToBytes(background)), 0, 0)
            .apply { imageWidth = background.width; imageHeight = background.height }, true)
        if (UserManager.getInstance().getDeviceInfo().braceletType != "100") {
            // The font's offset is the file size before the append. The 4 bytes written first hold
            // the offset where the font data itself starts, e.g. 5000 gives 5004.
            builder.fontOffset = builder.fileBytes.size
            val font = DialViewUtils.streamToBytes(OSportApplciation.getContext().assets.open("dialItem/font_pithy_merge_4bit_18pt.bin"))
            builder.append(ByteConvertUtils.intToBytes(builder.fontOffset + 4) + font)
        }
        val high = states.firstOrNull { it.elementType == Element.HOUR_H }
        val low = states.firstOrNull { it.elementType == Element.HOUR_L }
        // Time digit tables are only made when the view places both hour digits.
        if (high != null && low != null) {
            // a digit is half the hour's picture: the low digit starts where it ends
            val digit = (low.rowX - high.rowX).coerceAtLeast(1)
            // Minutes use a table of the same size. For example, hour digits at x 40 and 70 give
            // digits 30 wide and 45 tall.
            builder.addTimeNumbers(false, design.numberColor, digit, digit * 3 / 2)
            builder.addTimeNumbers(true, design.numberColor, digit, digit * 3 / 2)
        }
        states.forEach { addElement(builder, it) }
        // Adding the hands also sets the builder's dialType to 1.
        if (design.pointer) addHands(builder)
        // Any dial.bin already in the folder is overwritten.
        return File(dir, "dial.bin").apply { writeBytes(builder.finish(design.dialId)) }
    }

    /**
     * Value elements read one shared digit table. It is made at the first value element, at that
     * element's width / 5 by its full height, and tinted in the elements' colour. Its items are
     * flagged as digits and sit 8 pixels lower than the element. Elements found in neither VALUES
     * nor TIME, and not weather or battery, add nothing.
     */
    private fun addElement(builder: DialFileBuilder, state: DialCustomView.DialElementState) {
        val x = state.rowX
        val y = state.rowY
        val type = VALUES[state.elementType]
        when {
            type != null -> {
                if (builder.numberTableOffset == 0) builder.numberTableOffset = builder.addImageTable((0..9).map {
                    tint(builder.asset("dialItem/number_$it.png", state.width / 5, state.height), design.elementsTextColor)
                }, true)
                builder.addItem(DialFileBuilder.DialItem(type, builder.numberTableOffset, x, y + 8).apply {
                    imageCount = 10
                    textColor = rgb565(design.elementsTextColor)
                }, false, true)
            }
            state.elementType == Element.WEATHER -> addIcons(builder, ItemType.ITEM_TYPE_WEATHER_ICON, state,
                listOf("sunny", "cloudy", "rain", "snow").map { "RoundDialItem/weather_$it.png" })
            // The battery bar takes seven pictures, levels 0 to 6.
            state.elementType == Element.ELECTRICITY -> addIcons(builder, ItemType.ITEM_TYPE_BAR, state,
                (0..6).map { "RoundDialItem/pointer_battery_$it.png" })
            else -> TIME[state.elementType]?.let { builder.addTimeItem(it, state.elementType == Element.MINUTE_H || state.elementType == Element.MINUTE_L, x, y) }
        }
    }

    /**
     * The icons are stretched to the element's size and written through imageBytes, not the
     * compressed table form. The image count is the number of assets.
     */
    private fun addIcons(builder: DialFileBuilder, type: ItemType, state: DialCustomView.DialElementState, assets: List<String>) {
        val table = builder.addImageTable(assets.map { builder.asset(it, state.width, state.height) }, false)
        builder.addItem(DialFileBuilder.DialItem(type, table, state.rowX, state.rowY).apply { imageCount = assets.size }, false, false)
    }

    private fun addHands(builder: DialFileBuilder) {
        val style = design.pointerSerialImg
        // Styles 1 to 6 index the six positions that the builder works out from the sizes of the
        // hand assets.
        val place = builder.pointerPositions()[style - 1]
        val hands = listOf(Triple("hour", ItemType.ITEM_TYPE_ROT_HOUR, place.hourX to place.hourY),
            Triple("minute", ItemType.ITEM_TYPE_ROT_MIN, place.minuteX to place.minuteY),
            Triple("second", ItemType.ITEM_TYPE_ROT_SEC, place.secondX to place.secondY))
        for ((part, type, at) in hands) {
            var hand = builder.asset(builder.pointerAsset(part, style))
            // Only the second hand is tinted.
            if (part == "second") hand = tint(hand, design.pointerSecondColor)
            builder.addPointerItem(DialFileBuilder.DialItem(type, builder.append(builder.imageBytes(hand)), at.first, at.second).apply {
                imageWidth = hand.width
                imageHeight = hand.height
                // Every hand turns about the middle of the screen.
                centerX = width / 2
                centerY = height / 2
            })
        }
        // The centre cap is a plain image item, placed on top of the hands.
        val cap = builder.asset(builder.pointerAsset("center", style))
        builder.addImageItem(DialFileBuilder.DialItem(ItemType.ITEM_TYPE_NONE, builder.append(builder.imageBytes(cap)), place.centerX, place.centerY)
            .apply { imageWidth = cap.width; imageHeight = cap.height }, false)
    }

    /**
     * A colour of 0 leaves the picture untouched.
     */
    private fun tint(bitmap: Bitmap, color: Int) = if (color != 0) DialViewUtils.changeBitmapColor(bitmap, color) else bitmap

    /**
     * Keeps the top 5, 6 and 5 bits of red, green and blue and drops alpha, e.g. 0xFF8040 becomes
     * 0xFC08.
     */
    private fun rgb565(color: Int) = (color shr 19 and 0x1F shl 11) or (color shr 10 and 0x3F shl 5) or (color shr 3 and 0x1F)

    companion object {
        // Elements whose number is drawn from the shared digit table; the date is one of them.
        private val VALUES = mapOf(Element.STEP to ItemType.ITEM_TYPE_STEP_VALUE, Element.HEART_RATE to ItemType.ITEM_TYPE_HRS_VALUE,
            Element.DISTANCE to ItemType.ITEM_TYPE_KM_VALUE, Element.CALORIES to ItemType.ITEM_TYPE_KCAL_VALUE,
            Element.DATE to ItemType.ITEM_TYPE_DATE_DAY, Element.EXERCISE_TIME to ItemType.ITEM_TYPE_SPORT_TIME_VALUE)
        // The four digits of a number dial's time.
        private val TIME = mapOf(Element.HOUR_H to ItemType.ITEM_TYPE_HOUR_H, Element.HOUR_L to ItemType.ITEM_TYPE_HOUR_L,
            Element.MINUTE_H to ItemType.ITEM_TYPE_MIN_H, Element.MINUTE_L to ItemType.ITEM_TYPE_MIN_L)
    }
}
