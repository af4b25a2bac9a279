package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener

/**
 * Wheel of the calorie goal page: keeps the picked calories.
 */
class CaloriesWheelListener(
    private val fragment: GoalsCaloricesFragment,
    private val calories: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.defaultCalories = calories[index].toFloat()
    }
}
