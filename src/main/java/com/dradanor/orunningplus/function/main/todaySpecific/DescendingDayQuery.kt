/*
 * Applies the same owner and calendar-day filters as DayQuery, matching year, month and day
 * through UserManager.isMine and DateUtils, and then orders the matches by their full date.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils

class DescendingDayQuery(val date:Date): Function1<RealmQuery<*>, Unit> {
    override fun invoke(realmQuery: RealmQuery<*>) {
        realmQuery.let {
            UserManager.isMine(it,"macAddress")

            it.equalTo("year",DateUtils.Year(date))
            it.equalTo("month",DateUtils.Month(date))
            it.equalTo("day",DateUtils.Day(date))
            // A descending sort on the full timestamp puts the day's latest record first in the
            // results.
            it.sort("date",Sort.DESCENDING)
        }
    }
}
