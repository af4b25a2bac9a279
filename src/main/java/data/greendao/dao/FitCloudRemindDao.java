/*
 * Maps FitCloudRemind objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity's sixteen fields into a prepared statement, and readKey and the readEntity overloads turn
 * a cursor row back into a key or an entity. All of them depend on one column order, from id at
 * index 0 to reserve1 at index 15, which Properties also records, so a schema change must touch
 * every one of these places together. Booleans are stored as 0 or 1 integers, and a null field
 * leaves its column NULL.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.FitCloudRemind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * FitCloudRemind entities use a Long primary key, and greenDAO calls the overrides below during
 * inserts, updates and loads.
 */
public class FitCloudRemindDao extends AbstractDao<FitCloudRemind, Long> {

    /**
     * Queries built through this DAO use this name. createTable and dropTable write the same name
     * out literally in their SQL, so a rename must change all three.
     */
    public static final String TABLENAME = "Fit_Cloud_Remind_Table";

    /**
     * Builds a DAO that has no DaoSession attached.
     */
    public FitCloudRemindDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds a DAO tied to the given session, which is passed on to AbstractDao.
     */
    public FitCloudRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
     * against a database that already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the key when a row is
        // inserted with a NULL id. The trailing index comments must stay in step with the bind and
        // read positions below.
        db.execSQL("CREATE TABLE " + constraint + "\"Fit_Cloud_Remind_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bleMac
                "\"REMIND\" INTEGER," + // 2: remind
                "\"DEVICE_TYPE\" INTEGER," + // 3: deviceType
                "\"SERIAL\" INTEGER," + // 4: serial
                "\"TYPE\" INTEGER," + // 5: type
                "\"OPEN\" INTEGER," + // 6: open
                "\"START_HOUR\" INTEGER," + // 7: startHour
                "\"START_MINUTE\" INTEGER," + // 8: startMinute
                "\"END_HOUR\" INTEGER," + // 9: endHour
                "\"END_MINUTE\" INTEGER," + // 10: endMinute
                "\"REPEAT\" TEXT," + // 11: repeat
                "\"INTERVAL\" INTEGER," + // 12: interval
                "\"THRESHOLD\" INTEGER," + // 13: threshold
                "\"RESERVE0\" TEXT," + // 14: reserve0
                "\"RESERVE1\" TEXT);"); // 15: reserve1
    }

    /**
     * Passing ifExists true avoids an error when the table is absent. All stored rows are lost
     * either way.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Remind_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement for an insert or update. Bind parameters are one-based, so a field at
     * Properties ordinal n is bound at n+1; for example, deviceType at ordinal 3 is bound at
     * parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FitCloudRemind entity) {
        // Statements are reused and null fields are skipped rather than bound. Without clearing
        // first, a null field would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it is NULL and SQLite picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        // true is stored as 1 and false as 0, while null stays NULL, so all three states survive a
        // round trip.
        Boolean remind = entity.getRemind();
        if (remind != null) {
            stmt.bindLong(3, remind ? 1L : 0L);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(4, deviceType);
        }

        Integer serial = entity.getSerial();
        if (serial != null) {
            stmt.bindLong(5, serial);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Boolean open = entity.getOpen();
        if (open != null) {
            stmt.bindLong(7, open ? 1L : 0L);
        }

        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(8, startHour);
        }

        Integer startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindLong(9, startMinute);
        }

        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(10, endHour);
        }

        Integer endMinute = entity.getEndMinute();
        if (endMinute != null) {
            stmt.bindLong(11, endMinute);
        }

        // repeat is stored as free text; this DAO places no format on it.
        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(12, repeat);
        }

        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(13, interval);
        }

        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(14, threshold);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(15, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(16, reserve1);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must stay identical so that either path writes the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FitCloudRemind entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        Boolean remind = entity.getRemind();
        if (remind != null) {
            stmt.bindLong(3, remind ? 1L : 0L);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(4, deviceType);
        }

        Integer serial = entity.getSerial();
        if (serial != null) {
            stmt.bindLong(5, serial);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Boolean open = entity.getOpen();
        if (open != null) {
            stmt.bindLong(7, open ? 1L : 0L);
        }

        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(8, startHour);
        }

        Integer startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindLong(9, startMinute);
        }

        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(10, endHour);
        }

        Integer endMinute = entity.getEndMinute();
        if (endMinute != null) {
            stmt.bindLong(11, endMinute);
        }

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(12, repeat);
        }

        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(13, interval);
        }

        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(14, threshold);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(15, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(16, reserve1);
        }
    }

    /**
     * offset is the cursor index where this entity's columns begin; the key is the first of them.
     * A NULL key gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FitCloudRemind readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL becomes a null field rather than 0 or
        // false. Boolean columns are read as getShort(...) != 0, so a stored 1 gives true, 0 gives
        // false, and any other nonzero value also gives true. The constructor's argument order
        // must match columns 0 to 15.
        FitCloudRemind entity = new FitCloudRemind(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // remind
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // serial
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // open
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // startHour
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // startMinute
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // endHour
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // endMinute
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // repeat
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // interval
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // threshold
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // reserve0
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // reserve1
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row. Fields whose columns are NULL are
     * set to null, so no earlier value survives in the entity.
     */
    @Override
    public void readEntity(Cursor cursor, FitCloudRemind entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemind(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSerial(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOpen(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setStartHour(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStartMinute(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setEndHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEndMinute(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // A NULL repeat column clears the field rather than keeping the entity's old text.
        entity.setRepeat(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInterval(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setThreshold(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReserve0(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserve1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * After an insert, copies the rowid SQLite returned into the entity so that later updates and
     * deletes can find the row. For example, if rowId is 7, the entity's id becomes 7 and 7 is
     * returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FitCloudRemind entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(FitCloudRemind entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once the entity has an id, whether the caller set it or updateKeyAfterInsert
     * filled it in.
     */
    @Override
    public boolean hasKey(FitCloudRemind entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to run updates on entities of this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity FitCloudRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with a field name and a column name. Id is the only
         * property marked as the primary key, and its column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Remind and Open are Boolean properties, but their columns hold the integers 0 or 1.
         */
        public final static Property Remind = new Property(2, Boolean.class, "remind", false, "REMIND");
        public final static Property DeviceType = new Property(3, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Serial = new Property(4, Integer.class, "serial", false, "SERIAL");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Open = new Property(6, Boolean.class, "open", false, "OPEN");
        public final static Property StartHour = new Property(7, Integer.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(8, Integer.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(9, Integer.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(10, Integer.class, "endMinute", false, "END_MINUTE");
        public final static Property Repeat = new Property(11, String.class, "repeat", false, "REPEAT");
        public final static Property Interval = new Property(12, Integer.class, "interval", false, "INTERVAL");
        public final static Property Threshold = new Property(13, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property Reserve0 = new Property(14, String.class, "reserve0", false, "RESERVE0");
        /**
         * Reserve1 is the last property at ordinal 15, matching the sixteenth and final column in
         * createTable.
         */
        public final static Property Reserve1 = new Property(15, String.class, "reserve1", false, "RESERVE1");
    }

}
