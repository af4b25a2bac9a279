package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

/**
 * 手表的表盘信息: the dial slots of the bound watch and its screen (screenType 0 is square, any
 * other value round; width and height in pixels). dialId is -1 while no dial is known.
 */
open class ZdDialInfo(
    @PrimaryKey var id: Long = 0,
    var macAddress: String? = "",
    var dialCount: Int = 0,
    var dialCustomizeCount: Int = 0,
    var dialPrefabCount: Int = 0,
    var dialCustomizeList: RealmList<Long> = RealmList(),
    var dialPrefabList: RealmList<Long> = RealmList(),
    var dialId: Long = -1L,
    var screenType: Int = 0,
    var dialWidth: Int = 0,
    var dialHeight: Int = 0
) : RealmObject() {

    // 按 id 倒序取最大值加一，没有记录时从 1 开始
    fun incrementaID(): Long {
        val records = ZdDialInfo().querySorted("id", Sort.DESCENDING)
        return if (records.isEmpty()) 1 else records.first().id + 1
    }

    override fun toString(): String {
        return "ZdDialInfo(id=$id, macAddress=$macAddress, dialCount=$dialCount, dialCustomizeCount=$dialCustomizeCount, dialPrefabCount=$dialPrefabCount, dialCustomizeList=$dialCustomizeList, dialPrefabList=$dialPrefabList, dialId=$dialId, screenType=$screenType, dialWidth=$dialWidth, dialHeight=$dialHeight)"
    }
}
