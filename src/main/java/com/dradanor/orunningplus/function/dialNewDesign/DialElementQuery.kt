/*
 * Realm query filter that limits ZdDialElementModel results to one dialId.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import com.dradanor.orunningplus.bean.ZdDialElementModel
import io.realm.RealmQuery

/**
 * The stored elements of one custom dial.
 */
class DialElementQuery(private val dialId: Long) : (RealmQuery<ZdDialElementModel>) -> Unit {
    override fun invoke(query: RealmQuery<ZdDialElementModel>) {
        // Adds the condition to the caller's query in place and returns nothing.
        query.equalTo("dialId", dialId)
    }
}
