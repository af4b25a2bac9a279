/*
 * Stores CRREPAHeartRate entities in CRREPA_HeartRate_Table and reads them back, through the
 * greenDAO AbstractDao contract keyed by a Long id. createTable and dropTable issue the schema
 * SQL. The base class then calls bindValues when writing, readKey and the two readEntity methods
 * when loading from a cursor, and updateKeyAfterInsert after an insert. Each field has one
 * position used throughout: ordinal n in Properties, column n in the table, parameter n + 1 when
 * binding and cursor index offset + n when reading, so all four must change together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.CRREPAHeartRate;

/** 
 * DAO for table "CRREPA_HeartRate_Table".
*/
public class CRREPAHeartRateDao extends AbstractDao<CRREPAHeartRate, Long> {

    /**
     * The same name is repeated literally in the CREATE and DROP statements, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "CRREPA_HeartRate_Table";

    /**
     * Properties of entity CRREPAHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Properties can be passed to query builders; for example, Properties.BleMac.eq(mac)
         * filters on the BLE_MAC column. The first constructor argument is the position the rest
         * of the class relies on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property HeartRate = new Property(9, Integer.class, "heartRate", false, "HEART_RATE");
    }


    public CRREPAHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    public CRREPAHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column other than _id is nullable and has no default, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CRREPA_HeartRate_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: dateTime
                "\"DATE_YEAR\" INTEGER," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER," + // 6: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 7: dateWeek
                "\"DATE_DAY\" INTEGER," + // 8: dateDay
                "\"HEART_RATE\" INTEGER);");  // 9: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRREPA_HeartRate_Table\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at its ordinal plus one; for example, heartRate, ordinal 9, goes
     * to parameter 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CRREPAHeartRate entity) {
        // Resets all ten parameters to NULL, so fields skipped below do not inherit values from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        // A null id stays NULL, letting AUTOINCREMENT choose the key on insert.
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
 
        // The Integer year, month, week, day and heart-rate fields are widened to long for
        // bindLong; nulls are skipped in the same way as the strings.
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(10, heartRate);
        }
    }

    /**
     * Applies the same mapping to Android's SQLiteStatement. Keep both overloads identical in
     * indexes and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CRREPAHeartRate entity) {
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(10, heartRate);
        }
    }

    /**
     * Reads just the _id value at the given offset, returning null for SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an entity from the row, turning each SQL NULL into a Java null through isNull before
     * the typed getter runs. The arguments follow the CRREPAHeartRate constructor's parameter
     * order.
     */
    @Override
    public CRREPAHeartRate readEntity(Cursor cursor, int offset) {
        CRREPAHeartRate entity = new CRREPAHeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateWeek
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // heartRate
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place, id included, so references held elsewhere see the row's
     * current values.
     */
    @Override
    public void readEntity(Cursor cursor, CRREPAHeartRate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHeartRate(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /**
     * Copies the row id from the insert into the entity, so the same object can later be updated
     * or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CRREPAHeartRate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity and an entity with no id both yield null.
     */
    @Override
    public Long getKey(CRREPAHeartRate entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, and returns true only after an id has been set or assigned on
     * insert.
     */
    @Override
    public boolean hasKey(CRREPAHeartRate entity) {
        return entity.getId() != null;
    }

    /**
     * Reports the entity as mutable, which matches the setters used by readEntity and
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
