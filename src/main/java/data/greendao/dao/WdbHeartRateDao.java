/*
 * Maps heart-rate records between the WdbHeartRate entity and the Wdb_HeartRate_Table SQLite table
 * for greenDAO's AbstractDao, which calls these methods when it inserts, updates and loads rows.
 * Column order is fixed in four places that must agree: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indexes and the cursor offsets. Property n is column n, bound at
 * index n + 1 and read at offset + n. Each nullable field is bound only when set, so a missing
 * value stays NULL and reads back as null. The key is a SQLite autoincrement id that
 * updateKeyAfterInsert writes back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.WdbHeartRate;

/** 
 * DAO for table "Wdb_HeartRate_Table".
*/
public class WdbHeartRateDao extends AbstractDao<WdbHeartRate, Long> {

    /**
     * Must equal the table name that createTable and dropTable repeat as a quoted literal rather
     * than reading this constant.
     */
    public static final String TABLENAME = "Wdb_HeartRate_Table";

    /**
     * Properties of entity WdbHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in a column named _id. Each ordinal is the
         * position used by createTable, by bindValues (ordinal + 1) and by readEntity (offset +
         * ordinal). Adding or reordering a property therefore means changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Upload = new Property(5, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(10, Integer.class, "dateHour", false, "DATE_HOUR");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property Timing = new Property(11, Boolean.class, "timing", false, "TIMING");
        public final static Property HeartRate = new Property(12, Integer.class, "heartRate", false, "HEART_RATE");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to the base
     * class.
     */
    public WdbHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    public WdbHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT. An insert with no id bound
        // therefore lets SQLite pick the next row id, and AUTOINCREMENT stops it from reusing ids
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"Wdb_HeartRate_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: dateTime
                "\"UPLOAD\" INTEGER," + // 5: upload
                "\"DATE_YEAR\" INTEGER," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER," + // 7: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 8: dateWeek
                "\"DATE_DAY\" INTEGER," + // 9: dateDay
                "\"DATE_HOUR\" INTEGER," + // 10: dateHour
                "\"TIMING\" INTEGER," + // 11: timing
                "\"HEART_RATE\" INTEGER);");  // 12: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table succeed instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_HeartRate_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. The SQLiteStatement
     * overload below does the same against the Android class, so a change to one must be copied to
     * the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WdbHeartRate entity) {
        // A statement can be reused for many entities, so old bindings are cleared first. A field
        // skipped below because it is null then binds as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert sends NULL for _id and SQLite assigns the next
        // id.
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
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(5, dateTime);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(6, upload);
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
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(11, dateHour);
        }
 
        Boolean timing = entity.getTiming();
        if (timing != null) {
            // true binds 1 and false binds 0; null binds nothing, so the column stays NULL.
            stmt.bindLong(12, timing ? 1L: 0L);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(13, heartRate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WdbHeartRate entity) {
        // Same fields, order and 1-based indexes as the DatabaseStatement overload.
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
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(5, dateTime);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(6, upload);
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
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(11, dateHour);
        }
 
        Boolean timing = entity.getTiming();
        if (timing != null) {
            stmt.bindLong(12, timing ? 1L: 0L);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(13, heartRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is the cursor index of this entity's first column, so
        // column n is read at offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WdbHeartRate readEntity(Cursor cursor, int offset) {
        // Arguments go in column order and must match the WdbHeartRate constructor's parameter
        // order; a NULL column becomes a null field, not 0. Any nonzero stored timing value reads
        // as true: 1 gives true, 0 gives false.
        WdbHeartRate entity = new WdbHeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // upload
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateWeek
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateHour
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // timing
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // heartRate
        );
        return entity;
    }
     
    /**
     * Same mapping as above, but it overwrites an existing entity, so every field, id included,
     * takes the row's value or null.
     */
    @Override
    public void readEntity(Cursor cursor, WdbHeartRate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpload(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateWeek(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateHour(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTiming(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setHeartRate(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WdbHeartRate entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it in the entity lets
        // later updates and deletes find the row; the first insert into a new table gets rowId 1,
        // so getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WdbHeartRate entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WdbHeartRate entity) {
        // Unlike getKey, this needs a non-null entity; it reports false when the id is null, as
        // for an entity never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
