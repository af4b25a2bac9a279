package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.bean.SportBean
import io.realm.RealmQuery

/**
 * Workouts of the activity's sport model stored since its workout (re)started: that workout, saved
 * already.
 */
class SportQueryAction(
    private val activity: GpsSportActivity
) : (RealmQuery<SportBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportBean>) {
        query.equalTo("model", activity.sportModel)
        query.greaterThanOrEqualTo("date", activity.startDate)
    }
}
