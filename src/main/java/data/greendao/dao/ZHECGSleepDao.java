/*
 * Maps ZHECGSleep objects to and from rows of the Sleep_ZHECG_Table SQLite table through
 * greenDAO's AbstractDao. The Properties class gives each field a column ordinal from 0 to 22.
 * createTable lays the columns out in that same order, the two bindValues overloads write them as
 * 1-based statement parameters, and the two readEntity overloads read them at the cursor offset
 * plus the ordinal, so all four must stay aligned. After an insert, the database row id is copied
 * into the entity by updateKeyAfterInsert, and getKey and hasKey report that id as the primary
 * key.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.ZHECGSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is keyed by Long because the id property is the table's INTEGER primary key, and
 * readKey, getKey and updateKeyAfterInsert all produce that Long.
 */
public class ZHECGSleepDao extends AbstractDao<ZHECGSleep, Long> {

    /**
     * createTable and dropTable spell the same table name as their own literals, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "Sleep_ZHECG_Table";

    /**
     * Properties of entity ZHECGSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and it maps to the "_id" column
         * rather than an upper-cased name like the other properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Subsection is a Boolean in Java but an INTEGER column in SQL, so binding and reading
         * convert it to and from 1 and 0.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property SleepModel = new Property(5, Integer.class, "sleepModel", false, "SLEEP_MODEL");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(12, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property TotalSleepTime = new Property(13, Integer.class, "totalSleepTime", false, "TOTAL_SLEEP_TIME");
        public final static Property TotalTime = new Property(14, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Light = new Property(15, Integer.class, "light", false, "LIGHT");
        public final static Property Deep = new Property(16, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(17, Integer.class, "sober", false, "SOBER");
        public final static Property WakeUpNumber = new Property(18, Integer.class, "wakeUpNumber", false, "WAKE_UP_NUMBER");
        /**
         * SleepList, Data and the two reserve fields are stored as plain TEXT; this class does not
         * parse or check their contents.
         */
        public final static Property SleepList = new Property(19, String.class, "sleepList", false, "SLEEP_LIST");
        public final static Property Data = new Property(20, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(21, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(22, String.class, "reserve1", false, "RESERVE1");
    };


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public ZHECGSleepDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the owning session to the base class.
     */
    public ZHECGSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity reads by position
        // and bindValues binds by position plus one.
        db.execSQL("CREATE TABLE " + constraint + "\"Sleep_ZHECG_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"SLEEP_MODEL\" INTEGER," + // 5: sleepModel
                "\"DATE_YEAR\" INTEGER," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER," + // 7: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 8: dateWeek
                "\"DATE_DAY\" INTEGER," + // 9: dateDay
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"DATE_HOUR\" INTEGER," + // 11: dateHour
                "\"DATE_MIN\" INTEGER," + // 12: dateMin
                "\"TOTAL_SLEEP_TIME\" INTEGER," + // 13: totalSleepTime
                "\"TOTAL_TIME\" INTEGER," + // 14: totalTime
                "\"LIGHT\" INTEGER," + // 15: light
                "\"DEEP\" INTEGER," + // 16: deep
                "\"SOBER\" INTEGER," + // 17: sober
                "\"WAKE_UP_NUMBER\" INTEGER," + // 18: wakeUpNumber
                "\"SLEEP_LIST\" TEXT," + // 19: sleepList
                "\"DATA\" TEXT," + // 20: data
                "\"RESERVE0\" TEXT," + // 21: reserve0
                "\"RESERVE1\" TEXT);"); // 22: reserve1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is already gone does not fail; otherwise SQLite
        // reports an error for the missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_ZHECG_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZHECGSleep entity) {
        // Bindings are cleared first because a reused statement keeps the previous entity's
        // values, and a null field here is simply skipped rather than bound. Without the clear, a
        // null field would silently inherit the last row's value instead of being written as NULL.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one because statement parameters are 1-based. For
        // example, id with ordinal 0 binds at 1, and reserve1 with ordinal 22 binds at 23.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        // A null Boolean leaves parameter 5 unbound, which SQLite stores as NULL, keeping
        // "unknown" distinct from false.
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // true is stored as 1 and false as 0, the values the readers turn back into a Boolean.
            stmt.bindLong(5, subsection ? 1L: 0L);
        }
 
