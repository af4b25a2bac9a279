/*
 * Realm-stored pace segment with an index, a start time, time taken, steps and distance for that
 * segment.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * 运动配速
 */

open class SportStepBean(
    var index: Int = -1,
    var startTime: Long = 0L,
    var consumeTime: Int = 0,//耗时
    var step: Int = 0,
    var distance: Int = 0
) : RealmObject() {

    /**
     * Index defaults to -1, not 0, so an unset segment prints as index=-1.
     */
    override fun toString(): String {
        return "SportStepBean(index=$index, startTime=$startTime, consumeTime=$consumeTime, step=$step, distance=$distance)"
    }
}
