package com.dradanor.orunningplus.utils

/**
 * Applies the brand's start settings from theme_config.properties to the preferences: the theme
 * ("theme", an index into the theme list) and the night mode ("nightMode", 1 or 0). A setting the
 * file does not hold leaves the preference as it is.
 */
object CustomizationHelper {

    fun apply() {
        val config = ThemeManager.getInstance().config
        config.getProperty("theme")?.toIntOrNull()?.let { SpHelper.put("THEME", it) }
        config.getProperty("nightMode")?.let { SpHelper.put("IS_NIGHT", it == "1") }
    }
}
