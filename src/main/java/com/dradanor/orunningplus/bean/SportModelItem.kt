package com.dradanor.orunningplus.bean

/**
 * One chip of the sport-type picker: [selectRecuseId] is the icon while it is the chosen type,
 * [recuseId] otherwise; [model] is the SportBean model it filters by (0 = all).
 */
data class SportModelItem(
    var isSelect: Boolean,
    var selectRecuseId: Int,
    var recuseId: Int,
    private val modelTypeStr: String,
    var model: Int
) {
    fun getModelTypeStr(): String = modelTypeStr
}
