/*
 * Gives the rest of the app one shared access point to the greenDAO database that stores
 * fitness-band data such as steps, sleep, heart rate, sport sessions, GPS tracks, reminders,
 * profile, temperature and weather. getInstance builds the single DBHelper on first use, takes a
 * DaoSession from OsportApplication and caches every table's DAO in a field. The save, delete,
 * load and query methods each forward to one of those cached DAOs, and the getters hand the DAO
 * itself to callers that need their own queries. createAllTable and the drop methods work on the
 * session's database directly, so a dropped table stays unusable until createAllTable runs.
 */
package com.dradanor.osportplus.data;

import android.content.Context;
import android.util.Log;

import com.dradanor.osportplus.main.OsportApplication;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLERemind;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;
import data.greendao.bean.BleTemp;
import data.greendao.bean.CRREPAHeartRate;
import data.greendao.bean.CRREPASleep;
import data.greendao.bean.CRREPASport;
import data.greendao.bean.CRREPASteps;
import data.greendao.bean.FitCloudBO;
import data.greendao.bean.FitCloudBP;
import data.greendao.bean.FitCloudHR;
import data.greendao.bean.FitCloudRemind;
import data.greendao.bean.FitCloudSleep;
import data.greendao.bean.FitCloudSport;
import data.greendao.bean.FitCloudSteps;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.LocalWeather;
import data.greendao.bean.MyProfile;
import data.greendao.bean.Reminders;
import data.greendao.bean.Sleep;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.Steps;
import data.greendao.bean.Steps2503;
import data.greendao.bean.StepsC;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.bean.WdbSteps;
import data.greendao.bean.ZHECGOffLineEcg;
import data.greendao.bean.ZHECGSleep;
import data.greendao.bean.ZHECGSteps;
import data.greendao.bean.ZhEcgHeartRate;
import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.AlphaSportPaceDao;
import data.greendao.dao.AlphaStepsDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.BleSwimDao;
import data.greendao.dao.BleTempDao;
import data.greendao.dao.CRREPAHeartRateDao;
import data.greendao.dao.CRREPASleepDao;
import data.greendao.dao.CRREPASportDao;
import data.greendao.dao.CRREPAStepsDao;
import data.greendao.dao.DaoSession;
import data.greendao.dao.FitCloudBODao;
import data.greendao.dao.FitCloudBPDao;
import data.greendao.dao.FitCloudHRDao;
import data.greendao.dao.FitCloudRemindDao;
import data.greendao.dao.FitCloudSleepDao;
import data.greendao.dao.FitCloudSportDao;
import data.greendao.dao.FitCloudStepsDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.LocalWeatherDao;
import data.greendao.dao.MyProfileDao;
import data.greendao.dao.RemindersDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;
import data.greendao.dao.WdbStepsDao;
import data.greendao.dao.ZHECGOffLineEcgDao;
import data.greendao.dao.ZHECGSleepDao;
import data.greendao.dao.ZHECGStepsDao;
import data.greendao.dao.ZhEcgHeartRateDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton wrapper around one DaoSession; the private constructor forces every caller through
 * getInstance, which fills all DAO fields before the object is returned.
 */
public class DBHelper {
    private static final String TAG = "DBHelper";
    /**
     * Created lazily on the first getInstance call and returned to every later caller, so all code
     * shares the same DAO objects and session.
     */
    private static DBHelper instance = null;
    /**
     * Holds the application context rather than the caller's context, so a passed Activity or
     * Service is not kept by this static field; it is set only once because of the null check.
     */
    private static Context appContext;
    /**
     * DAO for the Steps table, used by saveSteps, loadNoteSteps, loadLastMsgByStepsid, the delete
     * methods and deleteNote.
     */
    private StepsDao stpesDao;
    private SleepDao sleepDao;
    private RemindersDao remindersDao;
    private SportDao sportDao;
    private SportDeltaDao sportDeltaDao;
    private SportGPSDao sportGPSDao;
    private StepsCDao stepsCDao;
    private SleepCDao sleepCDao;
    private HeartrateCDao heartrateCDao;
    private BLEStepsDao bleStepsDao;
    private BLESleepDao bleSleepDao;
    private BLEHeartRateDao bleHeartRateDao;
    private BLERemindDao bleRemindDao;
    private BleSportDao bleSportDao;
    private BleGPSSportDao bleGPSSportDao;
    private BleGPSDao bleGPSDao;
    private BleSwimDao bleSwimDao;


