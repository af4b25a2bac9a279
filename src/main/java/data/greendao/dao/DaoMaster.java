/*
 * Ties together every DAO class of schema version 28. It creates and drops all their tables,
 * registers each DAO class so that AbstractDaoMaster builds a DaoConfig for it, and hands out
 * DaoSession objects that share that config map. OpenHelper creates all tables when a database is
 * opened with no stored version. DevOpenHelper, on a version increase, drops every table and
 * recreates it, which loses all stored rows. Typical use is to open a helper, take its writable
 * Database, wrap it in DaoMaster and call newSession. Adding an entity means adding it to
 * createAllTables, dropAllTables and the constructor's registration list.
 */
package data.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 28): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version goes both to AbstractDaoMaster and, through OpenHelper, to DatabaseOpenHelper.
     * If the database file stores a lower number, for example 27, onUpgrade(db, 27, 28) runs when
     * the database is opened.
     */
    public static final int SCHEMA_VERSION = 28;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each line creates one table. With ifNotExists false, a table that already exists makes
        // execSQL fail partway through the list; with true, it is skipped.
        StepsDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        RemindersDao.createTable(db, ifNotExists);
        SportDao.createTable(db, ifNotExists);
        SportDeltaDao.createTable(db, ifNotExists);
        SportGPSDao.createTable(db, ifNotExists);
        StepsCDao.createTable(db, ifNotExists);
        SleepCDao.createTable(db, ifNotExists);
        HeartrateCDao.createTable(db, ifNotExists);
        BLEStepsDao.createTable(db, ifNotExists);
        BLESleepDao.createTable(db, ifNotExists);
        BLEHeartRateDao.createTable(db, ifNotExists);
        BLERemindDao.createTable(db, ifNotExists);
        BleSportDao.createTable(db, ifNotExists);
        BleGPSSportDao.createTable(db, ifNotExists);
        BleGPSDao.createTable(db, ifNotExists);
        BleSwimDao.createTable(db, ifNotExists);
        AlphaStepsDao.createTable(db, ifNotExists);
        AlphaHeartRateDao.createTable(db, ifNotExists);
        AlphaSportDao.createTable(db, ifNotExists);
        AlphaSportGPSDao.createTable(db, ifNotExists);
        AlphaSportHRDao.createTable(db, ifNotExists);
        AlphaSportPaceDao.createTable(db, ifNotExists);
        MyProfileDao.createTable(db, ifNotExists);
        WdbSportPaceDao.createTable(db, ifNotExists);
        WdbSportDao.createTable(db, ifNotExists);
        WdbSportGPSDao.createTable(db, ifNotExists);
        WdbStepsDao.createTable(db, ifNotExists);
        WdbSleepDao.createTable(db, ifNotExists);
        WdbHeartRateDao.createTable(db, ifNotExists);
        Steps2503Dao.createTable(db, ifNotExists);
        HR2503Dao.createTable(db, ifNotExists);
        Sleep2503Dao.createTable(db, ifNotExists);
        Sport2503Dao.createTable(db, ifNotExists);
        ZHECGStepsDao.createTable(db, ifNotExists);
        ZHECGSleepDao.createTable(db, ifNotExists);
        ZhEcgHeartRateDao.createTable(db, ifNotExists);
        ZHECGOffLineEcgDao.createTable(db, ifNotExists);
        // Creates the "CRREPA_Steps_Table" table using CRREPAStepsDao's column layout.
        CRREPAStepsDao.createTable(db, ifNotExists);
        CRREPASportDao.createTable(db, ifNotExists);
        CRREPASleepDao.createTable(db, ifNotExists);
        CRREPAHeartRateDao.createTable(db, ifNotExists);
        FitCloudStepsDao.createTable(db, ifNotExists);
        FitCloudSleepDao.createTable(db, ifNotExists);
        FitCloudHRDao.createTable(db, ifNotExists);
        FitCloudRemindDao.createTable(db, ifNotExists);
        FitCloudSportDao.createTable(db, ifNotExists);
        FitCloudBPDao.createTable(db, ifNotExists);
        FitCloudBODao.createTable(db, ifNotExists);
        LocalWeatherDao.createTable(db, ifNotExists);
        BleTempDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables table for table. With ifExists true, tables that were never
        // created are ignored, so a partly built schema can still be cleared.
        StepsDao.dropTable(db, ifExists);
        SleepDao.dropTable(db, ifExists);
        RemindersDao.dropTable(db, ifExists);
        SportDao.dropTable(db, ifExists);
        SportDeltaDao.dropTable(db, ifExists);
        SportGPSDao.dropTable(db, ifExists);
        StepsCDao.dropTable(db, ifExists);
        SleepCDao.dropTable(db, ifExists);
        HeartrateCDao.dropTable(db, ifExists);
        BLEStepsDao.dropTable(db, ifExists);
        BLESleepDao.dropTable(db, ifExists);
        BLEHeartRateDao.dropTable(db, ifExists);
        BLERemindDao.dropTable(db, ifExists);
        BleSportDao.dropTable(db, ifExists);
        BleGPSSportDao.dropTable(db, ifExists);
        BleGPSDao.dropTable(db, ifExists);
        BleSwimDao.dropTable(db, ifExists);
        AlphaStepsDao.dropTable(db, ifExists);
        AlphaHeartRateDao.dropTable(db, ifExists);
        AlphaSportDao.dropTable(db, ifExists);
        AlphaSportGPSDao.dropTable(db, ifExists);
        AlphaSportHRDao.dropTable(db, ifExists);
        AlphaSportPaceDao.dropTable(db, ifExists);
        MyProfileDao.dropTable(db, ifExists);
        WdbSportPaceDao.dropTable(db, ifExists);
        WdbSportDao.dropTable(db, ifExists);
        WdbSportGPSDao.dropTable(db, ifExists);
        WdbStepsDao.dropTable(db, ifExists);
        WdbSleepDao.dropTable(db, ifExists);
        WdbHeartRateDao.dropTable(db, ifExists);
        Steps2503Dao.dropTable(db, ifExists);
        HR2503Dao.dropTable(db, ifExists);
        Sleep2503Dao.dropTable(db, ifExists);
        Sport2503Dao.dropTable(db, ifExists);
        ZHECGStepsDao.dropTable(db, ifExists);
        ZHECGSleepDao.dropTable(db, ifExists);
        ZhEcgHeartRateDao.dropTable(db, ifExists);
        ZHECGOffLineEcgDao.dropTable(db, ifExists);
        CRREPAStepsDao.dropTable(db, ifExists);
        CRREPASportDao.dropTable(db, ifExists);
        CRREPASleepDao.dropTable(db, ifExists);
        CRREPAHeartRateDao.dropTable(db, ifExists);
        FitCloudStepsDao.dropTable(db, ifExists);
        FitCloudSleepDao.dropTable(db, ifExists);
        FitCloudHRDao.dropTable(db, ifExists);
        FitCloudRemindDao.dropTable(db, ifExists);
        FitCloudSportDao.dropTable(db, ifExists);
        FitCloudBPDao.dropTable(db, ifExists);
        FitCloudBODao.dropTable(db, ifExists);
        LocalWeatherDao.dropTable(db, ifExists);
        BleTempDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file and first runs onCreate or
        // DevOpenHelper's destructive onUpgrade as needed. The returned session therefore sits on
        // a schema at SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter, then uses the
        // Database constructor below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Stores db and SCHEMA_VERSION. Each registerDaoClass call then adds a DaoConfig for that
        // DAO to daoConfigMap, and both newSession methods pass that map on. A DAO class not
        // registered here gets no config in any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(StepsDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(RemindersDao.class);
        registerDaoClass(SportDao.class);
        registerDaoClass(SportDeltaDao.class);
        registerDaoClass(SportGPSDao.class);
        registerDaoClass(StepsCDao.class);
        registerDaoClass(SleepCDao.class);
        registerDaoClass(HeartrateCDao.class);
        registerDaoClass(BLEStepsDao.class);
        registerDaoClass(BLESleepDao.class);
        registerDaoClass(BLEHeartRateDao.class);
        registerDaoClass(BLERemindDao.class);
        registerDaoClass(BleSportDao.class);
        registerDaoClass(BleGPSSportDao.class);
        registerDaoClass(BleGPSDao.class);
        registerDaoClass(BleSwimDao.class);
        registerDaoClass(AlphaStepsDao.class);
        registerDaoClass(AlphaHeartRateDao.class);
        registerDaoClass(AlphaSportDao.class);
        registerDaoClass(AlphaSportGPSDao.class);
        registerDaoClass(AlphaSportHRDao.class);
        registerDaoClass(AlphaSportPaceDao.class);
        registerDaoClass(MyProfileDao.class);
        registerDaoClass(WdbSportPaceDao.class);
        registerDaoClass(WdbSportDao.class);
        registerDaoClass(WdbSportGPSDao.class);
        registerDaoClass(WdbStepsDao.class);
        registerDaoClass(WdbSleepDao.class);
        registerDaoClass(WdbHeartRateDao.class);
        registerDaoClass(Steps2503Dao.class);
        registerDaoClass(HR2503Dao.class);
        registerDaoClass(Sleep2503Dao.class);
        registerDaoClass(Sport2503Dao.class);
        registerDaoClass(ZHECGStepsDao.class);
        registerDaoClass(ZHECGSleepDao.class);
        registerDaoClass(ZhEcgHeartRateDao.class);
        registerDaoClass(ZHECGOffLineEcgDao.class);
        registerDaoClass(CRREPAStepsDao.class);
        registerDaoClass(CRREPASportDao.class);
        registerDaoClass(CRREPASleepDao.class);
        registerDaoClass(CRREPAHeartRateDao.class);
        registerDaoClass(FitCloudStepsDao.class);
        registerDaoClass(FitCloudSleepDao.class);
        registerDaoClass(FitCloudHRDao.class);
        registerDaoClass(FitCloudRemindDao.class);
        registerDaoClass(FitCloudSportDao.class);
        registerDaoClass(FitCloudBPDao.class);
        registerDaoClass(FitCloudBODao.class);
        registerDaoClass(LocalWeatherDao.class);
        registerDaoClass(BleTempDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope. Within one session, loading the same key again returns
        // the cached entity object rather than a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // off entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so that the helper can compare it with the version stored in
            // the file and choose onCreate or onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a database with no stored version. Tables are created with ifNotExists
            // false because none are expected to exist yet.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are only logged, so every upgrade takes the same path (for
            // example, 27 to 28): all tables are dropped with IF EXISTS and then recreated empty,
            // deleting every stored row.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Rebuilds the full schema after the drop. Without this call, the upgraded database
            // would be left with none of the DAO tables.
            onCreate(db);
        }
    }

}
