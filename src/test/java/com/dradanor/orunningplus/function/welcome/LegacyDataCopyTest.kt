/*
 * Seeds the old greenDAO tables with one record of each kind, runs the DataSyncHelper copy for
 * each table and checks, field by field, the Realm beans they become. emptyStores clears Realm and
 * every table used before each test, so the single() calls and one-element lists hold. The second
 * test copies an hourly heart reading through the ECG copy, saves the same reading through
 * DataColorRepository, and expects only one stored bean.
 */
package com.dradanor.orunningplus.function.welcome

import android.app.Application
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.function.sync.db.DatabaseManager
import com.dradanor.orunningplus.manager.DataColorRepository
import com.vicpin.krealmextensions.queryAll
import data.greendao.bean.BLEHeartRate
import data.greendao.bean.BLESteps
import data.greendao.bean.BleTemp
import data.greendao.bean.FitCloudBP
import data.greendao.bean.FitCloudSleep
import data.greendao.bean.Sport2503
import data.greendao.bean.ZhEcgHeartRate
import data.greendao.dao.FitCloudSleepDao
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The previous version's greenDAO records (osport.db) copied into the Realm store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacyDataCopyTest {

    /**
     * Looked up through getInstance on each read rather than held in a field.
     */
    private val db get() = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun emptyStores() {
        // Realm writes need an open transaction, and deleteAll removes every bean class.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        listOf(db.bleStepsDao, db.fitCloudSleepDao, db.bleHeartRateDao, db.zhEcgHeartRateDao,
            db.bleBloodPressureDao, db.bleTemperatureDao, db.sport2503Dao).forEach { it.deleteAll() }
    }

    @Test
    fun oldRecordsBecomeTheBeansTheScreensRead() {
        db.bleStepsDao.insert(BLESteps(null, "m", "AA", "2020-05-04", 2020, 5, 19, 4, null, 0, false, null, 8000, 5.6f, 300f, null, null, null))
        db.fitCloudSleepDao.insert(FitCloudSleep(null, "m", "BB", "2020-05-05", false, 2020, 5, 19, 5, 0, null, null, null, 120, 90, 15, null, null, null))
        // A subsection row for the same day. The query below filters it out, so only the 120/90/15
        // summary is copied.
        db.fitCloudSleepDao.insert(FitCloudSleep(null, "m", "BB", "2020-05-05", true, 2020, 5, 19, 5, 0, 23, 40, 1, null, null, null, null, null, null))
        db.bleHeartRateDao.insert(BLEHeartRate(null, "m", "AA", "2020-05-04", "2020-05-04 09:30:15", 2020, 5, 19, 4, 9, 0, true, null, 72, null, null, null))
        db.bleBloodPressureDao.insert(FitCloudBP(null, "m", "BB", "2020-05-04", "2020-05-04 08:00:00", "08:00", true, 120, 80))
        db.bleTemperatureDao.insert(BleTemp(null, "m", "BB", "2020-05-04", "2020-05-04 21:05:00", "1", false, 36.6f))
        db.sport2503Dao.insert(Sport2503().apply {
            bleMac = "DD"; sportType = "3"; date = "2020-05-04"; datetime = "18:30"; time = "1800"; distance = "5230"; calorie = "300"
        })

        DataSyncHelper.syncBleSteps(db.bleStepsDao.loadAll())
        DataSyncHelper.syncFitCloudSleeps(db.fitCloudSleepDao.queryBuilder().where(FitCloudSleepDao.Properties.Subsection.eq(false)).list())
        DataSyncHelper.syncBleHeartRates(db.bleHeartRateDao.loadAll())
        DataSyncHelper.syncBleBloodPressures(db.bleBloodPressureDao.loadAll())
        DataSyncHelper.syncBleTemperatures(db.bleTemperatureDao.loadAll())
        DataSyncHelper.syncSports2503(db.sport2503Dao.loadAll())

        val step = StepBean().queryAll().single()
        // Mac AA, 8000 steps, not history, and year, month, week and day 2020, 5, 19 and 4 all
        // come through unchanged.
        assertEquals(listOf("AA", 8000, false, 2020, 5, 19, 4), listOf(step.macAddress, step.step, step.isHistory, step.year, step.month, step.week, step.day))
        assertEquals(listOf(listOf(120, 90, 15)), SleepBean().queryAll().map { listOf(it.light, it.deep, it.sober) })
        val hr = HeartRateBean().queryAll().single()
        // The second, 15, appears only in the datetime text, so the time of day has to be read
        // from that string.
        assertEquals(listOf(72, true, 9, 30, 15), listOf(hr.heartrate, hr.isHistory, hr.hour, hr.minute, hr.second))
        assertEquals(listOf(120 to 80), BPBean().queryAll().map { it.sbp to it.dbp })
        val temp = TempBean().queryAll().single()
        // Hour 21 and minute 5 come from "2020-05-04 21:05:00".
        assertEquals(listOf(36.6f, 21, 5), listOf(temp.temp, temp.hour, temp.minute))
        // 2503 sports keep their values as texts: metres become km, the start is date and time.
        val sport = SportBean().queryAll().single()
        // The text "5230" in metres becomes 5.23 km.
        assertEquals(5.23f, sport.distance, 0.001f)
        assertEquals(1800L, sport.sportTime)
        assertEquals(listOf(3, 2), listOf(sport.model, sport.deviceType))
        // The expected date is built in the default time zone from "2020-05-04" and "18:30".
        assertEquals(Calendar.getInstance().apply { clear(); set(2020, Calendar.MAY, 4, 18, 30) }.time, sport.date)
    }

    @Test
    fun anHourlyReadingCopiedTwiceIsStoredOnce() {
        // The wizard copies the ZH ECG rows, then saves each reading again for the colour view.
        val row = ZhEcgHeartRate(null, "m", "CC", "2020-05-04 09:00:00", 0, 2020, 5, 19, 4, 9, true, "2020-05-04", 75,
            null, null, null, null, null, null, null, null, null)
        DataSyncHelper.syncZhEcgHeartRates(listOf(row))
        DataColorRepository.saveHeartRate("CC", 19, 2020, 5, 4, 9, 0, 0, 75)

        val hrs = HeartRateBean().queryAll()
        // Both writes for CC at 09:00 that day leave a single bean holding 75.
        assertEquals(listOf(75), hrs.map { it.heartrate })
        assertEquals(Calendar.getInstance().apply { clear(); set(2020, Calendar.MAY, 4, 9, 0) }.time, hrs[0].date)
    }
}
