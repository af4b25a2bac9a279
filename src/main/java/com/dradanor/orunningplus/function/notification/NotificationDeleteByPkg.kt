package com.dradanor.orunningplus.function.notification

import io.realm.RealmQuery

/**
 * Narrows a query to the records whose "pkg" field matches the package.
 */
class NotificationDeleteByPkg(private val pck: String): (RealmQuery<NotificationBean>) -> Unit {
    override fun invoke(p1: RealmQuery<NotificationBean>) {
        p1.g("pkg", pck)
    }
}
