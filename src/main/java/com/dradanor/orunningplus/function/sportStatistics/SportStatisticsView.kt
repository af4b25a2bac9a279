package com.dradanor.orunningplus.function.sportStatistics

import com.dradanor.orunningplus.bean.SportBean

/**
 * The statistics screen as its presenter sees it.
 */
interface SportStatisticsView {
    /** The stored workouts, oldest first, whose sport types fill the type picker. */
    fun loadSportModels(models: List<SportBean>)
}
