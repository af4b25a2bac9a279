/*
 * Stores a year, month and day as a Realm record with its own numeric id.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort

open class BreastHistoryTimeBean(
    var id: Long = 0,
    var year: Int = 0, //年
    var month: Int = 0, //月
    var day: Int = 0, //日
) : RealmObject() {
    /**
     * Sorts all stored records by id, descending, and returns the first id plus one, so ids 1, 2
     * and 5 give 6, while an empty table gives 1.
     */
    fun incrementaID(): Long {
        val results = BreastHistoryTimeBean().querySorted("id", Sort.DESCENDING)
        return if (results.isEmpty()) {
            1
        } else {
            results.first()!!.id + 1
        }
    }

    override fun toString(): String {
        return "BreastHistoryTimeBean(year=$year, month=$month, day=$day)"
    }
}
