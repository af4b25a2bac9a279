/*
 * Builds one greenDAO session over a single Database. For each of the fifty-one DAO types it
 * clones the shared DaoConfig, gives the clone an identity scope of the requested type, constructs
 * the DAO on that clone and registers the DAO under its entity class. The class keeps three
 * parallel sets of members (configs, DAOs and getters), and the constructor fills them in a fixed
 * order: all configs first, then all DAOs, then all registrations. Callers reach a DAO either
 * through its getter or through the entity-class-keyed methods inherited from AbstractDaoSession,
 * which rely on those registrations. clear() empties the per-entity caches held in the cloned
 * configs and does not touch the database.
 */
package data.greendao.dao;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfig objects passed in by the caller. Each copy owns this
     * session's identity scope for one entity type, so clear() must go through these fields and
     * not through the originals in the map. Every field here is final and is assigned exactly once
     * in the constructor, so adding an entity type means adding a field here, a clone step, a DAO
     * construction, a registration, a clear call and a getter.
     */
    private final DaoConfig stepsDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig remindersDaoConfig;
    private final DaoConfig sportDaoConfig;
    private final DaoConfig sportDeltaDaoConfig;
    private final DaoConfig sportGPSDaoConfig;
    private final DaoConfig stepsCDaoConfig;
    private final DaoConfig sleepCDaoConfig;
    private final DaoConfig heartrateCDaoConfig;
    private final DaoConfig bLEStepsDaoConfig;
    private final DaoConfig bLESleepDaoConfig;
    private final DaoConfig bLEHeartRateDaoConfig;
    private final DaoConfig bLERemindDaoConfig;
    private final DaoConfig bleSportDaoConfig;
    private final DaoConfig bleGPSSportDaoConfig;
    private final DaoConfig bleGPSDaoConfig;
    private final DaoConfig bleSwimDaoConfig;
    private final DaoConfig alphaStepsDaoConfig;
    private final DaoConfig alphaHeartRateDaoConfig;
    private final DaoConfig alphaSportDaoConfig;
    private final DaoConfig alphaSportGPSDaoConfig;
    private final DaoConfig alphaSportHRDaoConfig;
    private final DaoConfig alphaSportPaceDaoConfig;
    private final DaoConfig myProfileDaoConfig;
    private final DaoConfig wdbSportPaceDaoConfig;
    private final DaoConfig wdbSportDaoConfig;
    private final DaoConfig wdbSportGPSDaoConfig;
    private final DaoConfig wdbStepsDaoConfig;
    private final DaoConfig wdbSleepDaoConfig;
    private final DaoConfig wdbHeartRateDaoConfig;
    private final DaoConfig steps2503DaoConfig;
    private final DaoConfig hR2503DaoConfig;
    private final DaoConfig sleep2503DaoConfig;
    private final DaoConfig sport2503DaoConfig;
    private final DaoConfig zHECGStepsDaoConfig;
    private final DaoConfig zHECGSleepDaoConfig;
    private final DaoConfig zhEcgHeartRateDaoConfig;
    private final DaoConfig zHECGOffLineEcgDaoConfig;
    private final DaoConfig cRREPAStepsDaoConfig;
    private final DaoConfig cRREPASportDaoConfig;
    private final DaoConfig cRREPASleepDaoConfig;
    private final DaoConfig cRREPAHeartRateDaoConfig;
    private final DaoConfig fitCloudStepsDaoConfig;
    private final DaoConfig fitCloudSleepDaoConfig;
    private final DaoConfig fitCloudHRDaoConfig;
    private final DaoConfig fitCloudRemindDaoConfig;
    private final DaoConfig fitCloudSportDaoConfig;
    private final DaoConfig fitCloudBPDaoConfig;
    private final DaoConfig fitCloudBODaoConfig;
    private final DaoConfig localWeatherDaoConfig;
    private final DaoConfig bleTempDaoConfig;

    /**
     * One DAO per entity type, each built on the matching cloned config above and bound to this
     * session. They are final and are created once per session, so every getter call returns the
     * same instance for the life of the session.
     */
    private final StepsDao stepsDao;
    private final SleepDao sleepDao;
    private final RemindersDao remindersDao;
    private final SportDao sportDao;
    private final SportDeltaDao sportDeltaDao;
    private final SportGPSDao sportGPSDao;
    private final StepsCDao stepsCDao;
    private final SleepCDao sleepCDao;
    private final HeartrateCDao heartrateCDao;
    private final BLEStepsDao bLEStepsDao;
    private final BLESleepDao bLESleepDao;
    private final BLEHeartRateDao bLEHeartRateDao;
    private final BLERemindDao bLERemindDao;
    private final BleSportDao bleSportDao;
    private final BleGPSSportDao bleGPSSportDao;
    private final BleGPSDao bleGPSDao;
    private final BleSwimDao bleSwimDao;
    private final AlphaStepsDao alphaStepsDao;
    private final AlphaHeartRateDao alphaHeartRateDao;
    private final AlphaSportDao alphaSportDao;
    private final AlphaSportGPSDao alphaSportGPSDao;
    private final AlphaSportHRDao alphaSportHRDao;
    private final AlphaSportPaceDao alphaSportPaceDao;
    private final MyProfileDao myProfileDao;
    private final WdbSportPaceDao wdbSportPaceDao;
    private final WdbSportDao wdbSportDao;
    private final WdbSportGPSDao wdbSportGPSDao;
    private final WdbStepsDao wdbStepsDao;
    private final WdbSleepDao wdbSleepDao;
    private final WdbHeartRateDao wdbHeartRateDao;
    private final Steps2503Dao steps2503Dao;
    private final HR2503Dao hR2503Dao;
    private final Sleep2503Dao sleep2503Dao;
    private final Sport2503Dao sport2503Dao;
    private final ZHECGStepsDao zHECGStepsDao;
    private final ZHECGSleepDao zHECGSleepDao;
    private final ZhEcgHeartRateDao zhEcgHeartRateDao;
    private final ZHECGOffLineEcgDao zHECGOffLineEcgDao;
    private final CRREPAStepsDao cRREPAStepsDao;
    private final CRREPASportDao cRREPASportDao;
    private final CRREPASleepDao cRREPASleepDao;
    private final CRREPAHeartRateDao cRREPAHeartRateDao;
    private final FitCloudStepsDao fitCloudStepsDao;
    private final FitCloudSleepDao fitCloudSleepDao;
    private final FitCloudHRDao fitCloudHRDao;
    private final FitCloudRemindDao fitCloudRemindDao;
    private final FitCloudSportDao fitCloudSportDao;
    private final FitCloudBPDao fitCloudBPDao;
    private final FitCloudBODao fitCloudBODao;
    private final LocalWeatherDao localWeatherDao;
    private final BleTempDao bleTempDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class named below. If one is
     * absent, get returns null and the following clone() throws a NullPointerException, which
     * leaves the session unconstructed. The type argument is applied to every config alike, so all
     * entity types in one session share the same caching mode.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps the Database, and the inherited generic methods and every DAO
        // created below run their SQL against it.
        super(db);

        // Cloning matters because the map's configs can be reused to build several sessions.
        // Without clone() every session would share, and overwrite, one identity scope per table,
        // and an entity cached by one session would appear in another. initIdentityScope then
        // creates this clone's cache according to type, for example a cache keyed by primary key
        // when the session scope is requested, or none when no scope is requested.
        stepsDaoConfig = daoConfigMap.get(StepsDao.class).clone();
        stepsDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        remindersDaoConfig = daoConfigMap.get(RemindersDao.class).clone();
        remindersDaoConfig.initIdentityScope(type);

        sportDaoConfig = daoConfigMap.get(SportDao.class).clone();
        sportDaoConfig.initIdentityScope(type);

        sportDeltaDaoConfig = daoConfigMap.get(SportDeltaDao.class).clone();
        sportDeltaDaoConfig.initIdentityScope(type);

        sportGPSDaoConfig = daoConfigMap.get(SportGPSDao.class).clone();
        sportGPSDaoConfig.initIdentityScope(type);

        stepsCDaoConfig = daoConfigMap.get(StepsCDao.class).clone();
        stepsCDaoConfig.initIdentityScope(type);

        sleepCDaoConfig = daoConfigMap.get(SleepCDao.class).clone();
        sleepCDaoConfig.initIdentityScope(type);

        heartrateCDaoConfig = daoConfigMap.get(HeartrateCDao.class).clone();
        heartrateCDaoConfig.initIdentityScope(type);

        bLEStepsDaoConfig = daoConfigMap.get(BLEStepsDao.class).clone();
        bLEStepsDaoConfig.initIdentityScope(type);

        bLESleepDaoConfig = daoConfigMap.get(BLESleepDao.class).clone();
        bLESleepDaoConfig.initIdentityScope(type);

        bLEHeartRateDaoConfig = daoConfigMap.get(BLEHeartRateDao.class).clone();
        bLEHeartRateDaoConfig.initIdentityScope(type);

        bLERemindDaoConfig = daoConfigMap.get(BLERemindDao.class).clone();
        bLERemindDaoConfig.initIdentityScope(type);

        bleSportDaoConfig = daoConfigMap.get(BleSportDao.class).clone();
        bleSportDaoConfig.initIdentityScope(type);

        bleGPSSportDaoConfig = daoConfigMap.get(BleGPSSportDao.class).clone();
        bleGPSSportDaoConfig.initIdentityScope(type);

        bleGPSDaoConfig = daoConfigMap.get(BleGPSDao.class).clone();
        bleGPSDaoConfig.initIdentityScope(type);

        bleSwimDaoConfig = daoConfigMap.get(BleSwimDao.class).clone();
        bleSwimDaoConfig.initIdentityScope(type);

        alphaStepsDaoConfig = daoConfigMap.get(AlphaStepsDao.class).clone();
        alphaStepsDaoConfig.initIdentityScope(type);

        alphaHeartRateDaoConfig = daoConfigMap.get(AlphaHeartRateDao.class).clone();
        alphaHeartRateDaoConfig.initIdentityScope(type);

        alphaSportDaoConfig = daoConfigMap.get(AlphaSportDao.class).clone();
        alphaSportDaoConfig.initIdentityScope(type);

        alphaSportGPSDaoConfig = daoConfigMap.get(AlphaSportGPSDao.class).clone();
        alphaSportGPSDaoConfig.initIdentityScope(type);

        alphaSportHRDaoConfig = daoConfigMap.get(AlphaSportHRDao.class).clone();
        alphaSportHRDaoConfig.initIdentityScope(type);

        alphaSportPaceDaoConfig = daoConfigMap.get(AlphaSportPaceDao.class).clone();
        alphaSportPaceDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair as for every other entity type. The order of these pairs
        // relative to each other has no effect, because each pair only reads its own entry from
        // the map and writes its own field.
        myProfileDaoConfig = daoConfigMap.get(MyProfileDao.class).clone();
        myProfileDaoConfig.initIdentityScope(type);

        wdbSportPaceDaoConfig = daoConfigMap.get(WdbSportPaceDao.class).clone();
        wdbSportPaceDaoConfig.initIdentityScope(type);

        wdbSportDaoConfig = daoConfigMap.get(WdbSportDao.class).clone();
        wdbSportDaoConfig.initIdentityScope(type);

        wdbSportGPSDaoConfig = daoConfigMap.get(WdbSportGPSDao.class).clone();
        wdbSportGPSDaoConfig.initIdentityScope(type);

        wdbStepsDaoConfig = daoConfigMap.get(WdbStepsDao.class).clone();
        wdbStepsDaoConfig.initIdentityScope(type);

        wdbSleepDaoConfig = daoConfigMap.get(WdbSleepDao.class).clone();
        wdbSleepDaoConfig.initIdentityScope(type);

        wdbHeartRateDaoConfig = daoConfigMap.get(WdbHeartRateDao.class).clone();
        wdbHeartRateDaoConfig.initIdentityScope(type);

        // Each config must be cloned and scoped before its DAO is constructed below. Otherwise the
        // DAO would be built on a config whose scope has not yet been set up.
        steps2503DaoConfig = daoConfigMap.get(Steps2503Dao.class).clone();
        steps2503DaoConfig.initIdentityScope(type);

        hR2503DaoConfig = daoConfigMap.get(HR2503Dao.class).clone();
        hR2503DaoConfig.initIdentityScope(type);

        sleep2503DaoConfig = daoConfigMap.get(Sleep2503Dao.class).clone();
        sleep2503DaoConfig.initIdentityScope(type);

        sport2503DaoConfig = daoConfigMap.get(Sport2503Dao.class).clone();
        sport2503DaoConfig.initIdentityScope(type);

        zHECGStepsDaoConfig = daoConfigMap.get(ZHECGStepsDao.class).clone();
        zHECGStepsDaoConfig.initIdentityScope(type);

        zHECGSleepDaoConfig = daoConfigMap.get(ZHECGSleepDao.class).clone();
        zHECGSleepDaoConfig.initIdentityScope(type);

        zhEcgHeartRateDaoConfig = daoConfigMap.get(ZhEcgHeartRateDao.class).clone();
        zhEcgHeartRateDaoConfig.initIdentityScope(type);

        zHECGOffLineEcgDaoConfig = daoConfigMap.get(ZHECGOffLineEcgDao.class).clone();
        zHECGOffLineEcgDaoConfig.initIdentityScope(type);

        cRREPAStepsDaoConfig = daoConfigMap.get(CRREPAStepsDao.class).clone();
        cRREPAStepsDaoConfig.initIdentityScope(type);

        cRREPASportDaoConfig = daoConfigMap.get(CRREPASportDao.class).clone();
        cRREPASportDaoConfig.initIdentityScope(type);

        cRREPASleepDaoConfig = daoConfigMap.get(CRREPASleepDao.class).clone();
        cRREPASleepDaoConfig.initIdentityScope(type);

        cRREPAHeartRateDaoConfig = daoConfigMap.get(CRREPAHeartRateDao.class).clone();
        cRREPAHeartRateDaoConfig.initIdentityScope(type);

        fitCloudStepsDaoConfig = daoConfigMap.get(FitCloudStepsDao.class).clone();
        fitCloudStepsDaoConfig.initIdentityScope(type);

        fitCloudSleepDaoConfig = daoConfigMap.get(FitCloudSleepDao.class).clone();
        fitCloudSleepDaoConfig.initIdentityScope(type);

        fitCloudHRDaoConfig = daoConfigMap.get(FitCloudHRDao.class).clone();
        fitCloudHRDaoConfig.initIdentityScope(type);

        fitCloudRemindDaoConfig = daoConfigMap.get(FitCloudRemindDao.class).clone();
        fitCloudRemindDaoConfig.initIdentityScope(type);

        fitCloudSportDaoConfig = daoConfigMap.get(FitCloudSportDao.class).clone();
        fitCloudSportDaoConfig.initIdentityScope(type);

        fitCloudBPDaoConfig = daoConfigMap.get(FitCloudBPDao.class).clone();
        fitCloudBPDaoConfig.initIdentityScope(type);

        fitCloudBODaoConfig = daoConfigMap.get(FitCloudBODao.class).clone();
        fitCloudBODaoConfig.initIdentityScope(type);

        localWeatherDaoConfig = daoConfigMap.get(LocalWeatherDao.class).clone();
        localWeatherDaoConfig.initIdentityScope(type);

        bleTempDaoConfig = daoConfigMap.get(BleTempDao.class).clone();
        bleTempDaoConfig.initIdentityScope(type);

        // DAO construction starts only after every config above exists. Each DAO receives its
        // cloned config, with the identity scope already initialised, and a reference to this
        // session, so loads and inserts through the DAO use the session's database and the
        // per-session cache.
        stepsDao = new StepsDao(stepsDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        remindersDao = new RemindersDao(remindersDaoConfig, this);
        sportDao = new SportDao(sportDaoConfig, this);
        sportDeltaDao = new SportDeltaDao(sportDeltaDaoConfig, this);
        sportGPSDao = new SportGPSDao(sportGPSDaoConfig, this);
        stepsCDao = new StepsCDao(stepsCDaoConfig, this);
        sleepCDao = new SleepCDao(sleepCDaoConfig, this);
        heartrateCDao = new HeartrateCDao(heartrateCDaoConfig, this);
        bLEStepsDao = new BLEStepsDao(bLEStepsDaoConfig, this);
        bLESleepDao = new BLESleepDao(bLESleepDaoConfig, this);
        bLEHeartRateDao = new BLEHeartRateDao(bLEHeartRateDaoConfig, this);
        bLERemindDao = new BLERemindDao(bLERemindDaoConfig, this);
        bleSportDao = new BleSportDao(bleSportDaoConfig, this);
        bleGPSSportDao = new BleGPSSportDao(bleGPSSportDaoConfig, this);
        bleGPSDao = new BleGPSDao(bleGPSDaoConfig, this);
        bleSwimDao = new BleSwimDao(bleSwimDaoConfig, this);
        alphaStepsDao = new AlphaStepsDao(alphaStepsDaoConfig, this);
        alphaHeartRateDao = new AlphaHeartRateDao(alphaHeartRateDaoConfig, this);
        alphaSportDao = new AlphaSportDao(alphaSportDaoConfig, this);
        alphaSportGPSDao = new AlphaSportGPSDao(alphaSportGPSDaoConfig, this);
        alphaSportHRDao = new AlphaSportHRDao(alphaSportHRDaoConfig, this);
        alphaSportPaceDao = new AlphaSportPaceDao(alphaSportPaceDaoConfig, this);
        // The profile DAO is built on its clone the same way as every other DAO. The constructor
        // does not check whether a DAO class and its config belong together, so a mismatched
        // pairing here would compile and fail only at run time.
        myProfileDao = new MyProfileDao(myProfileDaoConfig, this);
        wdbSportPaceDao = new WdbSportPaceDao(wdbSportPaceDaoConfig, this);
        wdbSportDao = new WdbSportDao(wdbSportDaoConfig, this);
        wdbSportGPSDao = new WdbSportGPSDao(wdbSportGPSDaoConfig, this);
        wdbStepsDao = new WdbStepsDao(wdbStepsDaoConfig, this);
        wdbSleepDao = new WdbSleepDao(wdbSleepDaoConfig, this);
        wdbHeartRateDao = new WdbHeartRateDao(wdbHeartRateDaoConfig, this);
        steps2503Dao = new Steps2503Dao(steps2503DaoConfig, this);
        hR2503Dao = new HR2503Dao(hR2503DaoConfig, this);
        sleep2503Dao = new Sleep2503Dao(sleep2503DaoConfig, this);
        sport2503Dao = new Sport2503Dao(sport2503DaoConfig, this);
        zHECGStepsDao = new ZHECGStepsDao(zHECGStepsDaoConfig, this);
        zHECGSleepDao = new ZHECGSleepDao(zHECGSleepDaoConfig, this);
        zhEcgHeartRateDao = new ZhEcgHeartRateDao(zhEcgHeartRateDaoConfig, this);
        zHECGOffLineEcgDao = new ZHECGOffLineEcgDao(zHECGOffLineEcgDaoConfig, this);
        cRREPAStepsDao = new CRREPAStepsDao(cRREPAStepsDaoConfig, this);
        cRREPASportDao = new CRREPASportDao(cRREPASportDaoConfig, this);
        cRREPASleepDao = new CRREPASleepDao(cRREPASleepDaoConfig, this);
        cRREPAHeartRateDao = new CRREPAHeartRateDao(cRREPAHeartRateDaoConfig, this);
        fitCloudStepsDao = new FitCloudStepsDao(fitCloudStepsDaoConfig, this);
        fitCloudSleepDao = new FitCloudSleepDao(fitCloudSleepDaoConfig, this);
        fitCloudHRDao = new FitCloudHRDao(fitCloudHRDaoConfig, this);
        fitCloudRemindDao = new FitCloudRemindDao(fitCloudRemindDaoConfig, this);
        fitCloudSportDao = new FitCloudSportDao(fitCloudSportDaoConfig, this);
        fitCloudBPDao = new FitCloudBPDao(fitCloudBPDaoConfig, this);
        fitCloudBODao = new FitCloudBODao(fitCloudBODaoConfig, this);
        localWeatherDao = new LocalWeatherDao(localWeatherDaoConfig, this);
        bleTempDao = new BleTempDao(bleTempDaoConfig, this);

        // registerDao maps each entity class to its DAO. This map is what lets the inherited
        // generic calls such as insert(entity) or load(Class, key) find the right DAO from an
        // object's class alone. An entity class left out here would still work through its getter,
        // but the generic session methods would not find a DAO for it.
        registerDao(Steps.class, stepsDao);
        registerDao(Sleep.class, sleepDao);
        registerDao(Reminders.class, remindersDao);
        registerDao(Sport.class, sportDao);
        registerDao(SportDelta.class, sportDeltaDao);
        registerDao(SportGPS.class, sportGPSDao);
        registerDao(StepsC.class, stepsCDao);
        registerDao(SleepC.class, sleepCDao);
        registerDao(HeartrateC.class, heartrateCDao);
        registerDao(BLESteps.class, bLEStepsDao);
        registerDao(BLESleep.class, bLESleepDao);
        registerDao(BLEHeartRate.class, bLEHeartRateDao);
        registerDao(BLERemind.class, bLERemindDao);
        registerDao(BleSport.class, bleSportDao);
        registerDao(BleGPSSport.class, bleGPSSportDao);
        registerDao(BleGPS.class, bleGPSDao);
        registerDao(BleSwim.class, bleSwimDao);
        registerDao(AlphaSteps.class, alphaStepsDao);
        registerDao(AlphaHeartRate.class, alphaHeartRateDao);
        registerDao(AlphaSport.class, alphaSportDao);
        registerDao(AlphaSportGPS.class, alphaSportGPSDao);
        registerDao(AlphaSportHR.class, alphaSportHRDao);
        registerDao(AlphaSportPace.class, alphaSportPaceDao);
        registerDao(MyProfile.class, myProfileDao);
        registerDao(WdbSportPace.class, wdbSportPaceDao);
        registerDao(WdbSport.class, wdbSportDao);
        registerDao(WdbSportGPS.class, wdbSportGPSDao);
        registerDao(WdbSteps.class, wdbStepsDao);
        registerDao(WdbSleep.class, wdbSleepDao);
        registerDao(WdbHeartRate.class, wdbHeartRateDao);
        // Registration order is irrelevant. Each line keys a distinct entity class, and every one
        // of the fifty-one DAOs is registered exactly once.
        registerDao(Steps2503.class, steps2503Dao);
        registerDao(HR2503.class, hR2503Dao);
        registerDao(Sleep2503.class, sleep2503Dao);
        registerDao(Sport2503.class, sport2503Dao);
        registerDao(ZHECGSteps.class, zHECGStepsDao);
        registerDao(ZHECGSleep.class, zHECGSleepDao);
        registerDao(ZhEcgHeartRate.class, zhEcgHeartRateDao);
        registerDao(ZHECGOffLineEcg.class, zHECGOffLineEcgDao);
        registerDao(CRREPASteps.class, cRREPAStepsDao);
        registerDao(CRREPASport.class, cRREPASportDao);
        registerDao(CRREPASleep.class, cRREPASleepDao);
        registerDao(CRREPAHeartRate.class, cRREPAHeartRateDao);
        registerDao(FitCloudSteps.class, fitCloudStepsDao);
        registerDao(FitCloudSleep.class, fitCloudSleepDao);
        registerDao(FitCloudHR.class, fitCloudHRDao);
        registerDao(FitCloudRemind.class, fitCloudRemindDao);
        registerDao(FitCloudSport.class, fitCloudSportDao);
        registerDao(FitCloudBP.class, fitCloudBPDao);
        registerDao(FitCloudBO.class, fitCloudBODao);
        // The last two registrations follow the same pattern. Keep this list, the clear() list and
        // the getters in step with the fields whenever an entity type is added.
        registerDao(LocalWeather.class, localWeatherDao);
        registerDao(BleTemp.class, bleTempDao);
    }

    /**
     * Drops every cached entity in every identity scope of this session, so later loads read rows
     * again from the database and build new objects. Entity objects that callers still hold stay
     * valid Java objects, but they are no longer the instances the session returns for those keys.
     * The underlying tables and the DAOs themselves are left as they are.
     */
    public void clear() {
        // Goes through the cloned configs, so only this session's caches are cleared and other
        // sessions built from the same map keep theirs.
        stepsDaoConfig.clearIdentityScope();
        sleepDaoConfig.clearIdentityScope();
        remindersDaoConfig.clearIdentityScope();
        sportDaoConfig.clearIdentityScope();
        sportDeltaDaoConfig.clearIdentityScope();
        sportGPSDaoConfig.clearIdentityScope();
        stepsCDaoConfig.clearIdentityScope();
        sleepCDaoConfig.clearIdentityScope();
        heartrateCDaoConfig.clearIdentityScope();
        bLEStepsDaoConfig.clearIdentityScope();
        bLESleepDaoConfig.clearIdentityScope();
        bLEHeartRateDaoConfig.clearIdentityScope();
        bLERemindDaoConfig.clearIdentityScope();
        bleSportDaoConfig.clearIdentityScope();
        bleGPSSportDaoConfig.clearIdentityScope();
        bleGPSDaoConfig.clearIdentityScope();
        bleSwimDaoConfig.clearIdentityScope();
        alphaStepsDaoConfig.clearIdentityScope();
        alphaHeartRateDaoConfig.clearIdentityScope();
        alphaSportDaoConfig.clearIdentityScope();
        alphaSportGPSDaoConfig.clearIdentityScope();
        alphaSportHRDaoConfig.clearIdentityScope();
        alphaSportPaceDaoConfig.clearIdentityScope();
        myProfileDaoConfig.clearIdentityScope();
        wdbSportPaceDaoConfig.clearIdentityScope();
        wdbSportDaoConfig.clearIdentityScope();
        wdbSportGPSDaoConfig.clearIdentityScope();
        wdbStepsDaoConfig.clearIdentityScope();
        wdbSleepDaoConfig.clearIdentityScope();
        wdbHeartRateDaoConfig.clearIdentityScope();
        // Every config that was scoped in the constructor is cleared here, one call per entity
        // type. An entity type missing from this list would keep returning stale cached objects
        // after clear().
        steps2503DaoConfig.clearIdentityScope();
        hR2503DaoConfig.clearIdentityScope();
        sleep2503DaoConfig.clearIdentityScope();
        sport2503DaoConfig.clearIdentityScope();
        zHECGStepsDaoConfig.clearIdentityScope();
        zHECGSleepDaoConfig.clearIdentityScope();
        zhEcgHeartRateDaoConfig.clearIdentityScope();
        zHECGOffLineEcgDaoConfig.clearIdentityScope();
        cRREPAStepsDaoConfig.clearIdentityScope();
        cRREPASportDaoConfig.clearIdentityScope();
        cRREPASleepDaoConfig.clearIdentityScope();
        cRREPAHeartRateDaoConfig.clearIdentityScope();
        fitCloudStepsDaoConfig.clearIdentityScope();
        fitCloudSleepDaoConfig.clearIdentityScope();
        fitCloudHRDaoConfig.clearIdentityScope();
        fitCloudRemindDaoConfig.clearIdentityScope();
        fitCloudSportDaoConfig.clearIdentityScope();
        fitCloudBPDaoConfig.clearIdentityScope();
        fitCloudBODaoConfig.clearIdentityScope();
        localWeatherDaoConfig.clearIdentityScope();
        bleTempDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the final field set in the constructor, so repeated calls return one
     * shared DAO whose cache is this session's. DAOs taken from different sessions do not share
     * cached objects.
     */
    public StepsDao getStepsDao() {
        return stepsDao;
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

    /**
     * Capitalisation in the getter names follows the entity class names (getBLEStepsDao for
     * BLESteps), while the field names lower-case only the first letter.
     */
    public BLEStepsDao getBLEStepsDao() {
        return bLEStepsDao;
    }

    public BLESleepDao getBLESleepDao() {
        return bLESleepDao;
    }

    public BLEHeartRateDao getBLEHeartRateDao() {
        return bLEHeartRateDao;
    }

    public BLERemindDao getBLERemindDao() {
        return bLERemindDao;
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

    /**
     * Returns the profile DAO. Like the others, it reads and writes through this session's
     * database and identity scope, so calling clear() on the session affects what it returns next.
     */
    public MyProfileDao getMyProfileDao() {
        return myProfileDao;
    }

    public WdbSportPaceDao getWdbSportPaceDao() {
        return wdbSportPaceDao;
    }

    public WdbSportDao getWdbSportDao() {
        return wdbSportDao;
    }

    public WdbSportGPSDao getWdbSportGPSDao() {
        return wdbSportGPSDao;
    }

    public WdbStepsDao getWdbStepsDao() {
        return wdbStepsDao;
    }

    public WdbSleepDao getWdbSleepDao() {
        return wdbSleepDao;
    }

    public WdbHeartRateDao getWdbHeartRateDao() {
        return wdbHeartRateDao;
    }

    /**
     * Getter names keep the digits of their entity class unchanged. Callers must use these exact
     * names, because no lookup by string exists in this class.
     */
    public Steps2503Dao getSteps2503Dao() {
        return steps2503Dao;
    }

    public HR2503Dao getHR2503Dao() {
        return hR2503Dao;
    }

    public Sleep2503Dao getSleep2503Dao() {
        return sleep2503Dao;
    }

    public Sport2503Dao getSport2503Dao() {
        return sport2503Dao;
    }

    public ZHECGStepsDao getZHECGStepsDao() {
        return zHECGStepsDao;
    }

    public ZHECGSleepDao getZHECGSleepDao() {
        return zHECGSleepDao;
    }

    /**
     * Two similarly named groups of DAOs exist with different capitalisation, ZHECG and ZhEcg. The
     * getter must match the entity class exactly, and each getter returns the DAO registered for
     * that class.
     */
    public ZhEcgHeartRateDao getZhEcgHeartRateDao() {
        return zhEcgHeartRateDao;
    }

    public ZHECGOffLineEcgDao getZHECGOffLineEcgDao() {
        return zHECGOffLineEcgDao;
    }

    public CRREPAStepsDao getCRREPAStepsDao() {
        return cRREPAStepsDao;
    }

    public CRREPASportDao getCRREPASportDao() {
        return cRREPASportDao;
    }

    public CRREPASleepDao getCRREPASleepDao() {
        return cRREPASleepDao;
    }

    public CRREPAHeartRateDao getCRREPAHeartRateDao() {
        return cRREPAHeartRateDao;
    }

    /**
     * The DAO getters from here to the end behave like every other getter: no lazy creation and no
     * null checks, because every field was assigned before the constructor returned.
     */
    public FitCloudStepsDao getFitCloudStepsDao() {
        return fitCloudStepsDao;
    }

    public FitCloudSleepDao getFitCloudSleepDao() {
        return fitCloudSleepDao;
    }

    public FitCloudHRDao getFitCloudHRDao() {
        return fitCloudHRDao;
    }

    public FitCloudRemindDao getFitCloudRemindDao() {
        return fitCloudRemindDao;
    }

    public FitCloudSportDao getFitCloudSportDao() {
        return fitCloudSportDao;
    }

    public FitCloudBPDao getFitCloudBPDao() {
        return fitCloudBPDao;
    }

    public FitCloudBODao getFitCloudBODao() {
        return fitCloudBODao;
    }

    /**
     * Returns the weather DAO created in the constructor. Its cache is cleared together with all
     * the others by clear().
     */
    public LocalWeatherDao getLocalWeatherDao() {
        return localWeatherDao;
    }

    /**
     * Last of the fifty-one getters, matching the last field, clone, construction, registration
     * and clear call. A new entity type needs a counterpart in each of those six places.
     */
    public BleTempDao getBleTempDao() {
        return bleTempDao;
    }

}
