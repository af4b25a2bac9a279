/*
 * Realm model linking a user and device to a chosen base dial, with its preview image and type.
 * Here id is the primary key, and incrementaID supplies the next free value before insertion.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

/**
 * 配置表盘信息
 */
open class ZdDialEntity constructor(
    @PrimaryKey var id: Long = 0,
    var macAddress: String? = "",
    var userId: String? = "",

    var dialId: Long = 0,//基本的表盘本身的id
    var dialPreViewImg: String? = "",//表盘预览图
    var dialType: Int = 0// 表盘基本的类型

) : RealmObject() {

    // 按 id 倒序取最大值加一，没有记录时从 1 开始
    fun incrementaID(): Long {
        // Stored ids 2 and 9 sort with 9 first, so the result is 10. Reusing an id would clash
        // with the primary key.
        val records = ZdDialEntity().querySorted("id", Sort.DESCENDING)
        return if (records.isEmpty())
            1
        else
            records.first().id + 1
    }

    override fun toString(): String {
        return "ZdDialEntity(id=$id, macAddress='$macAddress', userId='$userId', dialId=$dialId, dialPreViewImg='$dialPreViewImg', dialType='$dialType')"
    }

}
