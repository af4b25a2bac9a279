/*
 * Data record for one plan day: index, calendar date, training flag and distance (default 1).
 */
package com.dradanor.orunningplus.bean

data class PlanDayItemBean(
    var index: Int,
    var year: Int,
    var month: Int,
    var dayOfMonth: Int,
    var isTrain: Boolean,
    var sportDistance: Int=1
    )
