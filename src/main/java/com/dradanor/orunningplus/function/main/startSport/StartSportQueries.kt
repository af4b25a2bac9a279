package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import io.realm.RealmQuery
import java.util.Calendar

/**
 * Workouts of the calendar day of cal; the week plan asks day by day.
 */
fun RealmQuery<SportBean>.sportWeekQuery(cal: Calendar) {
    val from = (cal.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    val to = (from.clone() as Calendar).apply { add(Calendar.DATE, 1); add(Calendar.MILLISECOND, -1) }
    between("date", from.time, to.time)
}

/** Heart-rate samples of the watch with the given address. */
fun RealmQuery<HeartRateBean>.heartRateQuery(address: String) {
    equalTo("macAddress", address)
}

/** Heart-rate samples of the watch with the given address, for the newest-first list. */
fun RealmQuery<HeartRateBean>.heartRateDescQuery(address: String) {
    equalTo("macAddress", address)
}
