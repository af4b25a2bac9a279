/*
 * Stores AlphaSportPace entries, each a timestamp and an integer pace, in SQLite for greenDAO's
 * AbstractDao. The Properties ordinal, the column position with its cursor offset, and the bind
 * index minus one all name the same column, and the two bindValues overloads must bind
 * identically. The date is kept as epoch milliseconds, and the generated _id is copied back into
 * the entity after an insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.AlphaSportPace;

/** 
 * DAO for table "Alpha_Sport_Pace_Table".
*/
public class AlphaSportPaceDao extends AbstractDao<AlphaSportPace, Long> {

    /**
     * Must match the table name literal in createTable and dropTable.
     */
    public static final String TABLENAME = "Alpha_Sport_Pace_Table";

    /**
     * Properties of entity AlphaSportPace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Pace is ordinal 2, so it is read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Pace = new Property(2, Integer.class, "pace", false, "PACE");
    }


    public AlphaSportPaceDao(DaoConfig config) {
        super(config);
    }
    
    public AlphaSportPaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT aliases the rowid, so inserting with a NULL id
        // yields a new key; DATE holds milliseconds as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_Sport_Pace_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"PACE\" INTEGER);");  // 2: pace
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Sport_Pace_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaSportPace entity) {
        // Cleared first so that a null date or pace becomes NULL rather than a value left over
        // from the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date at 5000 ms is written as 5000 and rebuilt by readEntity as new Date(5000).
            stmt.bindLong(2, date.getTime());
        }
 
        Integer pace = entity.getPace();
        if (pace != null) {
            stmt.bindLong(3, pace);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaSportPace entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        Integer pace = entity.getPace();
        if (pace != null) {
            stmt.bindLong(3, pace);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlphaSportPace readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, so a NULL date or pace becomes null
        // rather than whatever number the cursor returns for NULL.
        AlphaSportPace entity = new AlphaSportPace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // pace
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlphaSportPace entity, int offset) {
        // Uses the same offsets as the constructing readEntity, but writes through setters into an
        // existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setPace(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlphaSportPace entity, long rowId) {
        // The insert's rowId equals _id, because _id aliases the rowid, so it becomes the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlphaSportPace entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaSportPace entity) {
        // entity must not be null. Returns true once an id is present, whether set by the caller
        // or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
