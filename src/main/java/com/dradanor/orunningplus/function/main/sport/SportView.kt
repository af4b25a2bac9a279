package com.dradanor.orunningplus.function.main.sport

import com.dradanor.orunningplus.bean.SportBean

/**
 * The workout list as its presenter sees it.
 */
interface SportView {
    /** The sports of the month, for the sport-type picker. */
    fun buildSportModels(sports: List<SportBean>)

    /** The workouts of the chosen month and type, newest first. */
    fun showSportList(sports: List<SportBean>)

    /** The month's totals, as text ready to show. */
    fun showTotals(
        totalTime: String,
        totalDistance: String,
        totalCount: String,
        totalDays: String,
        totalKcal: String
    )
}
