package com.dradanor.orunningplus.bean

import java.util.Date

/**
 * 运动记录月份bean
 */

data class SportMonthBean(
    var date: Date,
    var isSelect: Boolean
)