    private AlphaStepsDao alphaStepsDao;
    private AlphaHeartRateDao alphaHeartRateDao;
    private AlphaSportDao alphaSportDao;
    private AlphaSportGPSDao alphaSportGPSDao;
    private AlphaSportHRDao alphaSportHRDao;
    private AlphaSportPaceDao alphaSportPaceDao;
    private MyProfileDao myProfileDao;

    /**
     * These Wdb fields hold DAOs even though their names omit the Dao suffix.
     */
    private WdbSportDao wdbSport;
    private WdbSportGPSDao wdbGpsSport;
    private WdbStepsDao wdbSteps;
    private WdbSleepDao wdbSleepDao;
    private WdbHeartRateDao wdbHeartRateDao;
    /**
     * Session every DAO below is taken from; createAllTable and the drop methods also reach its
     * underlying database through it.
     */
    private DaoSession mDaoSession;
    private WdbSportPaceDao wdbSportPaceDao;

    private Steps2503Dao steps2503Dao;
    private HR2503Dao hr2503Dao;
    private Sleep2503Dao sleep2503Dao;
    private Sport2503Dao sport2503Dao;

    private ZHECGStepsDao zhecgStepsDao;
    private ZHECGSleepDao zhecgSleepDao;
    private ZhEcgHeartRateDao zhEcgHeartRateDao;
    private ZHECGOffLineEcgDao zhEcgOffLineDao;

    private CRREPAStepsDao crrepaStepsDao;
    private CRREPAHeartRateDao crrepaHeartRateDao;
    private CRREPASleepDao crrepaSleepDao;
    private CRREPASportDao crrepaSportDao;

    private FitCloudStepsDao fitCloudStepsDao;
    private FitCloudSportDao fitCloudSportDao;
    private FitCloudBPDao fitCloudBPDao;
    private FitCloudBODao fitCloudBODao;
    private FitCloudRemindDao fitCloudRemindDao;
    private FitCloudHRDao fitCloudHRDao;
    private FitCloudSleepDao fitCloudSleepDao;
    private BleTempDao bleTempDao;
    private LocalWeatherDao localWeatherDao;

    private DBHelper() {
    }

    /**
     * On the first call builds the instance and caches one DAO per table; later calls ignore ctx
     * and return the cached object. The first call needs a non-null ctx, because appContext is
     * still null then and ctx.getApplicationContext() is called on it.
     */
    public static DBHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DBHelper();
            if (appContext == null) {
                appContext = ctx.getApplicationContext();
            }
            // The session must be stored first because every following line reads its DAOs from
            // instance.mDaoSession; a null session would throw NullPointerException on the next
            // line.
            instance.mDaoSession = OsportApplication.getDaoSession(ctx);
            instance.stpesDao = instance.mDaoSession.getStepsDao();
            instance.sleepDao = instance.mDaoSession.getSleepDao();
            instance.remindersDao = instance.mDaoSession.getRemindersDao();
            instance.sportDao = instance.mDaoSession.getSportDao();
            instance.sportGPSDao = instance.mDaoSession.getSportGPSDao();
            instance.sportDeltaDao = instance.mDaoSession.getSportDeltaDao();
            instance.stepsCDao = instance.mDaoSession.getStepsCDao();
            instance.sleepCDao = instance.mDaoSession.getSleepCDao();
            instance.heartrateCDao = instance.mDaoSession.getHeartrateCDao();
            instance.bleStepsDao = instance.mDaoSession.getBLEStepsDao();
            instance.bleSleepDao = instance.mDaoSession.getBLESleepDao();
            instance.bleHeartRateDao = instance.mDaoSession.getBLEHeartRateDao();
            instance.bleRemindDao = instance.mDaoSession.getBLERemindDao();
            instance.bleSportDao = instance.mDaoSession.getBleSportDao();
            instance.bleGPSSportDao = instance.mDaoSession.getBleGPSSportDao();
            instance.bleGPSDao = instance.mDaoSession.getBleGPSDao();
            instance.bleSwimDao = instance.mDaoSession.getBleSwimDao();
            instance.alphaStepsDao = instance.mDaoSession.getAlphaStepsDao();
            instance.alphaHeartRateDao = instance.mDaoSession.getAlphaHeartRateDao();
            instance.alphaSportDao = instance.mDaoSession.getAlphaSportDao();
            instance.alphaSportGPSDao = instance.mDaoSession.getAlphaSportGPSDao();
            instance.alphaSportHRDao = instance.mDaoSession.getAlphaSportHRDao();
            instance.alphaSportPaceDao = instance.mDaoSession.getAlphaSportPaceDao();
            instance.myProfileDao = instance.mDaoSession.getMyProfileDao();

