package com.dradanor.orunningplus.utils

import android.graphics.Color
import java.text.DecimalFormat
import java.util.Locale

/**
 * Theme colour strings to colour ints, and the notification switch word.
 */
object ColorUtils {

    /**
     * A theme colour ("#RRGGBB" or "#AARRGGBB") as a colour int. An empty or missing colour, or
     * text that is no colour, gives white.
     */
    fun parseColor(color: String?): Int {
        if (color.isNullOrBlank()) return Color.WHITE
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
    }

    /** The value in the given decimal pattern, e.g. ("0.00", 1.5f) gives "1.50". */
    fun formatNumber(pattern: String, value: Number): String =
        DecimalFormat(pattern, java.text.DecimalFormatSymbols(Locale.US)).format(value)

    /** A link from remote config with the app's language code appended as its "lang" parameter. */
    fun formatUrl(url: String): String {
        if (url.isEmpty()) return url
        val separator = if (url.contains("?")) "&" else "?"
        return url + separator + "lang=" + getLanguageCode()
    }

    /** The system language, with the country for Chinese ("zh-CN", "zh-TW"), e.g. "en". */
    fun getLanguageCode(): String {
        val locale = Locale.getDefault()
        return if (locale.language == "zh") locale.language + "-" + locale.country else locale.language
    }

    /** Package whose notifications stand for incoming calls (bit 0 of the switch word). */
    fun getDialPackage(): String = "com.android.incallui"

    /** Package whose notifications stand for text messages (bit 1 of the switch word). */
    fun getSmsPackage(): String = "com.android.mms"

    /** The switch word with bit [bit] set when [open], cleared otherwise. */
    fun setSwitch(open: Boolean, bit: Int, switchState: Int): Int =
        if (open) switchState or (1 shl bit) else switchState and (1 shl bit).inv()

    fun isSwitchOn(bit: Int, switchState: Int): Boolean = switchState and (1 shl bit) != 0
}
