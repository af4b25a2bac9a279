package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.vicpin.krealmextensions.save
import data.greendao.bean.BLEHeartRate
import data.greendao.bean.BLESleep
import data.greendao.bean.BLESteps
import data.greendao.bean.BleGPSSport
import data.greendao.bean.BleSport
import data.greendao.bean.BleTemp
import data.greendao.bean.FitCloudBO
import data.greendao.bean.FitCloudBP
import data.greendao.bean.FitCloudHR
import data.greendao.bean.FitCloudSleep
import data.greendao.bean.FitCloudSport
import data.greendao.bean.FitCloudSteps
import data.greendao.bean.HR2503
import data.greendao.bean.HeartrateC
import data.greendao.bean.Sleep
import data.greendao.bean.Sleep2503
import data.greendao.bean.Sport2503
import data.greendao.bean.Steps
import data.greendao.bean.Steps2503
import data.greendao.bean.StepsC
import data.greendao.bean.ZHECGSleep
import data.greendao.bean.ZHECGSteps
import data.greendao.bean.ZhEcgHeartRate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Copies the previous version's greenDAO records into the Realm beans. Year, month (1-12), week,
 * day and hour are taken from the old row as they are; rows that only carry a date text get them
 * from that date.
 */
object DataSyncHelper {

    /** Device type of a sport recorded by the watch (1 is a sport recorded by the phone). */
    private const val WATCH_SPORT = 2

