/*
 * Plain holder for one theme tile: the preview image path and whether that tile is currently shown
 * as checked.
 */
package com.dradanor.orunningplus.function.themeColor

open class DataPathCheckedBean {
    var imagePath: String? = null
    var isSelete: Boolean? = null

    override fun toString(): String {
        return "DataPathCheckedBean(imagePath=$imagePath, isSelete=$isSelete)"
    }

    constructor(imagePath: String?, isSelete: Boolean?) {
        this.imagePath = imagePath
        this.isSelete = isSelete
    }

    constructor()
}
