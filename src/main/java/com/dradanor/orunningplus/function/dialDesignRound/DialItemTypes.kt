package com.dradanor.orunningplus.function.dialDesignRound

object DialItemTypes {
    /** What an item of a dial file shows, with the code the watch reads for it. */
    enum class ItemType(val code: Int) {
        ITEM_TYPE_NONE(0),
        ITEM_TYPE_STEP_VALUE(1),
        ITEM_TYPE_HRS_VALUE(2),
        ITEM_TYPE_KM_VALUE(3),
        ITEM_TYPE_KCAL_VALUE(4),
        ITEM_TYPE_DATE_DAY(5),
        ITEM_TYPE_SPORT_TIME_VALUE(6),
        ITEM_TYPE_WEATHER_ICON(7),
        ITEM_TYPE_BAR(8),
        ITEM_TYPE_HOUR_H(9),
        ITEM_TYPE_HOUR_L(10),
        ITEM_TYPE_MIN_H(11),
        ITEM_TYPE_MIN_L(12),
        ITEM_TYPE_ROT_HOUR(13),
        ITEM_TYPE_ROT_MIN(14),
        ITEM_TYPE_ROT_SEC(15)
    }
}
