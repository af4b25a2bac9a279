/*
 * Filters a Realm query to the given date's year, month and day, after passing it to
 * UserManager.isMine with the macAddress field. Only rows with isHistory set to true are kept.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import io.realm.RealmQuery
import java.util.Date
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils

class HistoryDayQuery(val date:Date): Function1<RealmQuery<*>, Unit> {
    override fun invoke(realmQuery: RealmQuery<*>) {
        realmQuery.let {
            UserManager.isMine(it,"macAddress")
            it.equalTo("isHistory",true)
            it.equalTo("year",DateUtils.Year(date))
            it.equalTo("month",DateUtils.Month(date))
            it.equalTo("day",DateUtils.Day(date))
        }
    }
}
