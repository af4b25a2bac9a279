/*
 * Maps BLERemind objects to rows of Ble_Remind_Table for greenDAO, which calls these methods when
 * it inserts, updates and loads entities. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's sixteen fields into a prepared statement. readKey and the
 * two readEntity methods rebuild entities from a cursor. All of them share one column layout:
 * column n, counted from 0 in the CREATE statement, is bound at index n+1, read at cursor
 * offset+n, and described by the Properties entry with ordinal n. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.BLERemind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic parameters tell AbstractDao which entity and key type its inherited insert, load and
 * update methods handle; the key is the Long held in the _id column.
 */
public class BLERemindDao extends AbstractDao<BLERemind, Long> {

    /**
     * Used by both schema statements, wrapped in double quotes as an SQL identifier.
     */
    public static final String TABLENAME = "Ble_Remind_Table";

    public BLERemindDao(DaoConfig config){
        super(config);
    }

    public BLERemindDao(DaoConfig config,DaoSession daoSession){
        super(config,daoSession);
    }

    /**
     * With ifNotExists true, the statement does nothing when the table already exists; with it
     * false, creating an existing table makes execSQL fail. Every column except _id is nullable
     * and has no default, so a null entity field is stored as NULL.
     */
    public static void createTable(Database db, boolean ifNotExists){
        String constraint = ifNotExists ? "IF NOT EXISTS " : "" ;
        // This column order fixes the bind indexes and cursor offsets below, so adding or moving a
        // column means changing both bindValues overloads, both readEntity methods and Properties
        // together. Boolean fields are kept in INTEGER columns as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\""+TABLENAME+"\" ("
        +"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0:id
                + "\"BLE_MAC\" TEXT," // 1: bleMac
                + "\"REMIND\" INTEGER," // 2: remind
                + "\"DEVICE_TYPE\" INTEGER," // 3: deviceType
                + "\"SERIAL\" INTEGER," // 4: serial
                + "\"TYPE\" INTEGER," // 5: type
                + "\"OPEN\" INTEGER," // 6: open
                + "\"START_HOUR\" INTEGER," // 7: startHour
                + "\"START_MINUTE\" INTEGER," // 8: startMinute
                + "\"END_HOUR\" INTEGER," // 9: endHour
                + "\"END_MINUTE\" INTEGER," // 10: endMinute
                + "\"REPEAT\" TEXT," // 11: repeat
                + "\"INTERVAL\" INTEGER," // 12: interval
                + "\"THRESHOLD\" INTEGER," // 13: threshold
                + "\"RESERVE0\" TEXT," // 14: reserve0
                + "\"RESERVE1\" TEXT);"); // 15: reserve1
    }

    /**
     * With ifExists false, dropping a table that is absent makes execSQL fail; when the table
     * exists, its rows are lost either way.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " :"") + "\""+TABLENAME +"\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt , BLERemind entity){
        // The statement may be reused for several entities, so earlier bindings are cleared first;
        // a field that is null then stays unbound and SQLite uses NULL, not the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null){
            // A null id leaves slot 1 unbound, so the AUTOINCREMENT column assigns the next id; an
            // id that is set is written as given.
            stmt.bindLong(1,id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null){
            stmt.bindString(2, bleMac);
        }

        Boolean remind = entity.getRemind();
        if (remind != null) {
            // true is stored as 1 and false as 0, matching the getShort != 0 test used when
            // reading.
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
            // Each slot index is one more than the column number in createTable: reserve1 is
            // column 15 and binds at 16.
            stmt.bindString(16, reserve1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt , BLERemind entity){
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null){
            stmt.bindLong(1,id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null){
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

    @Override
    public Long readKey(Cursor cursor, int offet){
        return cursor.isNull(offet+0) ? null :cursor.getLong(offet+0);
    }

    @Override
    public BLERemind readEntity(Cursor cursor, int offet){
        // Each column is read at offet plus its createTable number, so a cursor whose entity
        // columns start at offet 3 is read from column 3 through 18. Boolean columns read as true
        // for any nonzero value; for example, a stored 2 reads as true.
        BLERemind entity = new BLERemind(
                cursor.isNull(offet + 0) ? null : cursor.getLong(offet + 0), // id
                cursor.isNull(offet + 1) ? null : cursor.getString(offet + 1), // ble_mac
                cursor.isNull(offet + 2) ? null : cursor.getShort(offet + 2) != 0, // remind
                cursor.isNull(offet + 3) ? null : cursor.getInt(offet + 3), // device_type
                cursor.isNull(offet + 4) ? null : cursor.getInt(offet + 4), // serial
                cursor.isNull(offet + 5) ? null : cursor.getInt(offet + 5), // type
                cursor.isNull(offet + 6) ? null : cursor.getShort(offet + 6) != 0, // open
                cursor.isNull(offet + 7) ? null : cursor.getInt(offet + 7), // start_hour
                cursor.isNull(offet + 8) ? null : cursor.getInt(offet + 8), // start_minute
                cursor.isNull(offet + 9) ? null : cursor.getInt(offet + 9), // end_hour
                cursor.isNull(offet + 10) ? null : cursor.getInt(offet + 10), // end_minute
                cursor.isNull(offet + 11) ? null : cursor.getString(offet + 11), // repeat
                cursor.isNull(offet + 12) ? null : cursor.getInt(offet + 12), // interval
                cursor.isNull(offet + 13) ? null : cursor.getInt(offet + 13), // threshold
                cursor.isNull(offet + 14) ? null : cursor.getString(offet + 14), // reserve0
                cursor.isNull(offet + 15) ? null : cursor.getString(offet + 15) // reserve1
        );

        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BLERemind entity, int offet){
        entity.setId(cursor.isNull(offet + 0) ? null : cursor.getLong(offet + 0));
        entity.setBleMac(cursor.isNull(offet + 1) ? null : cursor.getString(offet + 1));
        entity.setRemind(cursor.isNull(offet + 2) ? null : cursor.getShort(offet + 2) != 0);
        entity.setDeviceType(cursor.isNull(offet + 3) ? null : cursor.getInt(offet + 3));
        entity.setSerial(cursor.isNull(offet + 4) ? null : cursor.getInt(offet + 4));
        entity.setType(cursor.isNull(offet + 5) ? null : cursor.getInt(offet + 5));
        entity.setOpen(cursor.isNull(offet + 6) ? null : cursor.getShort(offet + 6) != 0);
        entity.setStartHour(cursor.isNull(offet + 7) ? null : cursor.getInt(offet + 7));
        entity.setStartMinute(cursor.isNull(offet + 8) ? null : cursor.getInt(offet + 8));
        entity.setEndHour(cursor.isNull(offet + 9) ? null : cursor.getInt(offet + 9));
        entity.setEndMinute(cursor.isNull(offet + 10) ? null : cursor.getInt(offet + 10));
        entity.setRepeat(cursor.isNull(offet + 11) ? null : cursor.getString(offet + 11));
        entity.setInterval(cursor.isNull(offet + 12) ? null : cursor.getInt(offet + 12));
        entity.setThreshold(cursor.isNull(offet + 13) ? null : cursor.getInt(offet + 13));
        entity.setReserve0(cursor.isNull(offet + 14) ? null : cursor.getString(offet + 14));
        entity.setReserve1(cursor.isNull(offet + 15) ? null : cursor.getString(offet + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(BLERemind entity , long rowId) {
        // Runs after an insert with the new row id, so the entity holds its key for later updates;
        // the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long getKey(BLERemind entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BLERemind entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }
    /**
     * Describes each column for query building with its ordinal, Java type, field name,
     * primary-key flag and column name; each ordinal must equal the cursor offset used for that
     * column in readEntity.
     */
    public static class Properties {

        /**
         * Only Id is flagged as the primary key, and it maps to the _id column instead of an
         * upper-cased field name.
         */
        public final static Property Id = new Property(0, java.lang.Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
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
        public final static Property Reserve1 = new Property(15, String.class, "reserve1", false, "RESERVE1");
    }
}
