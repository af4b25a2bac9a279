package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.SportStepBean
import io.realm.RealmQuery

/**
 * The step samples of one workout: index holds the id of its SportBean.
 */
class SportStepQuery(private val sportId: Int) : (RealmQuery<SportStepBean>) -> Unit {
    override fun invoke(query: RealmQuery<SportStepBean>) {
        query.equalTo("index", sportId)
    }
}
