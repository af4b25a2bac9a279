package com.dradanor.orunningplus.sync

import android.location.Location
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportHrBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.listener.ProgressListener
import com.dradanor.orunningplus.manager.SportGpsDao
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Syncs the watch's records into the store: asks for each day since the last sync (at most a
 * week back) the steps, heart rate, sleep, sports, blood oxygen, blood pressure, stress and ECG,
 * and the temperatures since then, turns each reply into the store's beans (a record already
 * stored for the same watch and time is replaced; the watch's metres are stored as km), posts the
 * kind's UPDATE_TYPE_* event, reports progress, and when every reply is in stores the sync date
 * and posts "update_notifi".
 */
class SyncManager private constructor() {

    var progressListener: ProgressListener? = null

    private var requested = 0
    private var received = 0

    /** A sync waits for the watch's replies. */
    val syncing: Boolean get() = requested != 0
    private var mac = ""

    fun sync(service: ServiceSync) {
        val info = UserManager.getInstance().getDeviceInfo()
        mac = info.bleAddress
        val today = startOfDay(Date())
        val first = info.syncDate?.let { startOfDay(it) }
        val weekAgo = calendar(today).apply { add(Calendar.DATE, -6) }.time
        var day = if (first != null && first.time > weekAgo.time) first else weekAgo
        val commands = mutableListOf<ByteArray>()
        val comm = ServiceSync.getCommManager
        while (!day.after(today)) {
            // sleep is asked by the day before the night
            commands += comm.commandSync(SLEEP, calendar(day).apply { add(Calendar.DATE, -1) }.time)
            for (type in intArrayOf(STEPS, HEART, SPORTS, BLOOD_OXYGEN, BLOOD_PRESSURE, STRESS, ECG)) commands += comm.commandSync(type, day)
            day = calendar(day).apply { add(Calendar.DATE, 1) }.time
        }
        commands += comm.commandTemperature(first ?: weekAgo)
        requested = commands.size
        received = 0
        AppLogger.log("SyncManager: $requested requests for $mac")
        commands.forEach { service.sendCommand(it) }
    }

    /** A parsed reply of the watch. */
    fun receive(type: Int, success: Boolean, values: Array<out Any?>) {
        if (success && values.isNotEmpty() && values[0] !is String) {
            when (type) {
                REPLY_STEPS -> saveSteps(list(values[0]))
                REPLY_HEART -> list(values[0]).forEach { saveHeart(it) }
                REPLY_SLEEP -> saveSleep(values[0] as Int, values[1] as Int, values[2] as Int, list(values[3]))
                REPLY_SPORTS -> list(values[0]).forEach { saveSport(it) }
                REPLY_TEMPERATURE -> list(values[0]).forEach { saveTemperature(it) }
                REPLY_BLOOD_PRESSURE -> list(values[0]).forEach { saveBloodPressure(it) }
                REPLY_STRESS -> list(values[0]).forEach { saveStress(it) }
                REPLY_ECG -> list(values[0]).forEach { saveEcg(it) }
                else -> return
            }
            // the pages showing this kind of record load it again
            UPDATE_EVENTS[type]?.let { EventBus.getDefault().post(MessageEvent(it, Date())) }
        }
        if (type in REPLIES) progress()
    }

