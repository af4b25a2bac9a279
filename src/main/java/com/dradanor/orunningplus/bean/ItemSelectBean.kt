/*
 * Pairs a view id with a mutable selected flag.
 */
package com.dradanor.orunningplus.bean

data class ItemSelectBean(
    val viewId:Int,
    var selected:Boolean
)
