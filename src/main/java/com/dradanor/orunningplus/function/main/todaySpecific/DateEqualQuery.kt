package com.dradanor.orunningplus.function.main.todaySpecific

import io.realm.RealmQuery
import java.util.Date

/**
 * Passes the field name and the exact Date to equalTo(); adds no owner or day filter of its own.
 */
class DateEqualQuery( private val date:Date): Function1<RealmQuery<*>, Unit> {
    override fun invoke(realmQuery: RealmQuery<*>) {
        realmQuery.let {

            it.equalTo("date",date)

        }
    }
}
