/*
 * Narrows a Realm query to records whose year, month and day fields match the given date, so the
 * time of day is ignored; it first passes the query to UserManager.isMine with the macAddress
 * field.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import io.realm.RealmQuery
import java.util.Date
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils

class DayQuery( val date:Date): Function1<RealmQuery<*>, Unit> {
    override fun invoke(realmQuery: RealmQuery<*>) {
        realmQuery.let {
            UserManager.isMine(it,"macAddress")
            it.equalTo("year",DateUtils.Year(date))
            it.equalTo("month",DateUtils.Month(date))
            it.equalTo("day",DateUtils.Day(date))

        }
    }
}
