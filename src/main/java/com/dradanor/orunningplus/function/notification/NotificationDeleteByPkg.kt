/*
 * Realm query filter that matches only NotificationBean rows whose pkg equals the given package.
 */
package com.dradanor.orunningplus.function.notification

import com.dradanor.orunningplus.bean.NotificationBean
import io.realm.RealmQuery

class NotificationDeleteByPkg(private val pck: String): (RealmQuery<NotificationBean>) -> Unit {
    override fun invoke(query: RealmQuery<NotificationBean>) {
        query.equalTo("pkg", pck)
    }
}
