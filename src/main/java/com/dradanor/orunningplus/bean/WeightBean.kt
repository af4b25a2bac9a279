package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WeightBean(
    @PrimaryKey var id: Int = 0,
    var macAddress: String? = "",
    var weightValue: Float = 60F,
    var date: Date? = null,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var week: Int = 0,
) : RealmObject() {

    /**
     * 自动增加ID
     */
    fun IncrementaID(): Int {

        val results = WeightBean().querySorted("id", Sort.DESCENDING)

        var currentIdNum: Int
        // An empty table starts ids at 1; otherwise the id is one more than the first row (the
        // highest id) of the id-descending query.
        if (results.isEmpty()) {
            currentIdNum = 1
        } else {
            currentIdNum = results.first()!!.id
            currentIdNum += 1
        }

        return currentIdNum

    }

    override fun toString(): String {
        // Lists every persisted field, so keep it in step when fields are added.
        return "WeightBean(id=$id, macAddress=$macAddress, weightValue=$weightValue, date=$date, year=$year, month=$month, day=$day, hour=$hour, minute=$minute, week=$week)"
    }

}
