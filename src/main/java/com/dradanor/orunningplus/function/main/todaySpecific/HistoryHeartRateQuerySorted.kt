/*
 * Filters heart-rate queries by UserManager.isMine on macAddress, by the year, month and day of
 * fragment.selectedDate, and by isHistory being true. The date is read at invoke time, so each run
 * follows the fragment's current selection. Sorting comes from the querySorted caller.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.orunningplus.bean.HeartRateBean
import io.realm.RealmQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils

class HistoryHeartRateQuerySorted ( val fragment: TodaySpecificFragment): Function1<RealmQuery<HeartRateBean>, Unit> {
    override fun invoke(realmQuery: RealmQuery<HeartRateBean>) {
        realmQuery.let {
            UserManager.isMine(it,"macAddress")
            it.equalTo("year",DateUtils.Year(fragment.selectedDate))
            it.equalTo("month",DateUtils.Month(fragment.selectedDate))
            it.equalTo("day",DateUtils.Day(fragment.selectedDate))
            it.equalTo("isHistory",true)

        }
    }
}
