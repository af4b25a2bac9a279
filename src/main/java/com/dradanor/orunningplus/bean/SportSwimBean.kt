/*
 * Realm-stored swim entry holding an index, a time and five separate stroke counters: backstroke,
 * breaststroke, butterfly, freestyle and medley.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * Realm needs the class open and a no-argument constructor, which the defaults on every field
 * provide.
 */
open class SportSwimBean(
    var index: Int = 0,
    var time: Long  = 0L,
    var backstrokeCount: Int = 0,
    var breaststrokeCount: Int = 0,
    var butterflyCount: Int = 0,
    var freestyleCount: Int = 0,
    var medleyCount: Int = 0
) : RealmObject() {

    /**
     * Lists every counter, so a zero count still shows.
     */
    override fun toString(): String {
        return "SportSwimBean(index=$index, time=$time, backstrokeCount=$backstrokeCount, breaststrokeCount=$breaststrokeCount, butterflyCount=$butterflyCount, freestyleCount=$freestyleCount, medleyCount=$medleyCount)"
    }
}
