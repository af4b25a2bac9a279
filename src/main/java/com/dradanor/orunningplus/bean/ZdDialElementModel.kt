package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * 表盘元素的配置，位置信息，带文字的配置色彩等
 */
open class ZdDialElementModel constructor(
    var dialId: Long = 0,//表盘的数据库配置的id，用于对应已经配置好的表盘
    var macAddress: String? = "",
    var type: Int = 0,//元素类型 ZTCDialView.ElementType
    var direction: Int = 0,//元素在表盘里面的方向 ZTCDialView.ElementLocationDirection 上下左右
    var inParentX: Int = 0,//元素在表盘里面的 x 坐标
    var inParentY: Int = 0,//元素在表盘里面的 y 坐标

    var textColor: Int = 0,//文本颜色的配置
    var textSize: Int = 0//文本大小的配置
) : RealmObject() {

    override fun toString(): String {
        // Lists all eight fields in constructor order. Only macAddress is quoted, so an empty
        // address shows as ''.
        return "ZdDialElementModel(dialId=$dialId, macAddress='$macAddress', type=$type, direction=$direction, inParentX=$inParentX, inParentY=$inParentY, textColor=$textColor, textSize=$textSize)"
    }

}
