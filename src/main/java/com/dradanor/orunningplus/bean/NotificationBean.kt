/*
 * Realm-stored on/off flag for a pkg value; new records start with isOpen true.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

open class NotificationBean (
    open var pkg : String? = "",
    open var isOpen: Boolean? = true,
) : RealmObject(){
    override fun toString(): String {
        return "NotificationBean(pkg=$pkg, isOpen=$isOpen)"
    }
}
