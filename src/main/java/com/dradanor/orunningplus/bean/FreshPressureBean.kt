/*
 * Realm-persisted pressure reading for a device, storing the full date and its split year, month,
 * day, hour, minute and week fields, with a helper that derives the next id.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.findAllSorted
import io.realm.RealmObject
import io.realm.Sort
import java.util.Date

open class FreshPressureBean constructor(
    open var id:Int = 0,
    open var macAddress: String? = "",
    open var pressureValue : Int = 0,
    open var date: Date? = null,
    open var year:Int = 0,
    open var month:Int = 0,
    open var day:Int = 0,
    open var hour:Int = 0,
    open var minute:Int = 0,
    open var week:Int = 0
) : RealmObject() {


    // 获取下一个ID
    fun IncrementaID(): Int = FreshPressureBean().findAllSorted("id", Sort.DESCENDING).let {
        // Queries all stored beans sorted by id descending, so the first holds the largest id;
        // with stored ids 1, 2 and 5 this returns 6, and with none it returns 1.
        return if (it.isEmpty()) 1
        else it.first().id + 1
    }

    override fun toString(): String {
        return "FreshPressureBean(id=$id, macAddress=$macAddress, pressureValue=$pressureValue, date=$date, year=$year, month=$month, day=$day, hour=$hour, minute=$minute, week=$week)"
    }


}
