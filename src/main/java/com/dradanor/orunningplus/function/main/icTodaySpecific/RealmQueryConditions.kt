package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils
import io.realm.RealmObject
import io.realm.RealmQuery
import java.util.Date

/** The field holds the bound watch's MAC address. */
fun RealmQuery<RealmObject>.addMacAddressCondition(field: String) {
    UserManager.isMine(this, field)
}

/** The field holds the year of date, as DayQuery stores and reads it. */
fun RealmQuery<RealmObject>.addYearCondition(date: Date, field: String) {
    equalTo(field, DateUtils.Year(date))
}

fun RealmQuery<RealmObject>.addMonthCondition(date: Date, field: String) {
    equalTo(field, DateUtils.Month(date))
}

fun RealmQuery<RealmObject>.addDayCondition(date: Date, field: String) {
    equalTo(field, DateUtils.Day(date))
}
