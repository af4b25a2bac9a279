/*
 * Adds only a macAddress equality filter to the given query, in place; no sort is applied.
 */
package com.dradanor.orunningplus.function.main.startSport

import io.realm.RealmQuery

class MacAddressSortedRealmQuery(private val address: String) :
    (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
        query.equalTo("macAddress", address)
    }
}
