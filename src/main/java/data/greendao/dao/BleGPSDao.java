/*
 * Maps BleGPS objects to rows of the keyless Ble_GPS_Table SQLite table for greenDAO's
 * AbstractDao. The Properties ordinals, the CREATE TABLE column order, the bind parameter numbers
 * and the cursor offsets describe the same thirteen-column layout and must be changed together.
 * bindValues writes an entity's fields for inserts, and readEntity builds or refreshes entities
 * from query rows. The key methods all report that there is no key: the key type is Void, readKey,
 * getKey and updateKeyAfterInsert return null, and hasKey returns false. Rows are therefore found
 * through queries on column values such as gpsIndex or the date fields, not by key.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.BleGPS;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * With Void as the key type, entities carry no identity, and the row id that SQLite keeps
 * internally is never read into an entity.
 */
public class BleGPSDao extends AbstractDao<BleGPS, Void> {

    /**
     * Must equal the quoted table name written into createTable and dropTable, because those SQL
     * strings do not read this constant.
     */
    public static final String TABLENAME = "Ble_GPS_Table";

    /**
     * Properties of entity BleGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * GpsIndex is an ordinary TEXT column (its primary-key flag is false), and the table
         * declares no UNIQUE constraint, so two rows may share an index.
         */
        public final static Property GpsIndex = new Property(0, String.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property DateTime = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(2, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(3, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(4, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(5, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, Integer.class, "second", false, "SECOND");
        /**
         * Lon and Lat are Float values in REAL columns; they are widened to double when bound and
         * read back with getFloat, so they keep only float precision.
         */
        public final static Property Lon = new Property(8, Float.class, "lon", false, "LON");
        public final static Property Lat = new Property(9, Float.class, "lat", false, "LAT");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
        /**
         * Distance here is an Integer in an INTEGER column, unlike the Float distance of the steps
         * table.
         */
        public final static Property Distance = new Property(11, Integer.class, "distance", false, "DISTANCE");
        public final static Property Pace = new Property(12, Integer.class, "pace", false, "PACE");
    }


    public BleGPSDao(DaoConfig config) {
        super(config);
    }

    public BleGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared primary key, unique or NOT NULL, so SQLite adds only its hidden
        // rowid and accepts both duplicate rows and rows that are entirely null.
        db.execSQL("CREATE TABLE " + constraint + "\"Ble_GPS_Table\" (" +
                "\"GPS_INDEX\" TEXT," + // 0: gpsIndex
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"DATE_YEAR\" INTEGER," + // 2: dateYear
                "\"DATE_MONTH\" INTEGER," + // 3: dateMonth
                "\"DATE_DAY\" INTEGER," + // 4: dateDay
                "\"HOUR\" INTEGER," + // 5: hour
                "\"MINUTE\" INTEGER," + // 6: minute
                "\"SECOND\" INTEGER," + // 7: second
                "\"LON\" REAL," + // 8: lon
                "\"LAT\" REAL," + // 9: lat
                "\"HEIGHT\" INTEGER," + // 10: height
                "\"DISTANCE\" INTEGER," + // 11: distance
                "\"PACE\" INTEGER);"); // 12: pace
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_GPS_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleGPS entity) {
        // Clears the values from any previous entity bound to this reused statement, so that a
        // null field here becomes NULL rather than an old value.
        stmt.clearBindings();

        String gpsIndex = entity.getGpsIndex();
        // Null fields stay unbound and are stored as NULL. Parameter n holds Property ordinal n -
        // 1, so gpsIndex, at ordinal 0, binds at 1.
        if (gpsIndex != null) {
            stmt.bindString(1, gpsIndex);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(3, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(4, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(5, dateDay);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(6, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(7, minute);
        }

        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(8, second);
        }

        Float lon = entity.getLon();
        if (lon != null) {
            // The float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat.
            stmt.bindDouble(9, lon);
        }

        Float lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(10, lat);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(12, distance);
        }

        Integer pace = entity.getPace();
        if (pace != null) {
            // Parameter 13 is the last one, matching the thirteen columns of createTable.
            stmt.bindLong(13, pace);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BleGPS entity) {
        // Carries the same bindings as the DatabaseStatement overload above, for Android's raw
        // SQLiteStatement; both must change together.
        stmt.clearBindings();

        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(1, gpsIndex);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(3, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(4, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(5, dateDay);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(6, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(7, minute);
        }

        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(8, second);
        }

        Float lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(9, lon);
        }

        Float lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(10, lat);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(12, distance);
        }

        Integer pace = entity.getPace();
        if (pace != null) {
            stmt.bindLong(13, pace);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for every row, since the table has no key column; the cursor and offset are
        // not read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public BleGPS readEntity(Cursor cursor, int offset) {
        // The arguments follow the BleGPS constructor's parameter order, and offset + n is
        // Property ordinal n. The isNull checks turn SQL NULL into Java null rather than 0 or 0.0.
        BleGPS entity = new BleGPS(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // gpsIndex
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dateYear
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dateMonth
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateDay
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hour
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // minute
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // second
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // lon
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // lat
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // height
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // distance
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // pace
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BleGPS entity, int offset) {
        // Overwrites every field of an existing instance from the row, nulls included, so a field
        // the row leaves NULL is cleared.
        entity.setGpsIndex(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDateMonth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDateDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHour(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMinute(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSecond(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLon(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPace(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(BleGPS entity, long rowId) {
        // The entity has no primary key
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(BleGPS entity) {
        // Returns null for every entity, because no key exists to locate the entity's row.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BleGPS entity) {
        // Returns false for every entity, including ones already inserted, because no key exists
        // to tell them apart.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows row values to be written into existing instances through the three-argument
        // readEntity.
        return true;
    }
}
