/*
 * Maps SportGPS objects, each an id, a GPS_INDEX text, a DATE text and a latitude and longitude
 * pair, to rows of SportGPS_Table through greenDAO's AbstractDao. createTable, both bindValues
 * overloads and the readEntity overloads share one five-column order, and updateKeyAfterInsert
 * copies SQLite's row id into the entity after an insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.SportGPS;

/** 
 * DAO for table "SportGPS_Table".
*/
public class SportGPSDao extends AbstractDao<SportGPS, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "SportGPS_Table";

    /**
     * Properties of entity SportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position and cursor offset; bind index is ordinal plus one, so
         * longitude, ordinal 4, binds at parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpsIndex = new Property(1, String.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * Double values go into REAL columns through bindDouble and come back through getDouble.
         */
        public final static Property Latitude = new Property(3, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, Double.class, "longitude", false, "LONGITUDE");
    }


    public SportGPSDao(DaoConfig config) {
        super(config);
    }
    
    public SportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained, so a row may lack coordinates; AUTOINCREMENT keeps deleted ids
        // from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SportGPS_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GPS_INDEX\" TEXT," + // 1: gpsIndex
                "\"DATE\" TEXT," + // 2: date
                "\"LATITUDE\" REAL," + // 3: latitude
                "\"LONGITUDE\" REAL);");  // 4: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all its points; ifExists false fails when it is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SportGPS_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportGPS entity) {
        // Reused statements keep old bindings, so clearing first makes a null coordinate store
        // NULL instead of the previous point's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(2, gpsIndex);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        // A missing coordinate is left NULL, never written as 0.0.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }
    }

    /**
     * Android SQLiteStatement twin of the overload above; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportGPS entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(2, gpsIndex);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }
    }

    /**
     * The key is the first column of this entity's slice of the row; NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset + 4; e.g. offset 3 takes LATITUDE from column 6 and
     * LONGITUDE from column 7. NULL columns become null rather than 0.0.
     */
    @Override
    public SportGPS readEntity(Cursor cursor, int offset) {
        SportGPS entity = new SportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gpsIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4) // longitude
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing SportGPS, NULL columns included.
     */
    @Override
    public void readEntity(Cursor cursor, SportGPS entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpsIndex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
     }
    
    /**
     * Stores SQLite's row id in the entity and returns it as the key, e.g. rowId 9 gives id 9.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportGPS entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportGPS entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey; false means it has no id yet.
     */
    @Override
    public boolean hasKey(SportGPS entity) {
        return entity.getId() != null;
    }

    /**
     * true lets greenDAO refresh a held SportGPS in place through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
