/*
 * Realm-stored pressure reading tied to a device MAC address and a date, whose integer key is
 * picked by IncrementaID from the rows already stored.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.findAllSorted

import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

import java.util.Date

open class PressureBean(
    @PrimaryKey
    var id: Int = 0,
    var macAddress: String?="",
    var pressureValue: Int=0,
    var date: Date? = null

):RealmObject() {
    //递增主键
    fun IncrementaID(): Int {
        // Loads every stored PressureBean ordered by id from highest to lowest, so the first
        // element holds the largest id.
        val RealmResults:MutableList<PressureBean>?= PressureBean().findAllSorted("id", Sort.DESCENDING)

        //取数组第⼀条，取 id 最⼤的字段
        if (RealmResults!!.isEmpty()) {
            return 1
        }else {
            // With stored ids 1, 2 and 5 this returns 6; an empty table gives 1, so ids start at
            // 1.
            return RealmResults.first().id + 1
        }
    }

    override fun toString(): String {
        return "PressureBean(id=$id, macAddress='$macAddress', pressureValue=$pressureValue, date=$date)"
    }

}
