/*
 * Contact record stored through Realm; the all-default constructor arguments give Realm the
 * no-argument constructor it needs.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

open class ContactBean(
    var contactName: String? = null, var contactPhone: String? = null, var contactPhoto: String? =
        null,
    var lastName: String? = null,
    var firstName: String? = null,
    var reserve: String? = null
) : RealmObject() {
    /**
     * Omits lastName, firstName and reserve.
     */
    override fun toString(): String {
        return "ContactBean(contactName='$contactName', contactPhone='$contactPhone', contactPhoto='$contactPhoto')"
    }
}
