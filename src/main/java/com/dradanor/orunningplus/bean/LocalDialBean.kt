/*
 * Realm-stored watch face record with its ids, name, size, preview image path, file path and
 * description, each nullable.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * Every parameter defaults to null, so Kotlin also emits the no-argument constructor Realm needs.
 */
open class LocalDialBean(
    var id: String? = null,
    var adapterID: String? = null,
    var dialName: String? = null,//表盘名称
    var dialSize: String? = null,
    var dialPreviewPath: String? = null,//表盘预览图地址
    var filePath: String? = null,//文件地址
    var appDescribe: String? = null
)  : RealmObject() {
    override fun toString(): String {
        return "LocalDialBean(id=$id, adapterID=$adapterID, dialName=$dialName, dialSize=$dialSize, dialPreviewPath=$dialPreviewPath, filePath=$filePath, appDescribe=$appDescribe)"
    }
}
