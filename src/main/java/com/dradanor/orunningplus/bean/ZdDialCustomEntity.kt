/*
 * Realm model for one saved custom watch dial, tied to a device by macAddress and a user by
 * userId, holding its element list, colours, background, scale and pointer image numbers, and
 * design JSON path. Every property has a default, so Realm can build instances without arguments.
 * incrementaID reads this type's stored records to choose the id for a new record before it is
 * saved.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.Sort

/**
 * 关于表盘的自定义 存储
 */
open class ZdDialCustomEntity constructor(

    var id: Long = 0,
    var macAddress: String? = "",
    var userId: String? = "",
    var dialId: Long = 0,//基本的表盘本身的id
    var screenType: Int = 0,//表盘的设计 圆表盘 ZTCDialView.ScreenType
    var dialPreViewImg: String? = "",

    var dialElements: RealmList<Int> = RealmList(),//信息指定 ZTCDialView.ElementType
    var dialElementsCount: Int = 0,//支持的所有元素的个数
    var dialElementsTextColor:Int = 0,//元素的色彩设置
    var dialBgImg: String? = "",//背景配置

    var dialScaleSerialImg: Int = -1,//刻度图序号
    var dialPointerSecondColor: Int = 0,//秒针的颜色
    var dialNumberColor: Int = 0,//中间数字的颜色
    var dialPointerSerialImg: Int = 0,//指针底图

    var dialDesignFilePath: String? = "", //表盘的可设计json
    var isPointer: Boolean = true,

    /**
     *序列特指在 用户配置的范围内
     */
    var index: Int = 0

) : RealmObject() {

    // 按 id 倒序取最大值加一，没有记录时从 1 开始
    fun incrementaID(): Long {
        // The blank instance only selects which stored type to query. The query loads every stored
        // record, sorted with the highest id first.
        val records = ZdDialCustomEntity().querySorted("id", Sort.DESCENDING)
        // Here id is not a primary key, so ids stay distinct only if each insert takes its id from
        // this method. For example, stored ids 3, 7 and 5 give 8.
        return if (records.isEmpty())
            1
        else
            records.first().id + 1
    }

    override fun toString(): String {
        return "ZdDialCustomEntity(id=$id, macAddress='$macAddress', userId='$userId', dialId=$dialId, screenType=$screenType, dialPreViewImg='$dialPreViewImg', dialElements='$dialElements', dialElementsCount=$dialElementsCount, dialElementsTextColor=$dialElementsTextColor, dialBgImg='$dialBgImg', dialScaleSerialImg='$dialScaleSerialImg', dialPointerSecondColor=$dialPointerSecondColor, dialNumberColor=$dialNumberColor, dialPointerSerialImg='$dialPointerSerialImg', dialDesignFilePath='$dialDesignFilePath', isPointer=$isPointer)"
    }

}
