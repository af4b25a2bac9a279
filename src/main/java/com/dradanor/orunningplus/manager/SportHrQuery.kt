package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.SportHrBean
import io.realm.RealmQuery

/**
 * The heart-rate samples of one workout: index holds the id of its SportBean.
 */
class SportHrQuery(private val sportId: Int) : (RealmQuery<SportHrBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportHrBean>) {
        query.equalTo("index", sportId)
    }
}
