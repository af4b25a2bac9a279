/*
 * Builds a Realm filter for one month of records, optionally limited to a model, that belong to
 * the given device address or have an empty address. A type of 0 drops the model condition.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.common.utils.DateFormatter
import io.realm.RealmObject
import io.realm.RealmQuery
import java.util.Date

class TypeDateQuery(val type: Int, val date: Date, val address: String) : (RealmQuery<RealmObject>) -> Unit {
    override fun invoke(realmQuery: RealmQuery<RealmObject>) {

        // Type 0 means all models, and the same check is repeated for the second branch.
        if (type != 0) {
            realmQuery.equalTo("model", type)
        }
        realmQuery.addYearCondition(date, "year")
        realmQuery.addMonthCondition(date, "month")
        // Records of this device, or records of the same month stored with an empty MAC address
       realmQuery.equalTo("macAddress", address).or()

        // The conditions after or() are stated again, so the empty-address branch is also limited
        // by model and year. Its month comes from DateFormatter.getMonth rather than
        // addMonthCondition.
        if (type != 0) {
            realmQuery.equalTo("model", type)
        }
        realmQuery.addYearCondition(date, "year")
        realmQuery.equalTo("month", DateFormatter.getMonth(date))
        realmQuery.equalTo("macAddress", "")

    }
}
