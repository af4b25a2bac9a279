/*
 * Stores AlphaSportHR heart-rate samples, each a timestamp and an integer rate, in SQLite for
 * greenDAO's AbstractDao. The Properties ordinal, the column position with its cursor offset, and
 * the bind index minus one describe the same column, and both bindValues overloads must bind the
 * same way. The date is kept as epoch milliseconds, and the generated _id is written back into the
 * entity after an insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.AlphaSportHR;

/** 
 * DAO for table "Alpha_Sport_HR_Table".
*/
public class AlphaSportHRDao extends AbstractDao<AlphaSportHR, Long> {

    /**
     * Must match the table name literal in createTable and dropTable.
     */
    public static final String TABLENAME = "Alpha_Sport_HR_Table";

    /**
     * Properties of entity AlphaSportHR.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets; bind indexes are one higher, so HeartRate binds
         * at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property HeartRate = new Property(2, Integer.class, "heartRate", false, "HEART_RATE");
    }


    public AlphaSportHRDao(DaoConfig config) {
        super(config);
    }
    
    public AlphaSportHRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT aliases the rowid, so an insert without an id
        // gets a new key; DATE holds milliseconds as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_Sport_HR_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"HEART_RATE\" INTEGER);");  // 2: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_HR_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaSportHR entity) {
        // Cleared so that a null date or heart rate becomes NULL rather than reusing a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date at 60000 ms is stored as 60000 and read back with new Date(60000).
            stmt.bindLong(2, date.getTime());
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(3, heartRate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaSportHR entity) {
        // Must stay identical to the DatabaseStatement overload, or the two statement paths would
        // write different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(3, heartRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlphaSportHR readEntity(Cursor cursor, int offset) {
        // isNull guards each read, so a missing date or heart rate becomes null rather than a 0
        // the cursor might return for NULL.
        AlphaSportHR entity = new AlphaSportHR( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // heartRate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlphaSportHR entity, int offset) {
        // Same mapping as the constructing readEntity, applied to an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setHeartRate(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlphaSportHR entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the new key and is stored in
        // the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlphaSportHR entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaSportHR entity) {
        // entity must not be null. Returns true once an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
