/*
 * Opens one greenDAO session on the osport.db file through MyDBMigrationHelper and exposes a DAO
 * for each stored record kind, grouped as steps, heart rate, sport, sleep and other readings. The
 * session is created once, when the singleton is first built. Every getter asks that same session
 * for its DAO, so all of them work on one opened database.
 */
package com.dradanor.orunningplus.function.sync.db

import android.content.Context
import com.dradanor.osportplus.data.MyDBMigrationHelper
import data.greendao.dao.BLEHeartRateDao
import data.greendao.dao.BLESleepDao
import data.greendao.dao.BLEStepsDao
import data.greendao.dao.BleGPSSportDao
import data.greendao.dao.BleSportDao
import data.greendao.dao.BleTempDao
import data.greendao.dao.DaoMaster
import data.greendao.dao.DaoSession
import data.greendao.dao.FitCloudBODao
import data.greendao.dao.FitCloudBPDao
import data.greendao.dao.FitCloudHRDao
import data.greendao.dao.FitCloudSleepDao
import data.greendao.dao.FitCloudSportDao
import data.greendao.dao.FitCloudStepsDao
import data.greendao.dao.HR2503Dao
import data.greendao.dao.HeartrateCDao
import data.greendao.dao.Sleep2503Dao
import data.greendao.dao.SleepDao
import data.greendao.dao.Sport2503Dao
import data.greendao.dao.SportDao
import data.greendao.dao.Steps2503Dao
import data.greendao.dao.StepsCDao
import data.greendao.dao.StepsDao
import data.greendao.dao.ZHECGSleepDao
import data.greendao.dao.ZHECGStepsDao
import data.greendao.dao.ZhEcgHeartRateDao

/**
 * The previous version's greenDAO store (osport.db); the data migration reads the old records
 * from here.
 */
class DatabaseManager private constructor(context: Context) {

    /**
     * Opening writableDb in the constructor means the file is opened, and the helper's open
     * handling runs, on whichever thread first calls getInstance.
     */
    private val session: DaoSession =
        DaoMaster(MyDBMigrationHelper(context, DB_NAME, null).writableDb).newSession()

    /**
     * Each getter fetches the DAO from the shared session on every read instead of storing it in a
     * field.
     */
    val bleStepsDao: BLEStepsDao get() = session.getBLEStepsDao()
    val fitCloudStepsDao: FitCloudStepsDao get() = session.getFitCloudStepsDao()
    val zhEcgStepsDao: ZHECGStepsDao get() = session.getZHECGStepsDao()
    val stepsCDao: StepsCDao get() = session.getStepsCDao()
    val stepsDao: StepsDao get() = session.getStepsDao()
    val steps2503Dao: Steps2503Dao get() = session.getSteps2503Dao()

    val bleHeartRateDao: BLEHeartRateDao get() = session.getBLEHeartRateDao()
    val fitCloudHeartRateDao: FitCloudHRDao get() = session.getFitCloudHRDao()
    val zhEcgHeartRateDao: ZhEcgHeartRateDao get() = session.getZhEcgHeartRateDao()
    val heartRate2503Dao: HR2503Dao get() = session.getHR2503Dao()
    /**
     * The property name does not follow the type here: heartRate2502Dao is backed by
     * HeartrateCDao.
     */
    val heartRate2502Dao: HeartrateCDao get() = session.getHeartrateCDao()

    val bleSportDao: BleSportDao get() = session.getBleSportDao()
    val bleGpsSportDao: BleGPSSportDao get() = session.getBleGPSSportDao()
    val fitCloudSportDao: FitCloudSportDao get() = session.getFitCloudSportDao()
    val sport2503Dao: Sport2503Dao get() = session.getSport2503Dao()
    val sportDao: SportDao get() = session.getSportDao()

    val bleSleepDao: BLESleepDao get() = session.getBLESleepDao()
    val fitCloudSleepDao: FitCloudSleepDao get() = session.getFitCloudSleepDao()
    val zhEcgSleepDao: ZHECGSleepDao get() = session.getZHECGSleepDao()
    val sleep2503Dao: Sleep2503Dao get() = session.getSleep2503Dao()
    val sleepDao: SleepDao get() = session.getSleepDao()

    val bleTemperatureDao: BleTempDao get() = session.getBleTempDao()
    /**
     * Backed by the FitCloud DAOs: bleBloodOxygenDao by FitCloudBODao and bleBloodPressureDao by
     * FitCloudBPDao.
     */
    val bleBloodOxygenDao: FitCloudBODao get() = session.getFitCloudBODao()
    val bleBloodPressureDao: FitCloudBPDao get() = session.getFitCloudBPDao()

    companion object {
        /** Same file as the previous version's OsportApplication.DB_NAME. */
        private const val DB_NAME = "osport.db"

        // @Volatile makes a fully built instance visible to other threads as soon as it is
        // assigned, which the unlocked first check in getInstance relies on.
        @Volatile
        private var instance: DatabaseManager? = null

        @JvmStatic
        fun getInstance(context: Context): DatabaseManager =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two threads from each opening a session.
                // Only the application context is kept, so no Activity is held, and the context
                // passed on later calls is ignored.
                instance ?: DatabaseManager(context.applicationContext).also { instance = it }
            }
    }
}
