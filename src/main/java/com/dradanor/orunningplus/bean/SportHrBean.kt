/*
 * Realm-stored heart-rate entry. The default values give it the no-argument constructor that Realm
 * needs.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

open class SportHrBean(open var index: Int = -1, open var startTime: Long = 0, open var consumeTime: Int = 0, open var value: Int = -1) : RealmObject() {

    override fun toString(): String {
        return "SportHrBean(index=$index, startTime=$startTime, consumeTime=$consumeTime, value=$value)"
    }
}
