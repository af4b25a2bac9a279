/*
 * Narrows the passed Realm query in place to records whose macAddress equals the given address.
 */
package com.dradanor.orunningplus.function.main.startSport

import io.realm.RealmQuery

class MacAddressRealmQuery(private val address: String) : (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
        query.equalTo("macAddress", address)
    }
}
