/*
 * Maps SleepC objects to SleepC_Table through greenDAO's AbstractDao, where the only stored column
 * is the auto-assigned _id. Writing binds that id, or leaves it NULL so SQLite picks one, and
 * updateKeyAfterInsert then puts the assigned id into the entity. Reading takes the same single
 * column from the cursor at the given offset, and getKey and hasKey report it.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.SleepC;

/** 
 * DAO for table "SleepC_Table".
*/
public class SleepCDao extends AbstractDao<SleepC, Long> {

    public static final String TABLENAME = "SleepC_Table";

    /**
     * Properties of entity SleepC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SleepCDao(DaoConfig config) {
        super(config);
    }
    
    public SleepCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id exists. Bound as NULL, it receives an AUTOINCREMENT value above any earlier id
        // in the table.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepC_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");  // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepC_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepC entity) {
        // Clearing keeps a reused statement from carrying a previous entity's id; with a null id,
        // parameter 1 stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepC entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepC readEntity(Cursor cursor, int offset) {
        // Builds the entity from the one column found at offset.
        SleepC entity = new SleepC( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepC entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepC entity, long rowId) {
        // Stores the row id returned by the insert, which equals _id here, so later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepC entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepC entity) {
        // An entity has a key only once its id is set; expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
