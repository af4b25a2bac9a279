package com.dradanor.orunningplus.utils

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
}
