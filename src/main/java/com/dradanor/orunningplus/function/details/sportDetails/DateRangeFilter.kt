package com.dradanor.orunningplus.function.details.sportDetails

import com.dradanor.orunningplus.bean.HeartRateBean
import io.realm.RealmQuery
import java.util.Date

/**
 * Heart-rate samples taken from one moment to another, both included: the span of a workout.
 */
class DateRangeFilter(private val from: Date, private val to: Date) : (RealmQuery<HeartRateBean>) -> Unit {
    override fun invoke(query: RealmQuery<HeartRateBean>) {
        query.between("date", from, to)
    }
}