            // Fields named wdbSport, wdbGpsSport and wdbSteps receive DAOs here, matching the
            // getters and save methods that use them.
            instance.wdbSport = instance.mDaoSession.getWdbSportDao();
            instance.wdbGpsSport = instance.mDaoSession.getWdbSportGPSDao();
            instance.wdbSteps = instance.mDaoSession.getWdbStepsDao();
            instance.wdbSleepDao = instance.mDaoSession.getWdbSleepDao();
            instance.wdbHeartRateDao = instance.mDaoSession.getWdbHeartRateDao();
            instance.wdbSportPaceDao = instance.mDaoSession.getWdbSportPaceDao();

            instance.steps2503Dao = instance.mDaoSession.getSteps2503Dao();
            instance.hr2503Dao = instance.mDaoSession.getHR2503Dao();
            instance.sleep2503Dao = instance.mDaoSession.getSleep2503Dao();
            instance.sport2503Dao = instance.mDaoSession.getSport2503Dao();

            instance.zhecgStepsDao = instance.mDaoSession.getZHECGStepsDao();
            instance.zhecgSleepDao = instance.mDaoSession.getZHECGSleepDao();
            instance.zhEcgHeartRateDao = instance.mDaoSession.getZhEcgHeartRateDao();
            instance.zhEcgOffLineDao = instance.mDaoSession.getZHECGOffLineEcgDao();

            instance.crrepaStepsDao = instance.mDaoSession.getCRREPAStepsDao();
            instance.crrepaHeartRateDao = instance.mDaoSession.getCRREPAHeartRateDao();
            instance.crrepaSleepDao = instance.mDaoSession.getCRREPASleepDao();
            instance.crrepaSportDao= instance.mDaoSession.getCRREPASportDao();

