package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.utils.DateUtils
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.findAll
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.querySorted
import com.vicpin.krealmextensions.save
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Calendar
import java.util.Date

/**
 * Look-ups in the stored records behind the screens: the theme colour records (saved in the
 * order the theme list gave them, so a theme's index is its position), the bound watch's sleep
 * of a day (the watch files a night under the day it names, in year/month/day), the GPS points
 * of a workout, and hourly heart rates.
 */
object DataColorRepository {

    /**
     * The colours of theme [index], or null while that theme is not stored (the layouts' own
     * colours show).
     */
    fun getDataColor(index: Int): DataColorBean? = DataColorBean().findAll().getOrNull(index)

    fun getThemeColor(index: Int): DataColorBean? = getDataColor(index)

    fun getColorBean(index: Int): DataColorBean? = getDataColor(index)

    private fun RealmQuery<SleepBean>.sleepOf(date: Date, subsection: Boolean) {
        UserManager.isMine(this, "macAddress")
        equalTo("year", DateUtils.getYear(date))
        equalTo("month", DateUtils.getMonth(date))
        equalTo("day", DateUtils.getDay(date))
        equalTo("subsection", subsection)
    }

    /** The sleep segments of the bound watch filed under the day of [date], oldest first. */
    fun getSleepList(date: Date): List<SleepBean> =
        SleepBean().querySorted("date", Sort.ASCENDING) { sleepOf(date, true) }

    /** The night's total (light, deep, awake minutes) filed under the day of [date], if any. */
    fun getSleepTotal(date: Date): SleepBean? = SleepBean().queryFirst { sleepOf(date, false) }

    fun getSleepSummary(date: Date): SleepBean? = getSleepTotal(date)

    fun getTotalSleep(date: Date): SleepBean? = getSleepTotal(date)

    fun querySleepTotal(date: Date): SleepBean? = getSleepTotal(date)

    fun querySleepSegments(date: Date): List<SleepBean> = getSleepList(date)

    /** The sleep segments of the day written as "yyyy-MM-dd", none when it is no such day. */
    fun parseSleepBeans(day: String): List<SleepBean> =
        DateUtils.parse(day, "yyyy-MM-dd")?.let { getSleepList(it) } ?: emptyList()

    fun getSleepBeans(day: String): List<SleepBean> = parseSleepBeans(day)

    /** The GPS points of workout [sportId], in the order they were recorded. */
    fun queryGps(sportId: Int): List<GpsBean> = GpsBean().query(GpsQueryById(sportId))

    /**
     * Keeps one history heart rate [value] per watch and hour: a reading of an hour already
     * stored replaces it.
     */
    fun saveHeartRate(mac: String?, week: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int, value: Int) {
        val address = mac ?: ""
        val date = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }.time
        HeartRateBean().delete {
            equalTo("macAddress", address)
            equalTo("isHistory", true)
            equalTo("year", year)
            equalTo("month", month)
            equalTo("day", day)
            equalTo("hour", hour)
        }
        HeartRateBean(address, value, true, date, year, month, week, day, hour, minute, second).save()
    }
}
