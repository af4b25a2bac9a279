package com.dradanor.orunningplus.constant

/**
 * Parts of a custom dial, in the order the element page lists them (the order is stored as the
 * index of each part).
 */
enum class ElementType {
    WALLPAPER, DIAL, POINTER, NUMBER, DATE, STEP, HEART_RATE, DISTANCE, CALORIES, WEATHER, ELECTRICITY, WEEK
}
