package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.manager.DataColorRepository
import java.util.Properties

/**
 * The app's look: the saved theme (index "THEME" into the theme colour records), the day/night
 * mode ("IS_NIGHT") and the brand's look settings read from the asset theme_config.properties.
 */
class ThemeManager private constructor() {

    /** Brand settings; a key the file does not hold reads as its default. */
    val config = Properties()

    init {
        reload()
    }

    /** Reads the brand settings again from the packaged file. */
    fun reload() {
        config.clear()
        try {
            OSportApplciation.getContext().assets.open(CONFIG_FILE).use { config.load(it) }
        } catch (e: java.io.IOException) {
            AppLogger.log("no $CONFIG_FILE, brand settings stay at their defaults")
        }
    }

    private fun flag(key: String, defValue: String = "0"): Boolean = config.getProperty(key, defValue) == "1"

    /** Index of the theme colour record the user chose. */
    fun getThemeType(): Int = SpHelper.getInt("THEME", DEFAULT_THEME)

    /** The chosen theme's colours, or null while no theme record is stored. */
    fun getThemeColors() = DataColorRepository.getDataColor(getThemeType())

    /** Day mode: the "white" theme then keeps the layouts' own light colours. */
    fun isLightMode(): Boolean = !SpHelper.getBoolean("IS_NIGHT", false)

    /** The chosen theme is the dark one ("black"). */
    fun isNightTheme(): Boolean = getThemeColors()?.themeName == "black"

    fun isWhiteTheme(): Boolean = getThemeColors()?.themeName == "white"

    /** A coloured theme: neither the white nor the dark one. */
    fun isColorTheme(): Boolean = getThemeColors()?.themeName.let { it != null && it != "white" && it != "black" }

    fun isShowCalories(): Boolean = flag("showCalories", "1")

    fun isCustomApp(): Boolean = flag("customApp")

    fun isCustomBrand(): Boolean = flag("customBrand")

    fun isListDynamic(): Boolean = flag("listDynamic")

    fun isListSportsActivities(): Boolean = flag("listSportsActivities")

    fun isRemoteThemeHomeCardColor(): Boolean = flag("remoteThemeHomeCardColor")

    companion object {
        const val CONFIG_FILE = "theme_config.properties"
        const val DEFAULT_THEME = 2

        private val current: ThemeManager by lazy { ThemeManager() }

        fun getInstance(): ThemeManager = current
    }
}
