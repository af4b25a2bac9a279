package com.dradanor.orunningplus.utils

/**
 * The running plan's settings as the plan screens read them: the running days
 * ("select_weeks_date"), the start ("training_start_time", epoch ms) and the week layout
 * ("time_format_week"). The start and the week layout, read many times over a week walk, are
 * read from SpHelper once and kept; resetPlan() drops them so the next walk sees them as they are
 * now.
 */
object PlanPreferences {
    private var trainingStartTime: Long? = null
    private var weekFormat: Int? = null

    fun getSelectedDayMask(): Int = SpHelper.getInt("select_weeks_date", 0)

    fun getTrainingStartTime(): Long =
        trainingStartTime ?: SpHelper.getLong("training_start_time", 0L).also { trainingStartTime = it }

    fun getWeekFormat(): Int = weekFormat ?: SpHelper.getInt("time_format_week", 2).also { weekFormat = it }

    fun resetPlan() {
        trainingStartTime = null
        weekFormat = null
    }
}