            // Remaining DAOs are cached the same way, so every getter and save method below reads
            // a field filled here rather than asking the session again.
            instance.fitCloudStepsDao = instance.mDaoSession.getFitCloudStepsDao();
            instance.fitCloudRemindDao = instance.mDaoSession.getFitCloudRemindDao();
            instance.fitCloudHRDao = instance.mDaoSession.getFitCloudHRDao();
            instance.fitCloudSleepDao = instance.mDaoSession.getFitCloudSleepDao();
            instance.fitCloudSportDao = instance.mDaoSession.getFitCloudSportDao();
            instance.fitCloudBPDao = instance.mDaoSession.getFitCloudBPDao();
            instance.fitCloudBODao = instance.mDaoSession.getFitCloudBODao();
            instance.bleTempDao = instance.mDaoSession.getBleTempDao();
            instance.localWeatherDao = instance.mDaoSession.getLocalWeatherDao();
        }
        // The same object is returned on every call, whatever context is passed after the first.
        return instance;
    }

    public MyProfileDao getMyProfileDao() {
        return myProfileDao;
    }

    //以下，将存储各类信息的表，分别取出，方便使用
    public StepsDao getStepsDao() {
        // Getters return the DAO cached in getInstance; callers that build their own queries
        // through these objects act on the same session as the save and delete methods here.
        return stpesDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public RemindersDao getRemindersDao() {
        return remindersDao;
    }

    public SportDao getSportDao() {
        return sportDao;
    }


    public SportDeltaDao getSportDeltaDao() {
        return sportDeltaDao;
    }

    public SportGPSDao getSportGPSDao() {
        return sportGPSDao;
    }

    public StepsCDao getStepsCDao() {
        return stepsCDao;
    }

    public SleepCDao getSleepCDao() {
        return sleepCDao;
    }

    public HeartrateCDao getHeartrateCDao() {
        return heartrateCDao;
    }

    public BLEStepsDao getBleStepsDao() {
        return bleStepsDao;
    }

    public BLESleepDao getBleSleepDao() {
        return bleSleepDao;
    }

    public BLEHeartRateDao getBleHeartRateDao() {
        return bleHeartRateDao;
    }

    public BLERemindDao getBleRemindDao() {
        return bleRemindDao;
    }

    public BleSportDao getBleSportDao() {
        return bleSportDao;
    }

    public BleGPSSportDao getBleGPSSportDao() {
        return bleGPSSportDao;
    }

    public BleGPSDao getBleGPSDao() {
        return bleGPSDao;
    }

    public BleSwimDao getBleSwimDao() {
        return bleSwimDao;
    }


    public AlphaStepsDao getAlphaStepsDao() {
        return alphaStepsDao;
    }

    public AlphaHeartRateDao getAlphaHeartRateDao() {
        return alphaHeartRateDao;
    }


    public AlphaSportDao getAlphaSportDao() {
        return alphaSportDao;
    }

    public AlphaSportGPSDao getAlphaSportGPSDao() {
        return alphaSportGPSDao;
    }

    public AlphaSportHRDao getAlphaSportHRDao() {
        return alphaSportHRDao;
    }

    public AlphaSportPaceDao getAlphaSportPaceDao() {
        return alphaSportPaceDao;
    }


    public WdbSportDao getWdbSportDao() {
        // Wdb getters are named inconsistently (getwdbGpsSport, getWdbStepDao, getWdbHRDao) but
        // each returns the DAO stored for that table in getInstance.
        return wdbSport;
    }

    public WdbSportGPSDao getwdbGpsSport() {
        return wdbGpsSport;
    }

    public WdbSportPaceDao getWdbSportPaceDao() {
        return wdbSportPaceDao;
    }

    public long saveWdbSportPace(WdbSportPace wdbSportPace) {
        // insertOrReplace adds the row, or overwrites the existing row that has the same primary
        // key, and returns the row id greenDAO reports. Example: saving an entity whose key is 5
        // while row 5 exists replaces row 5 instead of adding a second row.
        return wdbSportPaceDao.insertOrReplace(wdbSportPace);
    }

    public long saveWdbSport(WdbSport sport) {
        return wdbSport.insertOrReplace(sport);
    }

    public long saveWdbSportGPS(WdbSportGPS wdbSportGPS) {
        return wdbGpsSport.insertOrReplace(wdbSportGPS);
    }

    public WdbStepsDao getWdbStepDao() {
        return wdbSteps;
    }

    public long saveWdbSteps(WdbSteps steps) {
        return wdbSteps.insertOrReplace(steps);
    }

    public void deleteWdbSteps(WdbSteps steps) {
        // Deletes by the primary key of the given entity, so the entity needs its key set; other
        // field values are not compared.
        wdbSteps.delete(steps);
    }

    public WdbSleepDao getWdbSleepDao() {
        return wdbSleepDao;
    }

    public long saveWdbSleep(WdbSleep wdbSleep) {
        return wdbSleepDao.insertOrReplace(wdbSleep);
    }

    public WdbHeartRateDao getWdbHRDao() {
        return wdbHeartRateDao;
    }

    public long saveWdbHR(WdbHeartRate heartRate) {
        return wdbHeartRateDao.insertOrReplace(heartRate);
    }

    public long save2503Steps(Steps2503 steps) {
        // The 2503 save methods all use insertOrReplace, so resending a record with a key already
        // stored overwrites it rather than duplicating it.
        return steps2503Dao.insertOrReplace(steps);
    }

    public Steps2503Dao get2503StepsDao() {
        return steps2503Dao;
    }

    public long save2503HeartRate(HR2503 heartrate) {
        return hr2503Dao.insertOrReplace(heartrate);
    }

    public HR2503Dao get2503HrDao() {
        return hr2503Dao;
    }

    public long save2503SleepData(Sleep2503 sleep) {
        return sleep2503Dao.insertOrReplace(sleep);
    }

    public Sleep2503Dao get2503SleepDao() {
        return sleep2503Dao;
    }

    public long save2503SportData(Sport2503 sport) {
        return sport2503Dao.insertOrReplace(sport);
    }

    public Sport2503Dao getSport2503Dao() {
        return sport2503Dao;
    }

    public long saveZHECGStepsData(ZHECGSteps zhecgSteps) {
        // ZHECG steps, sleep, heart rate and offline ECG records are written with insertOrReplace
        // and each returns the row id.
        return zhecgStepsDao.insertOrReplace(zhecgSteps);
    }

    public ZHECGStepsDao getZHECGStepsDao() {
        return zhecgStepsDao;
    }

    public long saveZHECGSleepData(ZHECGSleep zhecgSleep) {
        return zhecgSleepDao.insertOrReplace(zhecgSleep);
    }

    public ZHECGSleepDao getZHECGSleepDao() {
        return zhecgSleepDao;
    }

    public long saveZHECGHeartRateDao(ZhEcgHeartRate zhEcgHeartRate) {
        // Despite the Dao in its name this writes a ZhEcgHeartRate entity and returns its row id.
        return zhEcgHeartRateDao.insertOrReplace(zhEcgHeartRate);
    }

    public ZhEcgHeartRateDao getZhEcgHeartRateDao() {
        return zhEcgHeartRateDao;
    }

    public long saveZHEcgOffLineDao(ZHECGOffLineEcg zhecgOffLineEcg) {
        // Same insert-or-replace write for offline ECG entities; the method name ends in Dao but
        // it takes an entity.
        return zhEcgOffLineDao.insertOrReplace(zhecgOffLineEcg);
    }

    public ZHECGOffLineEcgDao getZHEcgOffLineDao() {
        return zhEcgOffLineDao;
    }

    public CRREPAStepsDao getCRREPAStepsDao() {
        return crrepaStepsDao;
    }

    public long saveCRREPASteps(CRREPASteps crrepaSteps) {
        // CRREPA records follow the same insert-or-replace rule: a matching primary key overwrites
        // the stored row.
        return  crrepaStepsDao.insertOrReplace(crrepaSteps);
    }

    public void delCRREPASteps(CRREPASteps steps) {
        // Removes the row matching the entity's primary key.
        crrepaStepsDao.delete(steps);
    }

    public CRREPASleepDao getCRREPASleepDao() {
        return crrepaSleepDao;
    }

    public long saveCRREPASleep(CRREPASleep crrepaSleep) {
        return crrepaSleepDao.insertOrReplace(crrepaSleep);
    }

    public CRREPASportDao getCRREPASportDao() {
        return crrepaSportDao;
    }

    public long saveCRREPASport(CRREPASport crrepaSport) {
        return crrepaSportDao.insertOrReplace(crrepaSport);
    }

    public CRREPAHeartRateDao getCRREPAHeartRateDao() {
        return crrepaHeartRateDao;
    }

    public long saveCRREPAHeartRate(CRREPAHeartRate crrepaHeartRate) {
        return crrepaHeartRateDao.insertOrReplace(crrepaHeartRate);
    }


    public FitCloudStepsDao getFitCloudStepsDao(){
        return fitCloudStepsDao;
    }

    public long saveFitCloudSteps(FitCloudSteps fitCloudSteps) {
        // FitCloud steps, sport, blood pressure, oxygen, reminder, heart rate and sleep records
        // are each written with insertOrReplace and return the row id.
        return fitCloudStepsDao.insertOrReplace(fitCloudSteps);
    }

    public void delFitCloudSteps(FitCloudSteps steps){
        // Deletes the FitCloud steps row whose primary key matches the given entity.
        fitCloudStepsDao.delete(steps);
    }

    public FitCloudSportDao getFitCloudSportDao() {
        return fitCloudSportDao;
    }

    public long saveFitCloudSport(FitCloudSport fitCloudSport) {
        return fitCloudSportDao.insertOrReplace(fitCloudSport);
    }

    public FitCloudBPDao getFitCloudBPDao(){
        return fitCloudBPDao;
    }

    public long saveFitCloudBP(FitCloudBP fitCloudBP){
        return fitCloudBPDao.insertOrReplace(fitCloudBP);
    }

    public FitCloudBODao getFitCloudBODao(){
        return fitCloudBODao;
    }

    public long saveFitCloudBO(FitCloudBO fitCloudBO){
        return fitCloudBODao.insertOrReplace(fitCloudBO);
    }

    public FitCloudRemindDao getFitCloudRemindDao(){
        return fitCloudRemindDao;
    }

    public long saveFitCloudRemind(FitCloudRemind fitCloudRemind){
        return fitCloudRemindDao.insertOrReplace(fitCloudRemind);
    }

    public FitCloudHRDao getFitCloudHRDao(){
        return fitCloudHRDao;
    }

    public long saveFitCloudHR(FitCloudHR fitCloudHR){
        return fitCloudHRDao.insertOrReplace(fitCloudHR);
    }

    public FitCloudSleepDao getFitCloudSleepDao(){
        return fitCloudSleepDao;
    }

    public long saveFitCloudSleep(FitCloudSleep fitCloudSleep){
        return fitCloudSleepDao.insertOrReplace(fitCloudSleep);
    }

    public BleTempDao getBleTempDao(){
        return  bleTempDao;
    }

    public long saveBleTempDao(BleTemp bleTemp){
        // Writes a BleTemp entity, replacing any row with the same key, despite the Dao suffix in
        // the method name.
        return bleTempDao.insertOrReplace(bleTemp);
    }

    public LocalWeatherDao getLocalWeatherDao() {
        return localWeatherDao;
    }

    public long saveLocalWeatherDao(LocalWeather localWeather) {
        // A LocalWeather entity with a key already stored overwrites that row, so saving
        // repeatedly under one key keeps a single row.
        return localWeatherDao.insertOrReplace(localWeather);
    }

    //初始化创建各个数据库的信息，使用GreenDao插件
    public void createAllTable() {
        // The true argument means create only if the table does not exist, so calling this again
        // leaves existing tables and their rows in place. It creates 24 tables, from Steps through
        // MyProfile; the Wdb, 2503, ZHECG, CRREPA, FitCloud, BleTemp and LocalWeather tables are
        // not created by this method.
        StepsDao.createTable(mDaoSession.getDatabase(), true);
        SleepDao.createTable(mDaoSession.getDatabase(), true);
        RemindersDao.createTable(mDaoSession.getDatabase(), true);
        SportDao.createTable(mDaoSession.getDatabase(), true);
        SportDeltaDao.createTable(mDaoSession.getDatabase(), true);
        SportGPSDao.createTable(mDaoSession.getDatabase(), true);
        StepsCDao.createTable(mDaoSession.getDatabase(), true);
        SleepCDao.createTable(mDaoSession.getDatabase(), true);
        HeartrateCDao.createTable(mDaoSession.getDatabase(), true);
        BLEStepsDao.createTable(mDaoSession.getDatabase(), true);
        BLESleepDao.createTable(mDaoSession.getDatabase(), true);
        BLEHeartRateDao.createTable(mDaoSession.getDatabase(), true);
        BLERemindDao.createTable(mDaoSession.getDatabase(), true);
        BleSportDao.createTable(mDaoSession.getDatabase(), true);
        BleGPSSportDao.createTable(mDaoSession.getDatabase(), true);
        BleGPSDao.createTable(mDaoSession.getDatabase(), true);
        BleSwimDao.createTable(mDaoSession.getDatabase(), true);
        AlphaStepsDao.createTable(mDaoSession.getDatabase(), true);
        AlphaHeartRateDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportGPSDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportHRDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportPaceDao.createTable(mDaoSession.getDatabase(), true);
        // MyProfile is the last table this method creates; every table dropped by the drop methods
        // below is also in this list, so running this after a drop restores it empty.
        MyProfileDao.createTable(mDaoSession.getDatabase(), true);
    }

    //以下存储不同的表信息，使用GreenDao插件
    public long saveSteps(Steps steps) {
        // Save methods below return the row id of the written row and replace any row with the
        // same primary key.
        return stpesDao.insertOrReplace(steps);
    }

    public long saveSleep(Sleep sleep) {
        return sleepDao.insertOrReplace(sleep);
    }

    public long saveReminder(Reminders reminder) {
        return remindersDao.insertOrReplace(reminder);
    }

    public long saveSport(Sport sport) {
        return sportDao.insertOrReplace(sport);
    }

    public long saveSportDelta(SportDelta sportDelta) {
        return sportDeltaDao.insertOrReplace(sportDelta);
    }

    public long saveSportGPS(SportGPS sportGPS) {
        return sportGPSDao.insertOrReplace(sportGPS);
    }

    public long saveStepsC(StepsC stepsC) {
        return stepsCDao.insertOrReplace(stepsC);
    }

    public long saveSleepC(SleepC sleepC) {
        return sleepCDao.insertOrReplace(sleepC);
    }

    public long saveHeartrateC(HeartrateC sportDelta) {
        // Saves a HeartrateC entity; the parameter holds heart rate data even though it is named
        // sportDelta.
        return heartrateCDao.insertOrReplace(sportDelta);
    }

    public long saveBleSteps(BLESteps bleSteps) {
        return bleStepsDao.insertOrReplace(bleSteps);
    }

    public long saveBleSleep(BLESleep bleSleep) {
        return bleSleepDao.insertOrReplace(bleSleep);
    }

    public long saveBleHeartRate(BLEHeartRate bleHeartRate) {
        return bleHeartRateDao.insertOrReplace(bleHeartRate);
    }

    public long saveBleRemind(BLERemind bleRemind) {
        return bleRemindDao.insertOrReplace(bleRemind);
    }

    public long saveBleSport(BleSport bleSport) {
        return bleSportDao.insertOrReplace(bleSport);
    }

    public long saveBleGPSSport(BleGPSSport bleGPSSport) {
        return bleGPSSportDao.insertOrReplace(bleGPSSport);
    }

    public long saveBleGPS(BleGPS bleGPS) {
        return bleGPSDao.insertOrReplace(bleGPS);
    }

    public long saveBleSwim(BleSwim bleSwim) {
        return bleSwimDao.insertOrReplace(bleSwim);
    }


    public long saveAlphaSteps(AlphaSteps steps) {
        // Alpha records are saved the same way; a sport session and its GPS, HR and pace rows are
        // written by separate calls, each to its own table.
        return alphaStepsDao.insertOrReplace(steps);
    }

    public long saveAlphaHeartRate(AlphaHeartRate alphaHeartRate) {
        return alphaHeartRateDao.insertOrReplace(alphaHeartRate);
    }

    public long saveAlphaSport(AlphaSport alphaSport) {
        return alphaSportDao.insertOrReplace(alphaSport);
    }

    public long saveAlphaSportGPS(AlphaSportGPS gpsSport) {
        return alphaSportGPSDao.insertOrReplace(gpsSport);
    }

    public long saveAlphaSportHR(AlphaSportHR alphaSportHR) {
        return alphaSportHRDao.insertOrReplace(alphaSportHR);
    }

    public long saveAlphaSportPace(AlphaSportPace alphaSportPace) {
        return alphaSportPaceDao.insertOrReplace(alphaSportPace);
    }


    public long saveMyProfile(MyProfile profile) {
        // Writing a profile whose key already exists overwrites the stored profile rather than
        // adding another.
        return myProfileDao.insertOrReplace(profile);
    }

    public Steps loadNoteSteps(long id) {
        // Looks the row up by primary key; greenDAO returns null when no row has that id, so
        // callers must check for null.
        return stpesDao.load(id);
    }

    public List<Steps> loadAllNoteSteps() {
        // Returns every row of the Steps table, an empty list when the table has none.
        return stpesDao.loadAll();
    }

    //获取提醒信息
    public Reminders loadNoteReminder(long id) {
        // Same key lookup for reminders, returning null when the id is not stored.
        return remindersDao.load(id);
    }

    public List<Reminders> loadAllNoteReminder() {
        return remindersDao.loadAll();
    }

    /**
     * Returns a list holding at most one Steps row whose Id equals sn; the list is empty when
     * nothing matches.
     */
    public List<Steps> loadLastMsgByStepsid(String sn) {

        QueryBuilder<Steps> build = stpesDao.queryBuilder();
        // The filter runs first, then rows are sorted by Id descending and limit(1) keeps only the
        // first, so the single result is the highest Id among the matches.
        build.where(StepsDao.Properties.Id.eq(sn)).orderDesc(StepsDao.Properties.Id).limit(1);
        return build.list();
    }

    //删除
    public void deleteSteps(Steps note) {
        // Delete methods below remove the row whose primary key matches the entity passed in; the
        // rest of the entity is not checked.
        stpesDao.delete(note);
    }

    public void deleteSleep(Sleep note) {
        sleepDao.delete(note);
    }

    public void deleteReminder(Reminders note) {
        remindersDao.delete(note);
    }

    public void deleteSport(Sport sport) {
        sportDao.delete(sport);
    }

    public void deleteSportDelta(SportDelta sportDelta) {
        sportDeltaDao.delete(sportDelta);
    }

    public void deleteSportGPS(SportGPS sportGPS) {
        sportGPSDao.delete(sportGPS);
    }

    public void deleteStepsC(StepsC stepsC) {
        stepsCDao.delete(stepsC);
    }

    public void deleteSleepC(SleepC sleepC) {
        sleepCDao.delete(sleepC);
    }

    public void deleteHeartrateC(HeartrateC sportDelta) {
        // Deletes a HeartrateC row even though the parameter is named sportDelta.
        heartrateCDao.delete(sportDelta);
    }

    public void deleteBleSteps(BLESteps bleSteps) {
        // BLE deletes work the same way; no deleteBleSwim exists here, so swim rows are removed
        // only through getBleSwimDao.
        bleStepsDao.delete(bleSteps);
    }

    public void deleteBleSleep(BLESleep bleSleep) {
        bleSleepDao.delete(bleSleep);
    }

    public void deleteBleHeartRate(BLEHeartRate bleHeartRate) {
        bleHeartRateDao.delete(bleHeartRate);
    }

    public void deleteBleRemind(BLERemind bleRemind) {
        bleRemindDao.delete(bleRemind);
    }


    public void deleteBleSport(BleSport bleSport) {
        bleSportDao.delete(bleSport);
    }

    public void deleteBleGPSSport(BleGPSSport bleGPSSport) {
        bleGPSSportDao.delete(bleGPSSport);
    }

    public void deleteBleGPS(BleGPS bleGPS) {
        bleGPSDao.delete(bleGPS);
    }

    public void deleteAlphaSteps(AlphaSteps alphaSteps) {
        // Alpha deletes act on one table each, so deleting a sport session does not remove its
        // GPS, HR or pace rows.
        alphaStepsDao.delete(alphaSteps);
    }

    public void deleteAlphaHeartRate(AlphaHeartRate alphaHeartRate) {
        alphaHeartRateDao.delete(alphaHeartRate);
    }

    public void deleteAlphaSport(AlphaSport alphaSport) {
        alphaSportDao.delete(alphaSport);
    }

    public void deleteAlphaSportGPS(AlphaSportGPS alphaSportGPS) {
        alphaSportGPSDao.delete(alphaSportGPS);
    }

    public void deleteAlphaSportHR(AlphaSportHR alphaSportHR) {
        alphaSportHRDao.delete(alphaSportHR);
    }

    public void deleteAlphaSportPace(AlphaSportPace alphaSportPace) {
        alphaSportPaceDao.delete(alphaSportPace);
    }

    public void deleteMyProfile(MyProfile myProfile) {
        // Removes the profile row matching the entity's key.
        myProfileDao.delete(myProfile);
    }


    //删除数据表
    public void dropStepsTable() {
        // The true argument means drop only if the table exists, so dropping a missing table
        // raises no error. The table and all its rows are gone afterwards, and DAO calls on it
        // fail until createAllTable runs again.
        StepsDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropReminderTable() {
        RemindersDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropSportTable() {
        SportDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropSportDeltaTable() {
        SportDeltaDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropSportGPSTable() {
        SportGPSDao.dropTable(mDaoSession.getDatabase(), true);
    }


    public void dropAllTable() {
        // Drops only five tables: Steps, Reminders, Sport, SportDelta and SportGPS. Sleep and
        // every other table keep their rows; createAllTable recreates all five.
        StepsDao.dropTable(mDaoSession.getDatabase(), true);
        RemindersDao.dropTable(mDaoSession.getDatabase(), true);
        SportDao.dropTable(mDaoSession.getDatabase(), true);
        SportDeltaDao.dropTable(mDaoSession.getDatabase(), true);
        SportGPSDao.dropTable(mDaoSession.getDatabase(), true);
    }

    //清空表信息
    public void deleteAllNoteSteps() {
        // deleteAll removes every row but keeps the table, so the DAO can be used again at once,
        // unlike after dropStepsTable.
        stpesDao.deleteAll();
    }

    public void deleteAllNoteReminder() {
        // Empties the Reminders table while leaving its schema in place.
        remindersDao.deleteAll();
    }

    public void deleteNote(long id) {
        // Deletes the Steps row with this primary key; if no row has it nothing is removed, and
        // the log line below is written in either case.
        stpesDao.deleteByKey(id);
        Log.i(TAG, "delete");
    }

}
