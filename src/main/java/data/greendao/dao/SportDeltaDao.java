/*
 * Maps SportDelta objects to rows of SportDelta_Table through greenDAO's AbstractDao, using one
 * seven-column order shared by createTable, both bindValues overloads, readKey and the readEntity
 * overloads. DELTA_INDEX has the same name as a column of Sport_Table, but no foreign key is
 * declared. After an insert, updateKeyAfterInsert copies SQLite's row id into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.SportDelta;

/** 
 * DAO for table "SportDelta_Table".
*/
public class SportDeltaDao extends AbstractDao<SportDelta, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three must change together.
     */
    public static final String TABLENAME = "SportDelta_Table";

    /**
     * Properties of entity SportDelta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position and cursor offset; bind index is ordinal plus one, e.g.
         * deltaPace, ordinal 6, binds at parameter 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeltaIndex = new Property(1, String.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * Long, so it is bound with bindLong, read with getLong and keeps its full 64-bit value.
         */
        public final static Property DeltaTimestamp = new Property(3, Long.class, "deltaTimestamp", false, "DELTA_TIMESTAMP");
        public final static Property Altitude = new Property(4, Integer.class, "altitude", false, "ALTITUDE");
        public final static Property HeartRate = new Property(5, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property DeltaPace = new Property(6, Integer.class, "deltaPace", false, "DELTA_PACE");
    }


    public SportDeltaDao(DaoConfig config) {
        super(config);
    }
    
    public SportDeltaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // false gives plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained, so every other column may be NULL; AUTOINCREMENT keeps ids of
        // deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SportDelta_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DELTA_INDEX\" TEXT," + // 1: deltaIndex
                "\"DATE\" TEXT," + // 2: date
                "\"DELTA_TIMESTAMP\" INTEGER," + // 3: deltaTimestamp
                "\"ALTITUDE\" INTEGER," + // 4: altitude
                "\"HEART_RATE\" INTEGER," + // 5: heartRate
                "\"DELTA_PACE\" INTEGER);");  // 6: deltaPace
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all its rows; ifExists false fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SportDelta_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDelta entity) {
        // Must run first, because compiled statements are reused and a field that is null now
        // would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindString(2, deltaIndex);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        Long deltaTimestamp = entity.getDeltaTimestamp();
        if (deltaTimestamp != null) {
            stmt.bindLong(4, deltaTimestamp);
        }
 
        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(5, altitude);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(6, heartRate);
        }
 
        Integer deltaPace = entity.getDeltaPace();
        if (deltaPace != null) {
            stmt.bindLong(7, deltaPace);
        }
    }

    /**
     * Same binding for the Android SQLiteStatement type; keep it identical to the overload above
     * or the two write paths store different layouts.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDelta entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindString(2, deltaIndex);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        Long deltaTimestamp = entity.getDeltaTimestamp();
        if (deltaTimestamp != null) {
            stmt.bindLong(4, deltaTimestamp);
        }
 
        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(5, altitude);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(6, heartRate);
        }
 
        Integer deltaPace = entity.getDeltaPace();
        if (deltaPace != null) {
            stmt.bindLong(7, deltaPace);
        }
    }

    /**
     * The key is the first column of this entity's part of the row; NULL gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset + 6 in constructor order, e.g. offset 2 takes DELTA_PACE
     * from column 8; isNull turns NULL columns into null instead of 0.
     */
    @Override
    public SportDelta readEntity(Cursor cursor, int offset) {
        SportDelta entity = new SportDelta( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deltaIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deltaTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // altitude
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // heartRate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // deltaPace
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing SportDelta from the same layout, NULL columns
     * included.
     */
    @Override
    public void readEntity(Cursor cursor, SportDelta entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeltaIndex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeltaTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeartRate(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDeltaPace(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /**
     * The row id from the insert becomes the id; e.g. rowId 12 sets id 12 and returns 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportDelta entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportDelta entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey, which returns null for one; false means no id yet.
     */
    @Override
    public boolean hasKey(SportDelta entity) {
        return entity.getId() != null;
    }

    /**
     * true lets greenDAO refresh a held SportDelta in place through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
