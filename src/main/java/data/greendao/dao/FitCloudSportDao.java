/*
 * Maps FitCloudSport objects to rows of one SQLite table for greenDAO: it creates and drops the
 * table, copies entity fields into statement slots for inserts and updates, and rebuilds entities
 * from cursor rows. The column order is shared by four places that must change together: the
 * Properties ordinals, the CREATE TABLE column list, the bind slots (ordinal plus one) and the
 * cursor positions (offset plus ordinal). The Long primary key starts as null on a new entity,
 * SQLite assigns it on insert, and updateKeyAfterInsert writes it back. Inserts and updates go
 * through bindValues, queries go through readEntity, and getKey and hasKey let the base class
 * decide between insert and update.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.FitCloudSport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the primary key type, so getKey, readKey and updateKeyAfterInsert all return Long, and
 * null means the row has no key yet.
 */
public class FitCloudSportDao extends AbstractDao<FitCloudSport, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so
     * renaming the table means editing all three strings.
     */
    public static final String TABLENAME = "Fit_Cloud_Sport_Table";

    /**
     * Each Property holds the column's ordinal, Java type, field name, primary-key flag and column
     * name. Id is the only one whose flag is true. Query builders use these constants, so each
     * ordinal must equal the column's position in createTable.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID. The boxed Long lets an unsaved entity carry
         * null until SQLite assigns a rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(9, Integer.class, "mode", false, "MODE");
        public final static Property StartHour = new Property(10, Integer.class, "startHour", false, "START_HOUR");
        public final static Property StartMin = new Property(11, Integer.class, "startMin", false, "START_MIN");
        public final static Property EndHour = new Property(12, Integer.class, "endHour", false, "END_HOUR");
        public final static Property EndMin = new Property(13, Integer.class, "endMin", false, "END_MIN");
        public final static Property Times = new Property(14, Integer.class, "times", false, "TIMES");
        public final static Property HeartRate = new Property(15, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property Step = new Property(16, Integer.class, "step", false, "STEP");
        /**
         * Distance and Calories are Float in Java but REAL in SQLite. They are written with
         * bindDouble and read back with getFloat, so each value is widened to double and narrowed
         * again.
         */
        public final static Property Distance = new Property(17, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(18, Float.class, "calories", false, "CALORIES");
        public final static Property Reserve0 = new Property(19, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(20, String.class, "reserve1", false, "RESERVE1");
    }


    /**
     * No DaoSession is given to the base class here, unlike the two-argument constructor below.
     */
    public FitCloudSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the owning DaoSession to AbstractDao together with the table configuration.
     */
    public FitCloudSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // calling it again on each database open is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row. A new record
        // therefore never takes an old record's id.
        db.execSQL("CREATE TABLE " + constraint + "\"Fit_Cloud_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: dateTime
                "\"DATE_YEAR\" INTEGER," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER," + // 7: dateMonth
                "\"DATE_DAY\" INTEGER," + // 8: dateDay
                "\"MODE\" INTEGER," + // 9: mode
                "\"START_HOUR\" INTEGER," + // 10: startHour
                "\"START_MIN\" INTEGER," + // 11: startMin
                "\"END_HOUR\" INTEGER," + // 12: endHour
                "\"END_MIN\" INTEGER," + // 13: endMin
                "\"TIMES\" INTEGER," + // 14: times
                "\"HEART_RATE\" INTEGER," + // 15: heartRate
                "\"STEP\" INTEGER," + // 16: step
                "\"DISTANCE\" REAL," + // 17: distance
                "\"CALORIES\" REAL," + // 18: calories
                "\"RESERVE0\" TEXT," + // 19: reserve0
                "\"RESERVE1\" TEXT);"); // 20: reserve1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent, and execSQL
        // throws it to the caller.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Sport_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from one entity. The slot numbers start at 1, so each slot is the
     * Property ordinal plus one: Mode has ordinal 9 and goes to slot 10, and Reserve1 has ordinal
     * 20 and goes to slot 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FitCloudSport entity) {
        // Prepared statements are reused across entities, and null fields below are skipped rather
        // than bound. Clearing first makes every skipped slot NULL, so no value from the previous
        // entity is left in it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite picks the next rowid on insert.
        // updateKeyAfterInsert then copies that rowid into the entity.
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
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            // The Integer is unboxed and widened to long, because the statement has only a long
            // binder for integers.
            stmt.bindLong(4, upload);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(10, mode);
        }
 
        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(11, startHour);
        }
 
        Integer startMin = entity.getStartMin();
        if (startMin != null) {
            stmt.bindLong(12, startMin);
        }
 
        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(13, endHour);
        }
 
        Integer endMin = entity.getEndMin();
        if (endMin != null) {
            stmt.bindLong(14, endMin);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(15, times);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(16, heartRate);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(17, step);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for the REAL column. For example, 1.5f is stored
            // exactly as 1.5, while a value such as 0.1f is stored as its float approximation.
            stmt.bindDouble(18, distance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(19, calories);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(20, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(21, reserve1);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, but for Android's native
     * SQLiteStatement. Both overloads must keep identical slot numbers, or rows would be written
     * differently depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FitCloudSport entity) {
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
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(10, mode);
        }
 
        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(11, startHour);
        }
 
        Integer startMin = entity.getStartMin();
        if (startMin != null) {
            stmt.bindLong(12, startMin);
        }
 
        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(13, endHour);
        }
 
        Integer endMin = entity.getEndMin();
        if (endMin != null) {
            stmt.bindLong(14, endMin);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(15, times);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(16, heartRate);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(17, step);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(18, distance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(19, calories);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(20, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(21, reserve1);
        }
    }

    /**
     * The key is the first column of this entity's block. offset is where that block starts in the
     * cursor, which is nonzero when other columns come before it in the same row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null instead of 0, which getLong would give for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing the columns in ordinal order to the all-arguments
     * constructor. Swapping two arguments of the same type, such as startHour and startMin, would
     * still compile but would silently swap the data. Each isNull check keeps SQL NULL as a Java
     * null rather than 0.
     */
    @Override
    public FitCloudSport readEntity(Cursor cursor, int offset) {
        FitCloudSport entity = new FitCloudSport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // mode
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // startHour
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // startMin
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // endHour
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // endMin
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // times
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // heartRate
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // step
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // distance
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // calories
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // reserve0
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // reserve1
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current cursor row, using the same
     * positions as the constructor form above. The object identity stays the same, so other
     * references to this entity see the reloaded values.
     */
    @Override
    public void readEntity(Cursor cursor, FitCloudSport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMode(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartHour(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStartMin(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setEndHour(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndMin(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTimes(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setHeartRate(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDistance(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setCalories(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setReserve0(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReserve1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * rowId is the id SQLite returned for the insert. Storing it makes later update, delete or
     * refresh calls on the same object target the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(FitCloudSport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for an unsaved one, so callers cannot tell those
     * two cases apart from the result alone.
     */
    @Override
    public Long getKey(FitCloudSport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has no row yet. Unlike getKey, this method reads the entity
     * directly, so the entity must not be null.
     */
    @Override    
    public boolean hasKey(FitCloudSport entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update operations on this table's entities, which are matched to their
     * rows through the _id key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
