/*
 * Maps GPS track points between the WdbSportGPS entity and the Wdb_Sport_GPS_Table SQLite table
 * for greenDAO's AbstractDao, which calls these methods when storing and loading rows. Property
 * ordinal n, CREATE TABLE column n, bind index n + 1 and cursor offset + n all name the same field
 * and must change together. Coordinates and distance are Double values in REAL columns, and the
 * point's date is epoch milliseconds in an INTEGER column. Null fields stay NULL, and the
 * autoincrement id is written back after insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.WdbSportGPS;

/** 
 * DAO for table "Wdb_Sport_GPS_Table".
*/
public class WdbSportGPSDao extends AbstractDao<WdbSportGPS, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "Wdb_Sport_GPS_Table";

    /**
     * Properties of entity WdbSportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key in the _id column; every other ordinal is that field's column position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java property name is Lon with a capital L, unlike lat; queries refer to it through
         * this constant, and the column is LON.
         */
        public final static Property Lon = new Property(1, Double.class, "Lon", false, "LON");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Height = new Property(3, Integer.class, "height", false, "HEIGHT");
        /**
         * A Date stored as INTEGER milliseconds since the epoch.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Step = new Property(5, Integer.class, "step", false, "STEP");
        public final static Property Heartrate = new Property(6, Integer.class, "heartrate", false, "HEARTRATE");
        public final static Property Distance = new Property(7, Double.class, "distance", false, "DISTANCE");
        /**
         * Free TEXT column with no type conversion.
         */
        public final static Property Reserve0 = new Property(8, String.class, "reserve0", false, "RESERVE0");
    }


    public WdbSportGPSDao(DaoConfig config) {
        super(config);
    }
    
    public WdbSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps the call from failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert without an id gets a new,
        // never-reused id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"Wdb_Sport_GPS_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LON\" REAL," + // 1: Lon
                "\"LAT\" REAL," + // 2: lat
                "\"HEIGHT\" INTEGER," + // 3: height
                "\"DATE\" INTEGER," + // 4: date
                "\"STEP\" INTEGER," + // 5: step
                "\"HEARTRATE\" INTEGER," + // 6: heartrate
                "\"DISTANCE\" REAL," + // 7: distance
                "\"RESERVE0\" TEXT);");  // 8: reserve0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sport_GPS_Table\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database wrapper; the SQLiteStatement overload must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WdbSportGPS entity) {
        // Cleared first so that a null field, which is skipped, binds as NULL on a reused
        // statement instead of keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double Lon = entity.getLon();
        if (Lon != null) {
            stmt.bindDouble(2, Lon);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds; new Date(1000) binds 1000 and reads back as new
            // Date(1000).
            stmt.bindLong(5, date.getTime());
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(6, step);
        }
 
        Integer heartrate = entity.getHeartrate();
        if (heartrate != null) {
            stmt.bindLong(7, heartrate);
        }
 
        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(8, distance);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(9, reserve0);
        }
    }

    /**
     * Same bindings and indexes as the DatabaseStatement overload, on the Android SQLiteStatement
     * class.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WdbSportGPS entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double Lon = entity.getLon();
        if (Lon != null) {
            stmt.bindDouble(2, Lon);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(6, step);
        }
 
        Integer heartrate = entity.getHeartrate();
        if (heartrate != null) {
            stmt.bindLong(7, heartrate);
        }
 
        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(8, distance);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(9, reserve0);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone; offset is this entity's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WdbSportGPS readEntity(Cursor cursor, int offset) {
        // Values are passed in column order, which must match the WdbSportGPS constructor's
        // parameters; a NULL column becomes a null field, and the date column is rebuilt from
        // milliseconds.
        WdbSportGPS entity = new WdbSportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // Lon
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // height
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // step
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // heartrate
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // distance
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // reserve0
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity, setting every field, id included, to the column value or null.
     */
    @Override
    public void readEntity(Cursor cursor, WdbSportGPS entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLon(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setStep(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHeartrate(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDistance(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setReserve0(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WdbSportGPS entity, long rowId) {
        // Stores the id SQLite assigned so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WdbSportGPS entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WdbSportGPS entity) {
        // The entity must be non-null; false means its id is still null, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
