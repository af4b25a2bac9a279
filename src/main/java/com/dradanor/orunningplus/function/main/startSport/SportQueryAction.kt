package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.bean.SportBean
import io.realm.RealmQuery

/**
 * Workouts of the activity's sport model stored for the given day.
 */
class SportQueryAction(
    private val activity: GpsSportActivity,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : (RealmQuery<SportBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportBean>) {
        query.equalTo("model", activity.sportModel)
        query.equalTo("year", year).equalTo("month", month).equalTo("day", day)
    }
}
