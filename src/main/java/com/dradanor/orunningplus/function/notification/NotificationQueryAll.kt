/*
 * Realm query filter that adds no condition, so every NotificationBean row matches.
 */
package com.dradanor.orunningplus.function.notification

import com.dradanor.orunningplus.bean.NotificationBean
import io.realm.RealmQuery

object NotificationQueryAll: (RealmQuery<NotificationBean>) -> Unit {
    override fun invoke(query: RealmQuery<NotificationBean>) {}
}
