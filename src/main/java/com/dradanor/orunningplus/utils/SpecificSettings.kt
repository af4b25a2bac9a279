package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.manager.UserManager

/**
 * Settings of the home page's cards (TodaySpecificFragment).
 * SPECIFIC_MODEL and HOME_FUNCTION_DEFAUL_EDIT: what the page shows (it writes them itself);
 * SPECIFIC_ENABLE_FLAGS: the cards the user kept in the card manager (bit 0 heart rate, 1 sleep,
 * 2 temperature, 3 SpO2, 4 blood pressure, 6 stress, 7 weight); HOME_FUNCTION_DEFAUL: the cards
 * shown before the user chose.
 */
object SpecificSettings {
    const val ALL_CARDS = 0xFF

    fun getSpecificModel(): Int = SpHelper.getInt("SPECIFIC_MODEL", 0)

    fun setSpecificModel(model: Int) {
        SpHelper.put("SPECIFIC_MODEL", model)
    }

    /** True once the user has chosen the cards in the card manager. */
    fun isShowSpecial(): Boolean = SpHelper.getInt("SPECIFIC_ENABLE_FLAGS", -1) != -1

    fun getEnableFlags(): Int = SpHelper.getInt("SPECIFIC_ENABLE_FLAGS", getDefaultEnableFlags())

    fun setEnableFlags(flags: Int) {
        SpHelper.put("SPECIFIC_ENABLE_FLAGS", flags)
    }

    fun getDefaultEnableFlags(): Int = SpHelper.getInt("HOME_FUNCTION_DEFAUL", ALL_CARDS)

    /** Cycle tracking is offered unless remote config "cycle_tracking_status" turns it off. */
    fun isCycleSupported(): Boolean {
        val status = OSportApplciation.getRemoteConfig().getString("cycle_tracking_status")
        return status.isEmpty() || status == "1"
    }

    /** A period or pregnancy mode is set in women's health. */
    fun isFemaleCycleOpen(): Boolean = SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0) != 0

    /** The card's gender code: "0" for a woman (UserInfo.gender 2), "1" otherwise. */
    fun getGender(): String = if (UserManager.getInstance().getUserInfo().gender == 2) "0" else "1"
}
