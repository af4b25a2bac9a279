/*
 * Requires both model == type and deviceType == 1 on the passed query, so type 3 matches only
 * model 3 rows with deviceType 1.
 */
package com.dradanor.orunningplus.function.main.startSport

import io.realm.RealmQuery

class ModelDeviceTypeRealmQuery(private val type: Int) : (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
        query.equalTo("model", type).equalTo("deviceType", 1)
    }
}
