/*
 * Maps Reminders objects to Reminders_Table, whose only column is the auto-assigned _id, for
 * greenDAO's AbstractDao. bindValues binds just that id at parameter 1, readKey and readEntity
 * read it at the cursor's offset, and updateKeyAfterInsert copies the id SQLite assigns back into
 * the entity. A row therefore records nothing beyond its own existence and id.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.Reminders;

/** 
 * DAO for table "Reminders_Table".
*/
public class RemindersDao extends AbstractDao<Reminders, Long> {

    public static final String TABLENAME = "Reminders_Table";

    /**
     * Properties of entity Reminders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public RemindersDao(DaoConfig config) {
        super(config);
    }
    
    public RemindersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds only the key column. Inserting with a null id creates a row whose id is
        // assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"Reminders_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");  // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Reminders_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Reminders entity) {
        // After clearing, a null id leaves parameter 1 NULL, which lets SQLite choose the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Reminders entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, otherwise the long at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Reminders readEntity(Cursor cursor, int offset) {
        // offset is where this table's single column sits in the cursor.
        Reminders entity = new Reminders( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Reminders entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Reminders entity, long rowId) {
        // Writes the new row id into the entity; since _id is the rowid, they are the same number.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Reminders entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Reminders entity) {
        // True only when an id is set; expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
