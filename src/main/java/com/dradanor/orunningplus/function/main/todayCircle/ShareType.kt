package com.dradanor.orunningplus.function.main.todayCircle

/** What a share of the circle page holds. */
object ShareType {
    /** The figures of a whole day. */
    const val TYPE_ALL_DAY = 0
}
