/*
 * Realm query filter with an empty body, so applying it matches every NotificationBean row.
 */
package com.dradanor.orunningplus.function.notification

import com.dradanor.orunningplus.bean.NotificationBean
import io.realm.RealmQuery

object NotificationQueryEmpty: (RealmQuery<NotificationBean>) -> Unit {
    override fun invoke(query: RealmQuery<NotificationBean>) {
    }
}
