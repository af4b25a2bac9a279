/*
 * Maps BleSwim entities to rows of the Ble_Swim_Table SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long id. The static createTable and dropTable run the schema SQL. The
 * base class calls bindValues to fill insert and update statements, readKey and readEntity to
 * build objects from query cursors, and updateKeyAfterInsert to store the row id SQLite assigned.
 * One column order ties these together: property ordinal n is column n in the CREATE TABLE,
 * parameter n + 1 in bindValues and cursor index offset + n when reading. Adding or moving a field
 * means changing every one of these places together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.BleSwim;

/** 
 * DAO for table "Ble_Swim_Table".
*/
public class BleSwimDao extends AbstractDao<BleSwim, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, because that SQL spells the
     * name out again instead of using this constant.
     */
    public static final String TABLENAME = "Ble_Swim_Table";

    /**
     * Properties of entity BleSwim.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes, in order, its ordinal, Java type, entity field name, a primary-key
         * flag and the column name. Id is the only property flagged as the key, and the ordinals
         * must match the column positions used in every method below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property SwimType = new Property(4, Integer.class, "swimType", false, "SWIM_TYPE");
        public final static Property SwimYear = new Property(5, Integer.class, "swimYear", false, "SWIM_YEAR");
        public final static Property SwimMonth = new Property(6, Integer.class, "swimMonth", false, "SWIM_MONTH");
        public final static Property SwimDay = new Property(7, Integer.class, "swimDay", false, "SWIM_DAY");
        public final static Property SwimHour = new Property(8, Integer.class, "swimHour", false, "SWIM_HOUR");
        public final static Property SwimMinute = new Property(9, Integer.class, "swimMinute", false, "SWIM_MINUTE");
        public final static Property SwimSecond = new Property(10, Integer.class, "swimSecond", false, "SWIM_SECOND");
        public final static Property SwimTime = new Property(11, Integer.class, "swimTime", false, "SWIM_TIME");
        public final static Property SwimCalorie = new Property(12, Integer.class, "swimCalorie", false, "SWIM_CALORIE");
        public final static Property SwimLength = new Property(13, Integer.class, "swimLength", false, "SWIM_LENGTH");
        public final static Property SwimNumber = new Property(14, Integer.class, "swimNumber", false, "SWIM_NUMBER");
        public final static Property SwimSwolf = new Property(15, Integer.class, "swimSwolf", false, "SWIM_SWOLF");
        public final static Property SwimMaxPace = new Property(16, Integer.class, "swimMaxPace", false, "SWIM_MAX_PACE");
        public final static Property SwimAvgPace = new Property(17, Integer.class, "swimAvgPace", false, "SWIM_AVG_PACE");
        public final static Property SwimMinPace = new Property(18, Integer.class, "swimMinPace", false, "SWIM_MIN_PACE");
        public final static Property SwimPosture = new Property(19, Integer.class, "swimPosture", false, "SWIM_POSTURE");
        /**
         * The two list fields are kept as plain TEXT: this DAO stores and returns whatever string
         * the entity holds and never splits or parses it.
         */
        public final static Property SwimNumberList = new Property(20, String.class, "swimNumberList", false, "SWIM_NUMBER_LIST");
        public final static Property SwimPostureList = new Property(21, String.class, "swimPostureList", false, "SWIM_POSTURE_LIST");
    }


    /**
     * Used when the DAO is built on its own from a DaoConfig, with no owning DaoSession.
     */
    public BleSwimDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by a DaoSession that owns this DAO and passes itself in along with the config for this
     * table.
     */
    public BleSwimDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name. With ifNotExists
        // false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because bindValues and readEntity
        // address columns by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"Ble_Swim_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bleMac
                "\"DATE\" TEXT," + // 2: date
                "\"DATE_TIME\" TEXT," + // 3: dateTime
                "\"SWIM_TYPE\" INTEGER," + // 4: swimType
                "\"SWIM_YEAR\" INTEGER," + // 5: swimYear
                "\"SWIM_MONTH\" INTEGER," + // 6: swimMonth
                "\"SWIM_DAY\" INTEGER," + // 7: swimDay
                "\"SWIM_HOUR\" INTEGER," + // 8: swimHour
                "\"SWIM_MINUTE\" INTEGER," + // 9: swimMinute
                "\"SWIM_SECOND\" INTEGER," + // 10: swimSecond
                "\"SWIM_TIME\" INTEGER," + // 11: swimTime
                "\"SWIM_CALORIE\" INTEGER," + // 12: swimCalorie
                "\"SWIM_LENGTH\" INTEGER," + // 13: swimLength
                "\"SWIM_NUMBER\" INTEGER," + // 14: swimNumber
                "\"SWIM_SWOLF\" INTEGER," + // 15: swimSwolf
                "\"SWIM_MAX_PACE\" INTEGER," + // 16: swimMaxPace
                "\"SWIM_AVG_PACE\" INTEGER," + // 17: swimAvgPace
                "\"SWIM_MIN_PACE\" INTEGER," + // 18: swimMinPace
                "\"SWIM_POSTURE\" INTEGER," + // 19: swimPosture
                "\"SWIM_NUMBER_LIST\" TEXT," + // 20: swimNumberList
                "\"SWIM_POSTURE_LIST\" TEXT);");  // 21: swimPostureList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; with
        // true, the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Swim_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Each non-null field is bound at
     * its property ordinal plus one, because SQLite parameter indexes start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleSwim entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without this, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a fresh row id from SQLite. An id that is already set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
 
        // Integer values are unboxed and widened to long for bindLong. The same null check and
        // widening apply to every Integer field below.
        Integer swimType = entity.getSwimType();
        if (swimType != null) {
            stmt.bindLong(5, swimType);
        }
 
        Integer swimYear = entity.getSwimYear();
        if (swimYear != null) {
            stmt.bindLong(6, swimYear);
        }
 
        Integer swimMonth = entity.getSwimMonth();
        if (swimMonth != null) {
            stmt.bindLong(7, swimMonth);
        }
 
        Integer swimDay = entity.getSwimDay();
        if (swimDay != null) {
            stmt.bindLong(8, swimDay);
        }
 
        Integer swimHour = entity.getSwimHour();
        if (swimHour != null) {
            stmt.bindLong(9, swimHour);
        }
 
        Integer swimMinute = entity.getSwimMinute();
        if (swimMinute != null) {
            stmt.bindLong(10, swimMinute);
        }
 
        Integer swimSecond = entity.getSwimSecond();
        if (swimSecond != null) {
            stmt.bindLong(11, swimSecond);
        }
 
        Integer swimTime = entity.getSwimTime();
        if (swimTime != null) {
            stmt.bindLong(12, swimTime);
        }
 
        Integer swimCalorie = entity.getSwimCalorie();
        if (swimCalorie != null) {
            stmt.bindLong(13, swimCalorie);
        }
 
        Integer swimLength = entity.getSwimLength();
        if (swimLength != null) {
            stmt.bindLong(14, swimLength);
        }
 
        Integer swimNumber = entity.getSwimNumber();
        if (swimNumber != null) {
            stmt.bindLong(15, swimNumber);
        }
 
        Integer swimSwolf = entity.getSwimSwolf();
        if (swimSwolf != null) {
            stmt.bindLong(16, swimSwolf);
        }
 
        Integer swimMaxPace = entity.getSwimMaxPace();
        if (swimMaxPace != null) {
            stmt.bindLong(17, swimMaxPace);
        }
 
        Integer swimAvgPace = entity.getSwimAvgPace();
        if (swimAvgPace != null) {
            stmt.bindLong(18, swimAvgPace);
        }
 
        Integer swimMinPace = entity.getSwimMinPace();
        if (swimMinPace != null) {
            stmt.bindLong(19, swimMinPace);
        }
 
        Integer swimPosture = entity.getSwimPosture();
        if (swimPosture != null) {
            stmt.bindLong(20, swimPosture);
        }
 
        String swimNumberList = entity.getSwimNumberList();
        if (swimNumberList != null) {
            stmt.bindString(21, swimNumberList);
        }
 
        // The last field, ordinal 21, lands at parameter 22, which is also the number of columns
        // in the table.
        String swimPostureList = entity.getSwimPostureList();
        if (swimPostureList != null) {
            stmt.bindString(22, swimPostureList);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. The two must stay identical in indexes and null handling, or rows written
     * through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleSwim entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
 
        Integer swimType = entity.getSwimType();
        if (swimType != null) {
            stmt.bindLong(5, swimType);
        }
 
        Integer swimYear = entity.getSwimYear();
        if (swimYear != null) {
            stmt.bindLong(6, swimYear);
        }
 
        Integer swimMonth = entity.getSwimMonth();
        if (swimMonth != null) {
            stmt.bindLong(7, swimMonth);
        }
 
        Integer swimDay = entity.getSwimDay();
        if (swimDay != null) {
            stmt.bindLong(8, swimDay);
        }
 
        Integer swimHour = entity.getSwimHour();
        if (swimHour != null) {
            stmt.bindLong(9, swimHour);
        }
 
        Integer swimMinute = entity.getSwimMinute();
        if (swimMinute != null) {
            stmt.bindLong(10, swimMinute);
        }
 
        Integer swimSecond = entity.getSwimSecond();
        if (swimSecond != null) {
            stmt.bindLong(11, swimSecond);
        }
 
        Integer swimTime = entity.getSwimTime();
        if (swimTime != null) {
            stmt.bindLong(12, swimTime);
        }
 
        Integer swimCalorie = entity.getSwimCalorie();
        if (swimCalorie != null) {
            stmt.bindLong(13, swimCalorie);
        }
 
        Integer swimLength = entity.getSwimLength();
        if (swimLength != null) {
            stmt.bindLong(14, swimLength);
        }
 
        Integer swimNumber = entity.getSwimNumber();
        if (swimNumber != null) {
            stmt.bindLong(15, swimNumber);
        }
 
        Integer swimSwolf = entity.getSwimSwolf();
        if (swimSwolf != null) {
            stmt.bindLong(16, swimSwolf);
        }
 
        Integer swimMaxPace = entity.getSwimMaxPace();
        if (swimMaxPace != null) {
            stmt.bindLong(17, swimMaxPace);
        }
 
        Integer swimAvgPace = entity.getSwimAvgPace();
        if (swimAvgPace != null) {
            stmt.bindLong(18, swimAvgPace);
        }
 
        Integer swimMinPace = entity.getSwimMinPace();
        if (swimMinPace != null) {
            stmt.bindLong(19, swimMinPace);
        }
 
        Integer swimPosture = entity.getSwimPosture();
        if (swimPosture != null) {
            stmt.bindLong(20, swimPosture);
        }
 
        String swimNumberList = entity.getSwimNumberList();
        if (swimNumberList != null) {
            stmt.bindString(21, swimNumberList);
        }
 
        String swimPostureList = entity.getSwimPostureList();
        if (swimPostureList != null) {
            stmt.bindString(22, swimPostureList);
        }
    }

    /**
     * Reads only the key column. Offset is the cursor index of this entity's first column: 0 for a
     * plain query, larger when the entity's columns start later in a wider result.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new BleSwim from the cursor row starting at offset. Each column is checked with
     * isNull first, so SQL NULL becomes a Java null instead of whatever getInt, getLong or
     * getString would return for it.
     */
    @Override
    public BleSwim readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the BleSwim constructor's
        // parameter order; for example, the value at offset + 20 becomes swimNumberList.
        BleSwim entity = new BleSwim( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // swimType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // swimYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // swimMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // swimDay
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // swimHour
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // swimMinute
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // swimSecond
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // swimTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // swimCalorie
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // swimLength
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // swimNumber
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // swimSwolf
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // swimMaxPace
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // swimAvgPace
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // swimMinPace
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // swimPosture
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // swimNumberList
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // swimPostureList
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including the id. The caller
     * keeps the same object while its state is brought in line with the database, as when an
     * entity is refreshed.
     */
    @Override
    public void readEntity(Cursor cursor, BleSwim entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSwimType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSwimYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSwimMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSwimDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSwimHour(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSwimMinute(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSwimSecond(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSwimTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSwimCalorie(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSwimLength(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSwimNumber(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSwimSwolf(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSwimMaxPace(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSwimAvgPace(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setSwimMinPace(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSwimPosture(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSwimNumberList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSwimPostureList(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /**
     * Receives the row id SQLite returned after an insert and writes it into the entity, so a
     * later update or delete of the same object targets the new row. For example, inserting an
     * entity whose id is null into a row that gets id 42 leaves entity.getId() equal to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(BleSwim entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted, so callers cannot tell
     * those two cases apart from the result alone.
     */
    @Override
    public Long getKey(BleSwim entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, there is no null check here: the entity must be non-null, or the call throws
     * a NullPointerException.
     */
    @Override
    public boolean hasKey(BleSwim entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to the base class that BleSwim objects are mutable, which fits the setters this DAO
     * calls in readEntity and updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
