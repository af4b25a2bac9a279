/*
 * Restricts a Realm query to rows whose "day" equals the calendar's current time as formatted by
 * DateUtils.formatDay, read on each call.
 */
package com.dradanor.orunningplus.function.plan

import com.dradanor.orunningplus.utils.DateUtils
import io.realm.RealmQuery
import java.util.Calendar

class DayQuery(val calendar: Calendar) :
    Function1<RealmQuery<*>, Unit> {
    override fun invoke(mQuery: RealmQuery<*>) {
        mQuery.equalTo("day",
            DateUtils.formatDay(calendar.time)
        )
    }
}
