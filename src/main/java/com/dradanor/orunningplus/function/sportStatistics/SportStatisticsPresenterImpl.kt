/*
 * Reads every stored SportBean sorted by date ascending and serves it to the statistics screen:
 * getData returns the list, refreshPopupData pushes it to the attached view, and
 * getSportModeNameRes maps the newest workout's model code to a name.
 */
package com.dradanor.orunningplus.function.sportStatistics

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SportBean
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort

/**
 * Reads the stored workouts for the statistics screen, oldest first, so the last one is the
 * newest.
 */
class SportStatisticsPresenterImpl : SportStatisticsPresenter {
    private var view: SportStatisticsView? = null

    override fun attachView(view: SportStatisticsView) {
        this.view = view
    }

    /**
     * Queries the store on every call with nothing cached, so each caller sees the workouts as
     * they are now.
     */
    override fun getData(): List<SportBean> = SportBean().querySorted("date", Sort.ASCENDING)

    /**
     * Takes the last, newest workout; with no workouts, or a code not listed (such as 2, 24 to 26
     * or above 31), the name falls back to run. Example: model 7 gives sport_type_swim.
     */
    override fun getSportModeNameRes(): Int = when (getData().lastOrNull()?.model) {
        1 -> R.string.sport_type_walk
        3 -> R.string.sport_type_runindoor
        4 -> R.string.sport_type_hiking
        5 -> R.string.sport_type_cross_run
        6 -> R.string.sport_type_cycing
        7 -> R.string.sport_type_swim
        8 -> R.string.sport_type_badminton
        9 -> R.string.sport_type_baseball
        10 -> R.string.sport_type_basketball
        11 -> R.string.sport_type_football
        12 -> R.string.sport_type_skipping
        13 -> R.string.sport_type_tabletennis
        14 -> R.string.sport_type_volleyball
        15 -> R.string.sport_type_yoga
        16 -> R.string.sport_type_tennis
        17 -> R.string.sport_type_rower
        18 -> R.string.sport_type_elliptical
        19 -> R.string.sport_type_stairClimber
        20 -> R.string.sport_type_workout
        21 -> R.string.sport_type_golf
        22 -> R.string.sport_type_gym
        23 -> R.string.sport_type_cricket
        27 -> R.string.sport_type_spinning
        28 -> R.string.sport_type_pilates
        29 -> R.string.sport_type_aerobic_exercises
        30 -> R.string.sport_type_boxing
        31 -> R.string.sport_type_skating
        else -> R.string.sport_type_run
    }

    override fun refreshPopupData() {
        // Does nothing while no view is attached.
        view?.loadSportModels(getData())
    }

    override fun detachView() {
        view = null
    }
}
