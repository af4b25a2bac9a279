package com.dradanor.orunningplus.function.dialNewDesign

import com.dradanor.orunningplus.bean.ZdDialModel
import io.realm.RealmQuery

/**
 * The stored design of one custom dial.
 */
class DialModelQuery(private val dialId: Long) : (RealmQuery<ZdDialModel>) -> Unit {
    override fun invoke(query: RealmQuery<ZdDialModel>) {
        query.equalTo("dialId", dialId)
    }
}
