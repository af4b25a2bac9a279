package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort

open class BreastDetectionRecordEntity(
    var id: Long = 0,                   // 唯一标识
    var isOpen: Boolean = false,        // 开关
    var monthlyReminder: Int = 1,       // 每月提醒
    var year: Int = 0,                  // 年
    var month: Int = 0,                 // 月
    var day: Int = 0,                    // 日
    var hour: Int = 0,                   // 时
    var minute: Int = 0                  // 分
) : RealmObject() {

    /**
     * Reads every stored record sorted by id, descending. With no stored records the first id is
     * 1.
     */
    fun incrementaID(): Long {
        val results = BreastDetectionRecordEntity().querySorted("id", Sort.DESCENDING)
        return if (results.isEmpty()) {
            1
        } else {
            // first() is non-null here because the list was checked as non-empty just above.
            results.first()!!.id + 1
        }
    }

    override fun toString(): String {
        return "BreastDetectionRecordEntity(id=$id, isOpen=$isOpen, monthlyReminder=$monthlyReminder, year=$year, month=$month, day=$day, hour=$hour, minute=$minute)"
    }

}
