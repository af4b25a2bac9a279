package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.bean.SportBean
import io.realm.RealmQuery

/**
 * Workouts of the workout's day (year, month, day) and of the activity's sport model stored since
 * its workout (re)started: that workout, saved already.
 */
class SportQueryAction(
    private val activity: GpsSportActivity,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : (RealmQuery<SportBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportBean>) {
        query.equalTo("year", year)
        query.equalTo("month", month)
        query.equalTo("day", day)
        query.equalTo("model", activity.sportModel)
        query.greaterThanOrEqualTo("date", activity.startDate)
    }
}