    /** The raw blood-oxygen history frame: 5-byte header, then year-2000, month, day, hour, minute, second, value. */
    fun receiveBloodOxygen(frame: ByteArray) {
        var i = 5
        while (i + 7 <= frame.size) {
            val date = dateOf(2000 + frame[i], frame[i + 1].toInt(), frame[i + 2].toInt(), frame[i + 3].toInt(), frame[i + 4].toInt(), frame[i + 5].toInt())
            val c = calendar(date)
            BOBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
            BOBean(mac, frame[i + 6].toInt(), true, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND)).save()
            i += 7
        }
        EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_BO", Date()))
        progress()
    }

    private fun progress() {
        if (requested == 0) return
        received++
        progressListener?.onProgressChanged(received, requested)
        if (received == requested) {
            requested = 0
            val info = UserManager.getInstance().getDeviceInfo()
            info.syncDate = Date()
            info.save()
            AppLogger.log("SyncManager: sync done")
            EventBus.getDefault().post(MessageEvent("update_notifi"))
        }
    }

    private fun list(value: Any?): List<Map<String, Any?>> = items(value)

    @Suppress("UNCHECKED_CAST")
    private fun <T> items(value: Any?): List<T> = value as? List<T> ?: emptyList()

    private fun dateFrom(m: Map<String, Any?>, hour: String = "hour", minute: String = "minute", second: String = "second"): Date =
        dateOf(m["year"] as Int, m["month"] as Int, m["day"] as Int, m[hour] as Int, m[minute] as Int, m[second] as Int)

    /** Distance in km of the watch's metres. */
    private fun km(metres: Any?): Float = (metres as? Float ?: 0f) / 1000f

    /** One day's hourly records (isHistory true), and the day's total (isHistory false, dated at its start). */
    private fun saveSteps(hours: List<Map<String, Any?>>) {
        val rows = hours.map { m ->
            StepBean(mac, m["step"] as Int, km(m["distance"]), m["calorie"] as? Float ?: 0f, true,
                dateOf(m["year"] as Int, m["month"] as Int, m["day"] as Int, m["hour"] as Int, 0, 0))
        }
        if (rows.isEmpty()) return
        (rows + StepBean(mac, rows.sumOf { it.step }, rows.map { it.distance }.sum(), rows.map { it.calorie }.sum(),
            false, startOfDay(rows[0].date))).forEach { row ->
            val c = calendar(row.date)
            StepBean().delete { equalTo("macAddress", mac); equalTo("date", row.date); equalTo("isHistory", row.isHistory) }
            row.apply {
                week = c.get(Calendar.WEEK_OF_YEAR); year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH) + 1
                day = c.get(Calendar.DAY_OF_MONTH); hour = c.get(Calendar.HOUR_OF_DAY)
            }.save()
        }
    }

    private fun saveHeart(m: Map<String, Any?>) {
        val date = dateFrom(m)
        val c = calendar(date)
        HeartRateBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
        HeartRateBean(mac, m["heart"] as Int, true, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
            c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE), c.get(Calendar.SECOND)).save()
    }

    /**
     * The sleep from noon on the given day to noon the next: each segment (mode 0 awake, 1 light,
     * 2 deep) lasts until the next one starts; segments from noon on belong to the given day,
     * earlier ones to the morning after. An awake segment of 3 hours or more ends a sleep (a nap
     * before the night): each sleep is saved as its own night.
     */
    private fun saveSleep(year: Int, month: Int, day: Int, segments: List<Map<String, Any?>>) {
        val starts = segments.map {
            val h = it["sleepHour"] as Int
            dateOf(year, month, if (h >= 12) day else day + 1, h, it["sleepMinute"] as Int, 0)
        }
        var first = 0
        for (i in starts.indices) {
            if (i + 1 < starts.size && (segments[i]["sleepMode"] != 0 || starts[i + 1].time - starts[i].time < 3 * 3600000L)) continue
            saveNight(segments.subList(first, i + 1), starts.subList(first, i + 1))
            first = i + 1
        }
    }

    /**
     * One night: a summary row (not a subsection) holds the minutes of light, deep and awake
     * sleep, dated at waking. Every row of the night is filed (year, month, week, day) under the
     * day of waking.
     */
    private fun saveNight(segments: List<Map<String, Any?>>, starts: List<Date>) {
        val minutes = IntArray(3)
        val night = calendar(starts.last())
        segments.forEachIndexed { i, s ->
            val mode = s["sleepMode"] as Int
            val length = if (i + 1 < starts.size) ((starts[i + 1].time - starts[i].time) / 60000).toInt() else 0
            if (mode in 0..2) minutes[mode] += length
            sleepRow(night, starts[i], true, mode, length.toFloat(), 0, 0, 0)
        }
        sleepRow(night, starts.last(), false, 0, 0f, minutes[1], minutes[2], minutes[0])
    }

    private fun sleepRow(night: Calendar, date: Date, subsection: Boolean, mode: Int, length: Float, light: Int, deep: Int, sober: Int) {
        val c = calendar(date)
        SleepBean().delete { equalTo("macAddress", mac); equalTo("date", date); equalTo("subsection", subsection) }
        SleepBean(mac, date, subsection, night.get(Calendar.YEAR), night.get(Calendar.MONTH) + 1, night.get(Calendar.WEEK_OF_YEAR),
            night.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), mode, light, deep, sober, length).save()
    }

    /**
     * A workout, with its heart-rate samples (SportHrBean, spread evenly over it) and its track
     * (GpsBean: metres from the point before, pace in seconds per km); paces are seconds per km,
     * maxPace the fastest stretch of the track (the average pace without one).
     */
    private fun saveSport(m: Map<String, Any?>) {
        val start = dateFrom(m, "startHour", "startMin", "startSec")
        // the watch gives the end's time only: an end before the start is on the next day
        val end = dateFrom(m, "endHour", "endMin", "endSec").let { if (it < start) calendar(it).apply { add(Calendar.DATE, 1) }.time else it }
        val c = calendar(start)
        val sportId = SportBean().queryFirst { equalTo("macAddress", mac); equalTo("time", start.time) }?.id ?: SportBean().IncrementaID()
        SportBean().delete { equalTo("id", sportId) }
        SportHrBean().delete { equalTo("index", sportId) }
        GpsBean().delete { equalTo("gpsIndex", sportId) }
        val seconds = (end.time - start.time) / 1000
        val hearts = items<Int>(m["heartArray"])
        hearts.forEachIndexed { i, v -> SportHrBean(sportId, start.time, (i * seconds / hearts.size).toInt(), v).save() }
        val paces = mutableListOf<Int>()
        val track = list(m["gps"])
        track.forEachIndexed { i, p ->
            val before = track.getOrNull(i - 1)
            val metres = FloatArray(1)
            if (before != null) Location.distanceBetween(before["lat"] as Double, before["lon"] as Double, p["lat"] as Double, p["lon"] as Double, metres)
            // milliseconds per metre are seconds per km
            val pace = if (before == null || metres[0] <= 0f) 0 else ((p["time"] as Long - before["time"] as Long) / metres[0]).roundToInt()
            if (pace > 0) paces += pace
            SportGpsDao.insertLocation(sportId, Date(p["time"] as Long), p["lat"] as Double, p["lon"] as Double, p["altitude"] as Int, metres[0].roundToInt(), pace)
        }
        SportBean().apply {
            id = sportId
            macAddress = mac
            model = m["type"] as Int
            date = start
            time = start.time
            sportTime = seconds
            step = m["step"] as Int
            calories = m["calorie"] as? Float ?: 0f
            distance = km(m["distance"])
            avgPace = if (distance > 0) (seconds / distance).roundToInt() else 0
            maxPace = paces.minOrNull() ?: avgPace
            minPace = paces.maxOrNull() ?: avgPace
            if (hearts.isNotEmpty()) {
                avgHeart = hearts.sum() / hearts.size
                maxHeart = hearts.maxOrNull()!!
                minHeart = hearts.minOrNull()!!
                heartArray = hearts.joinToString("") { "$it:" }
            }
            year = c.get(Calendar.YEAR)
            month = c.get(Calendar.MONTH) + 1
            week = c.get(Calendar.WEEK_OF_YEAR)
            day = c.get(Calendar.DAY_OF_MONTH)
            deviceType = WATCH_SPORT
        }.save()
    }

    private fun saveTemperature(m: Map<String, Any?>) {
        val date = Date((m["timestamp"] as Long) * 1000L)
        val c = calendar(date)
        TempBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
        TempBean(mac, (m["temperature"] as Double).toFloat(), true, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
            c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE), c.get(Calendar.SECOND)).save()
    }

    /** A blood-pressure reading (systolic, diastolic). */
    private fun saveBloodPressure(m: Map<String, Any?>) {
        val date = dateFrom(m)
        val c = calendar(date)
        BPBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
        BPBean(mac, m["systolic"] as Int, m["diastolic"] as Int, true, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
            c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.DAY_OF_MONTH)).save()
    }

    /** A stress reading (value). */
    private fun saveStress(m: Map<String, Any?>) {
        val date = dateFrom(m)
        val c = calendar(date)
        FreshPressureBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
        FreshPressureBean(FreshPressureBean().IncrementaID(), mac, m["value"] as Int, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
            c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.WEEK_OF_YEAR)).save()
    }

    /** An ECG measurement: heart rate, blood pressure and its samples (kept as "a,b,c"). */
    private fun saveEcg(m: Map<String, Any?>) {
        val date = dateFrom(m)
        ECGBean().delete { equalTo("macAddress", mac); equalTo("date", date) }
        ECGBean(mac, date, DateUtils.format(date), items<Int>(m["samples"]).joinToString(","),
            ecgHR = m["heartRate"] as? Int ?: -1, ecgSBP = m["systolic"] as? Int ?: -1, ecgDBP = m["diastolic"] as? Int ?: -1).save()
    }

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun dateOf(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Date =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }.time

    private fun startOfDay(date: Date): Date = calendar(date).run {
        dateOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH), 0, 0, 0)
    }

    companion object {
        private const val SLEEP = 1
        private const val HEART = 2
        private const val STEPS = 3
        private const val SPORTS = 4
        private const val BLOOD_PRESSURE = 5
        private const val STRESS = 6
        private const val BLOOD_OXYGEN = 7
        private const val ECG = 8
        private const val REPLY_SLEEP = -94
        private const val REPLY_HEART = -92
        private const val REPLY_STEPS = -93
        private const val REPLY_SPORTS = -91
        private const val REPLY_TEMPERATURE = 17957376
        private const val REPLY_BLOOD_PRESSURE = -90
        private const val REPLY_STRESS = -89
        private const val REPLY_ECG = -88
        private val REPLIES = intArrayOf(REPLY_SLEEP, REPLY_HEART, REPLY_STEPS, REPLY_SPORTS, REPLY_TEMPERATURE,
            REPLY_BLOOD_PRESSURE, REPLY_STRESS, REPLY_ECG)
        private val UPDATE_EVENTS = mapOf(REPLY_STEPS to "UPDATE_TYPE_STEP", REPLY_HEART to "UPDATE_TYPE_HR",
            REPLY_SPORTS to "UPDATE_TYPE_SPORT", REPLY_TEMPERATURE to "UPDATE_TYPE_TEMP",
            REPLY_BLOOD_PRESSURE to "UPDATE_TYPE_BP", REPLY_STRESS to "UPDATE_TYPE_PRESSURE")

        /** Device type of a sport recorded by the watch. */
        private const val WATCH_SPORT = 2

        private val instance = SyncManager()

        @JvmStatic
        fun getInstance(): SyncManager = instance
    }
}
