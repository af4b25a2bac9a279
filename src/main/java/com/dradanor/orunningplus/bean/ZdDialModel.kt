/*
 * Stores one custom dial design as a Realm object. dialId is the primary key, so no two stored
 * designs share one. The image fields hold file paths as nullable strings; the colour and pointer
 * serial are plain ints that default to 0.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * 自定义表盘的设计: the images and pointer colour of one custom dial, keyed by its dialId.
 */
open class ZdDialModel(
    @PrimaryKey var dialId: Long = 0,
    var macAddress: String? = "",
    var previewImgPath: String? = "",
    var backgroundImgPath: String? = "",
    var dialScaleImgPath: String? = "",
    var dialPointerSecondColor: Int = 0,
    var dialHourPointerImgPath: String? = "",
    var dialSecondPointerImgPath: String? = "",
    var dialPointerSerial: Int = 0
) : RealmObject() {

    /**
     * Lists every field for logging, so a new field needs adding here too.
     */
    override fun toString(): String {
        return "ZdDialModel(dialId=$dialId, macAddress=$macAddress, previewImgPath=$previewImgPath, backgroundImgPath=$backgroundImgPath, dialScaleImgPath=$dialScaleImgPath, dialPointerSecondColor=$dialPointerSecondColor, dialHourPointerImgPath=$dialHourPointerImgPath, dialSecondPointerImgPath=$dialSecondPointerImgPath, dialPointerSerial=$dialPointerSerial)"
    }
}