        Integer sleepModel = entity.getSleepModel();
        if (sleepModel != null) {
            stmt.bindLong(6, sleepModel);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(9, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(11, upload);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }
 
        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(13, dateMin);
        }
 
        Integer totalSleepTime = entity.getTotalSleepTime();
        if (totalSleepTime != null) {
            stmt.bindLong(14, totalSleepTime);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(15, totalTime);
        }
 
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(16, light);
        }
 
        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(17, deep);
        }
 
        Integer sober = entity.getSober();
        if (sober != null) {
            stmt.bindLong(18, sober);
        }
 
        Integer wakeUpNumber = entity.getWakeUpNumber();
        if (wakeUpNumber != null) {
            stmt.bindLong(19, wakeUpNumber);
        }
 
        String sleepList = entity.getSleepList();
        if (sleepList != null) {
            stmt.bindString(20, sleepList);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(21, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(22, reserve0);
        }
 
        // Last binding, at parameter 23, which matches the 23 columns declared in createTable.
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(23, reserve1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZHECGSleep entity) {
        // Same sequence as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // A change to one overload's index or null handling has to be repeated in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        // As in the other overload, a null Boolean is left unbound so the column stays NULL, and a
        // non-null one is written as 1 or 0.
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(5, subsection ? 1L: 0L);
        }
 
        Integer sleepModel = entity.getSleepModel();
        if (sleepModel != null) {
            stmt.bindLong(6, sleepModel);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(9, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(11, upload);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }
 
        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(13, dateMin);
        }
 
        Integer totalSleepTime = entity.getTotalSleepTime();
        if (totalSleepTime != null) {
            stmt.bindLong(14, totalSleepTime);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(15, totalTime);
        }
 
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(16, light);
        }
 
        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(17, deep);
        }
 
        Integer sober = entity.getSober();
        if (sober != null) {
            stmt.bindLong(18, sober);
        }
 
        Integer wakeUpNumber = entity.getWakeUpNumber();
        if (wakeUpNumber != null) {
            stmt.bindLong(19, wakeUpNumber);
        }
 
        String sleepList = entity.getSleepList();
        if (sleepList != null) {
            stmt.bindString(20, sleepList);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(21, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(22, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(23, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row; with offset 0 the
        // key is column 0. A NULL _id yields null rather than 0, so callers can tell a missing key
        // from row id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ZHECGSleep readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 23-argument constructor in column order, checking each
        // column for NULL first. The integer columns use getInt and _id uses getLong. Subsection
        // becomes true for any non-zero stored value, so 1 gives true and 0 gives false.
        ZHECGSleep entity = new ZHECGSleep(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subsection
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sleepModel
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateWeek
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // upload
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateHour
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dateMin
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // totalSleepTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // totalTime
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // light
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // deep
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // sober
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // wakeUpNumber
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sleepList
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // data
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // reserve0
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // reserve1
        );
        // A freshly built object is returned on each call; nothing is cached here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZHECGSleep entity, int offset) {
        // This overload overwrites every field of an existing instance instead of allocating one.
        // Each field is set, so a column that is NULL in the row clears any value the entity held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // As in the constructor path, a NULL subsection column becomes a null Boolean, and any
        // other value is compared with zero.
        entity.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSleepModel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateWeek(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUpload(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDateHour(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDateMin(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTotalSleepTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTotalTime(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLight(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDeep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSober(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setWakeUpNumber(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSleepList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReserve0(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Reads the last column at offset plus 22, the highest ordinal defined in Properties.
        entity.setReserve1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ZHECGSleep entity, long rowId) {
        // Stores the row id SQLite assigned into the entity and returns the same value as the key.
        // Because _id is declared INTEGER PRIMARY KEY, the row id and the _id column hold the same
        // number.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ZHECGSleep entity) {
        // Returns null for a null entity instead of dereferencing it, and otherwise returns the
        // entity's id, which is also null until it has been inserted or assigned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ZHECGSleep entity) {
        // A non-null id counts as having a key whether or not a row with that id exists in the
        // table.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, so the answer never depends on the state of any particular
        // entity.
        return true;
    }
    
}
