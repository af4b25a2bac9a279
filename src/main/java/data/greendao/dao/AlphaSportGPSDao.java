/*
 * Maps AlphaSportGPS rows of longitude, latitude, height, speed and a timestamp to and from SQLite
 * for greenDAO's AbstractDao. The Properties ordinal, the column position in CREATE TABLE with its
 * cursor offset, and the bind index minus one all refer to the same column, and both bindValues
 * overloads must bind identically. The date travels as epoch milliseconds in an INTEGER column,
 * and _id is filled in from the row id after an insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.AlphaSportGPS;

/** 
 * DAO for table "Alpha_Sport_GPS_Table".
*/
public class AlphaSportGPSDao extends AbstractDao<AlphaSportGPS, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "Alpha_Sport_GPS_Table";

    /**
     * Properties of entity AlphaSportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Lon and Lat are Double values in REAL columns, bound with bindDouble and read with
         * getDouble, so no float narrowing occurs.
         */
        public final static Property Lon = new Property(1, Double.class, "lon", false, "LON");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Height = new Property(3, Integer.class, "height", false, "HEIGHT");
        public final static Property Speed = new Property(4, Integer.class, "speed", false, "SPEED");
        /**
         * Date is the only time field and is kept as INTEGER milliseconds, not text.
         */
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
    }


    public AlphaSportGPSDao(DaoConfig config) {
        super(config);
    }
    
    public AlphaSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six columns in ordinal order. _id as INTEGER PRIMARY KEY AUTOINCREMENT aliases the
        // rowid, so an insert with a NULL id gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_Sport_GPS_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LON\" REAL," + // 1: lon
                "\"LAT\" REAL," + // 2: lat
                "\"HEIGHT\" INTEGER," + // 3: height
                "\"SPEED\" INTEGER," + // 4: speed
                "\"DATE\" INTEGER);");  // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_GPS_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaSportGPS entity) {
        // Cleared first so that skipped null fields end up NULL instead of keeping values bound
        // for an earlier entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            // Ordinal 1 binds at index 2; a null lon leaves LON as NULL.
            stmt.bindDouble(2, lon);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindLong(5, speed);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date of 1000 ms is stored as 1000 and read back by new Date(1000).
            stmt.bindLong(6, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaSportGPS entity) {
        // Must mirror the DatabaseStatement overload column for column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(2, lon);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindLong(5, speed);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlphaSportGPS readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter, because what getDouble or getInt yields for NULL
        // depends on the cursor, and a 0 could be mistaken for a real coordinate or speed.
        AlphaSportGPS entity = new AlphaSportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // lon
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // speed
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlphaSportGPS entity, int offset) {
        // Same column mapping as the constructing readEntity, applied through setters to an
        // existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLon(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSpeed(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlphaSportGPS entity, long rowId) {
        // Since _id aliases the rowid, the rowId returned by the insert is the new key and is
        // copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlphaSportGPS entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaSportGPS entity) {
        // Throws if entity is null. Returns true once an id has been set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