    private val DATE_PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    fun syncBleSteps(list: List<BLESteps>) = list.forEach {
        saveStep(it.bleMac, it.steps, it.distance, it.calorie, it.history, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncFitCloudSteps(list: List<FitCloudSteps>) = list.forEach {
        saveStep(it.bleMac, it.steps, it.distance, it.calorie, it.history, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncZhEcgSteps(list: List<ZHECGSteps>) = list.forEach {
        saveStep(it.bleMac, it.steps, it.distance, it.calorie, it.history, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    /** A row that is not a subsection holds the whole day in its day* fields. */
    fun syncSteps2502C(list: List<StepsC>) = list.forEach {
        saveStep(it.bleMac, it.dayStep, it.dayDistance, it.dayCalories, it.subsection, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncSteps2502(list: List<Steps>) = list.forEach {
        saveStep(it.bleMac, it.steps, it.distance, it.calorie, it.subsection, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncSteps2503(list: List<Steps2503>) = list.forEach {
        saveStep(it.bleMac, it.steps, it.distance, it.calorie, it.history, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncBleHeartRates(list: List<BLEHeartRate>) = list.forEach {
        saveHeartRate(it.bleMac, it.heartRate, it.history, it.dateTime, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncFitCloudHeartRates(list: List<FitCloudHR>) = list.forEach {
        saveHeartRate(it.bleMac, it.heartRate, it.history, it.dateTime, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    /** Each row is one hour of the day; its latest reading is the one kept. */
    fun syncZhEcgHeartRates(list: List<ZhEcgHeartRate>) = list.forEach {
        saveHeartRate(it.bleMac, it.recent, true, it.dateTime, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncHeartRates2503(list: List<HR2503>) = list.forEach {
        saveHeartRate(it.bleMac, it.heartRate, it.history, it.dateTime, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    fun syncHeartRates2502(list: List<HeartrateC>) = list.forEach {
        saveHeartRate(it.bleMac, it.bmp, true, it.dateTime, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour)
    }

    /** Distance in km, times in seconds. */
    fun syncBleSports(list: List<BleSport>) = list.forEach {
        saveSport(it.bleMac, it.mode, sportDate(it.dateTime, it.dateYear, it.dateMonth, it.dateDay, it.startHour, it.startMin)) {
            sportTime = (it.times ?: 0).toLong()
            step = it.step ?: 0
            distance = it.distance ?: 0f
            calories = it.calories ?: 0f
        }
    }

    /** Distance in metres, times in seconds. */
    fun syncBleGpsSports(list: List<BleGPSSport>) = list.forEach {
        saveSport(it.bleMac, it.mode, sportDate(it.dateTime, it.dateYear, it.dateMonth, it.dateDay, it.hour, it.minute)) {
            sportTime = (it.sportTime ?: 0).toLong()
            step = it.sportStep ?: 0
            distance = (it.sportDistance ?: 0) / 1000f
            calories = (it.sportCalorie ?: 0).toFloat()
            maxHeart = it.maxHeart ?: -1
            avgHeart = it.avgHeart ?: -1
            minHeart = it.minHeart ?: -1
            maxFrequency = it.maxFrequency
            avgFrequency = it.avgFrequency
            minFrequency = it.minFrequency
            maxPace = it.maxPace
            avgPace = it.avgPace
            minPace = it.minPace
        }
    }

    /** Distance in km, times in seconds. */
    fun syncFitCloudSports(list: List<FitCloudSport>) = list.forEach {
        saveSport(it.bleMac, it.mode, sportDate(it.dateTime, it.dateYear, it.dateMonth, it.dateDay, it.startHour, it.startMin)) {
            sportTime = (it.times ?: 0).toLong()
            step = it.step ?: 0
            distance = it.distance ?: 0f
            calories = it.calories ?: 0f
            avgHeart = it.heartRate ?: -1
        }
    }

    /** Every value is a text; distance in metres, time in seconds. */
    fun syncSports2503(list: List<Sport2503>) = list.forEach {
        val date = parse("${it.date} ${it.datetime}")
            ?: sportDate(null, it.dateyear, it.datemonth, it.dateday, 0, 0)
        saveSport(it.bleMac, it.sportType?.toIntOrNull(), date) {
            sportTime = it.time?.toLongOrNull() ?: 0
            step = it.step?.toIntOrNull() ?: 0
            distance = (it.distance?.toFloatOrNull() ?: 0f) / 1000f
            calories = it.calorie?.toFloatOrNull() ?: 0f
            avgHeart = it.heart?.toIntOrNull() ?: -1
            avgFrequency = it.frequency?.toIntOrNull() ?: -1
            avgPace = it.pace?.toIntOrNull() ?: -1
            heartArray = it.heartArray
            frequencyArray = it.frenquencyArray
            paceArray = it.paceArray
            altitudeArray = it.altitudeArray
            speedArray = it.speedArray
        }
    }

    fun syncBleSleeps(list: List<BLESleep>) = list.forEach {
        saveSleep(it.bleMac, it.subsection, it.sleepMode, it.light, it.deep, it.sober, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour, it.dateMin)
    }

    fun syncFitCloudSleeps(list: List<FitCloudSleep>) = list.forEach {
        saveSleep(it.bleMac, it.subsection, it.sleepMode, it.light, it.deep, it.sober, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour, it.dateMin)
    }

    fun syncZhEcgSleeps(list: List<ZHECGSleep>) = list.forEach {
        saveSleep(it.bleMac, it.subsection, it.sleepModel, it.light, it.deep, it.sober, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour, it.dateMin)
    }

    fun syncSleeps2503(list: List<Sleep2503>) = list.forEach {
        saveSleep(it.bleMac, it.subsection, it.sleepMode, it.light, it.deep, it.sober, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour, it.dateMin)
    }

    fun syncSleeps(list: List<Sleep>) = list.forEach {
        saveSleep(it.bleMac, it.subsection, it.sleepMode, it.light, it.deep, it.sober, it.dateYear, it.dateMonth, it.dateWeek, it.dateDay, it.dateHour, it.dateMin)
    }

    fun syncBleTemperatures(list: List<BleTemp>) = list.forEach {
        val date = parse(it.dateTime) ?: return@forEach
        val c = calendar(date)
        TempBean().apply {
            macAddress = it.bleMac ?: ""
            temp = it.temp ?: 0f
            isHistory = it.history ?: false
            this.date = date
            year = c.get(Calendar.YEAR)
            month = c.get(Calendar.MONTH) + 1
            week = c.get(Calendar.WEEK_OF_YEAR)
            day = c.get(Calendar.DAY_OF_MONTH)
            hour = c.get(Calendar.HOUR_OF_DAY)
            minute = c.get(Calendar.MINUTE)
            second = c.get(Calendar.SECOND)
        }.save()
    }

    fun syncBleBloodOxygen(list: List<FitCloudBO>) = list.forEach {
        val date = parse(it.dateTime) ?: return@forEach
        val c = calendar(date)
        BOBean(
            it.bleMac ?: "", it.bloodOxygen ?: 0, it.history ?: false, date,
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.WEEK_OF_YEAR),
            c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
        ).save()
    }

    fun syncBleBloodPressures(list: List<FitCloudBP>) = list.forEach {
        val date = parse(it.dateTime) ?: return@forEach
        val c = calendar(date)
        BPBean(
            it.bleMac ?: "", it.ecgSBP ?: 0, it.ecgDBP ?: 0, it.history ?: false, date,
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.DAY_OF_MONTH)
        ).save()
    }

    private fun saveStep(
        mac: String?, step: Int?, distance: Float?, calorie: Float?, history: Boolean?,
        year: Int?, month: Int?, week: Int?, day: Int?, hour: Int?
    ) {
        StepBean(
            mac ?: "", step ?: 0, distance ?: 0f, calorie ?: 0f, history ?: false,
            dateOf(year, month, day, hour ?: 0, 0, 0), week ?: 0, year ?: 0, month ?: 0, day ?: 0, hour ?: 0
        ).save()
    }

    private fun saveHeartRate(
        mac: String?, heartRate: Int?, history: Boolean?, dateTime: String?,
        year: Int?, month: Int?, week: Int?, day: Int?, hour: Int?
    ) {
        val date = parse(dateTime) ?: dateOf(year, month, day, hour ?: 0, 0, 0)
        val c = calendar(date)
        HeartRateBean(
            mac ?: "", heartRate ?: 0, history ?: false, date, year ?: 0, month ?: 0, week ?: 0, day ?: 0,
            hour ?: 0, c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
        ).save()
    }

    private fun saveSport(mac: String?, mode: Int?, date: Date, values: SportBean.() -> Unit) {
        val c = calendar(date)
        SportBean().apply {
            id = IncrementaID()
            macAddress = mac ?: ""
            model = mode ?: -1
            this.date = date
            time = date.time
            year = c.get(Calendar.YEAR)
            month = c.get(Calendar.MONTH) + 1
            week = c.get(Calendar.WEEK_OF_YEAR)
            day = c.get(Calendar.DAY_OF_MONTH)
            deviceType = WATCH_SPORT
            values()
        }.save()
    }

    private fun saveSleep(
        mac: String?, subsection: Boolean?, mode: Int?, light: Int?, deep: Int?, sober: Int?,
        year: Int?, month: Int?, week: Int?, day: Int?, hour: Int?, minute: Int?
    ) {
        SleepBean().apply {
            macAddress = mac ?: ""
            date = dateOf(year, month, day, hour ?: 0, minute ?: 0, 0)
            this.subsection = subsection ?: false
            this.year = year ?: 0
            this.month = month ?: 0
            this.week = week ?: 0
            this.day = day ?: 0
            this.hour = hour ?: 0
            this.minute = minute ?: 0
            sleepMode = mode ?: 0
            this.light = light ?: 0
            this.deep = deep ?: 0
            this.sober = sober ?: 0
        }.save()
    }

    private fun sportDate(dateTime: String?, year: Int?, month: Int?, day: Int?, hour: Int?, minute: Int?): Date =
        parse(dateTime) ?: dateOf(year, month, day, hour ?: 0, minute ?: 0, 0)

    private fun dateOf(year: Int?, month: Int?, day: Int?, hour: Int, minute: Int, second: Int): Date =
        Calendar.getInstance().apply {
            clear()
            set(year ?: 1970, (month ?: 1) - 1, day ?: 1, hour, minute, second)
        }.time

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun parse(text: String?): Date? {
        if (text == null) return null
        for (pattern in DATE_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
