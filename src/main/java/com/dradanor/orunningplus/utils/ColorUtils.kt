package com.dradanor.orunningplus.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.dradanor.orunningplus.OSportApplciation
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

    fun getAppPackageName(context: Context): String = context.packageName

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

    /** The call row's key (bit 0 of the switch word): the phone's dialler package, else the dial action. */
    fun getDialPackage(): String = handlerOf(Intent(Intent.ACTION_DIAL))

    /** The SMS row's key (bit 1 of the switch word): the phone's messaging package, else the send-to action. */
    fun getSmsPackage(): String = handlerOf(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086")))

    /** The package of the activity that handles [intent], as the notification screen keys its rows, else the intent's action. */
    private fun handlerOf(intent: Intent): String =
        OSportApplciation.getContext().packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName ?: intent.action!!

    /** The switch word with bit [bit] set when [open], cleared otherwise. */
    fun setSwitch(open: Boolean, bit: Int, switchState: Int): Int =
        if (open) switchState or (1 shl bit) else switchState and (1 shl bit).inv()

    fun isSwitchOn(bit: Int, switchState: Int): Boolean = switchState and (1 shl bit) != 0
}
