/*
 * Maps AlphaSport objects to rows of a SQLite table through greenDAO's AbstractDao, which calls
 * the methods here when it inserts, loads, refreshes or keys an entity. Each of the fourteen
 * fields occupies one slot that three views share and must keep aligned: the Properties ordinal,
 * the column's position in CREATE TABLE (which is also its cursor offset), and the one-based bind
 * index used by both bindValues overloads. START_TIME and END_TIME travel as epoch milliseconds,
 * floats as REAL, and a null field is stored as SQL NULL and read back as null. The key is the _id
 * column, which is written back into the entity after an insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.AlphaSport;

/** 
 * DAO for table "Alpha_Sport_Table".
*/
public class AlphaSportDao extends AbstractDao<AlphaSport, Long> {

    /**
     * Must match the table name literal in createTable and dropTable, since those build their SQL
     * from their own string rather than from this constant.
     */
    public static final String TABLENAME = "Alpha_Sport_Table";

    /**
     * Properties of entity AlphaSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the column's cursor offset and is one less than its bind index, so Id
         * at 0 binds at 1 and Calories at 13 binds at 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(8, Integer.class, "mode", false, "MODE");
        /**
         * StartTime and EndTime hold java.util.Date values stored as INTEGER milliseconds, unlike
         * Date above, which is kept as text.
         */
        public final static Property StartTime = new Property(9, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Step = new Property(11, Integer.class, "step", false, "STEP");
        public final static Property Distance = new Property(12, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(13, Float.class, "calories", false, "CALORIES");
    }


    public AlphaSportDao(DaoConfig config) {
        super(config);
    }
    
    public AlphaSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "Alpha_Sport_Table", so calling it when the table exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order readEntity reads by offset and bindValues binds by index,
        // so adding or moving a column means changing all of them together. INTEGER PRIMARY KEY
        // AUTOINCREMENT makes _id an alias of the rowid, so an insert with no id bound gets a new,
        // increasing key.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_Sport_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_YEAR\" INTEGER," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER," + // 6: dateMonth
                "\"DATE_DAY\" INTEGER," + // 7: dateDay
                "\"MODE\" INTEGER," + // 8: mode
                "\"START_TIME\" INTEGER," + // 9: startTime
                "\"END_TIME\" INTEGER," + // 10: endTime
                "\"STEP\" INTEGER," + // 11: step
                "\"DISTANCE\" REAL," + // 12: distance
                "\"CALORIES\" REAL);");  // 13: calories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaSport entity) {
        // Clearing comes first because greenDAO reuses prepared statements and null fields below
        // are skipped rather than bound. Without it, a null field would keep the value bound for
        // the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null this slot stays NULL, and SQLite assigns the next _id on insert; a
            // non-null id is inserted as given.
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(8, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(9, mode);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Stored as milliseconds since the epoch via getTime(), so a Date of 1000 ms is
            // written as 1000 and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(10, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime.getTime());
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(12, step);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float widens to double for binding: 1.1f is bound as 1.100000023841858, and
            // getFloat narrows it back to exactly 1.1f on read.
            stmt.bindDouble(13, distance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(14, calories);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaSport entity) {
        // Binds the same values as the DatabaseStatement overload, but to a raw Android
        // SQLiteStatement. The two must be edited together, or the two statement paths would write
        // different rows.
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(8, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(9, mode);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime.getTime());
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(12, step);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(13, distance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(14, calories);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null rather than a number when _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlphaSport readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because what getLong, getInt or getFloat
        // returns for NULL is up to the cursor, and a 0 would hide an absent value. offset lets
        // this entity's columns start partway through a wider row. The argument order must match
        // the AlphaSport constructor.
        AlphaSport entity = new AlphaSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateDay
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // mode
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // startTime
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // step
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // distance
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13) // calories
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlphaSport entity, int offset) {
        // Refreshes an existing instance in place with the same offsets and null handling as the
        // constructing readEntity; both must change together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setStep(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setCalories(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlphaSport entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY,
        // it is also the new key, so after this getKey and hasKey see the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlphaSport entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaSport entity) {
        // Unlike getKey, entity must not be null. Returns true only once an id is set, either by
        // the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that AlphaSport instances are mutable, matching the
        // setters that updateKeyAfterInsert and the three-argument readEntity call on existing
        // objects.
        return true;
    }
    
}
