package com.dradanor.orunningplus.utils

import android.content.Context
import android.content.res.Configuration
import com.dradanor.orunningplus.OSportApplciation
import java.util.Locale

/**
 * The language the app's resources are shown in.
 */
object LocaleUtils {

    fun current(): Locale {
        val locales = OSportApplciation.getContext().resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    /** The language chosen in the app (APP_LANGUAGE, a language tag), or null for the phone's ("auto"). */
    fun chosen(): Locale? {
        val tag = SpHelper.getString("APP_LANGUAGE", "auto")
        return if (tag == "auto") null else Locale.forLanguageTag(tag.replace('_', '-'))
    }

    /** context showing the chosen language (the context itself while the phone's is used). */
    fun wrap(context: Context): Context {
        val locale = chosen() ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
