/*
 * Narrows the passed Realm query in place to records whose model equals the given type.
 */
package com.dradanor.orunningplus.function.main.startSport

import io.realm.RealmQuery

class ModelTypeRealmQuery(private val type: Int) : (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
        query.equalTo("model", type)
    }
}
