package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.manager.UserManager

/**
 * What the home card manager (todaySpecific ManagerSpecificActivity) offers and keeps, as masks
 * of the SpecificSettings bits.
 */
object FunctionSettings {
    /** The heart-rate card alone: the fewest cards a watch offers. */
    const val MIN_POSITION = 1

    /** The user may choose among the cards of a bound watch. */
    fun isEditable(): Boolean = UserManager.getInstance().getDeviceInfo().isBind

    /** The cards the page offers, those it does not show now included. */
    fun getDefaultPosition(): Int = SpecificSettings.getDefaultEnableFlags()

    /** The cards the user kept for the bound watch. */
    fun getBoundPosition(): Int = SpecificSettings.getEnableFlags()

    /** The cards kept for a watch that reports no functions of its own: the user's choice too. */
    fun getFallbackPosition(): Int = getBoundPosition()

    fun getMinPosition(): Int = MIN_POSITION

    fun getSettingValue(): String = SpecificSettings.getGender()

    fun isCycleSupported(): Boolean = SpecificSettings.isCycleSupported()
}
