package com.dradanor.orunningplus.function.sportStatistics

import com.dradanor.orunningplus.bean.SportBean

interface SportStatisticsPresenter {
    fun attachView(view: SportStatisticsView)

    /** Every stored workout, oldest first. */
    fun getData(): List<SportBean>

    /** The name of the sport type of the newest workout. */
    fun getSportModeNameRes(): Int

    /** Hands the workouts to the view again for the type picker. */
    fun refreshPopupData()

    fun detachView()
}
