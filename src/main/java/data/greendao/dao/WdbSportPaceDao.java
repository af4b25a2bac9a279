/*
 * Maps WdbSportPace objects to rows of a three-column SQLite table with an auto-increment id, a
 * date and a pace value, for greenDAO's AbstractDao to use when inserting, updating, loading and
 * refreshing. The ordinal in Properties sets three things: the column order in createTable, the
 * bind position minus one in bindValues, and the cursor offset used in readEntity. All four places
 * must change together. A null field is stored as NULL and comes back as null.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.WdbSportPace;

/** 
 * DAO for table "Wdb_Sport_Pace_Table".
*/
public class WdbSportPaceDao extends AbstractDao<WdbSportPace, Long> {

    public static final String TABLENAME = "Wdb_Sport_Pace_Table";

    /**
     * Properties of entity WdbSportPace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag and the column name "_id". bindValues binds it at
         * position 1 and readKey reads it at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Pace = new Property(2, Double.class, "pace", false, "PACE");
    }


    public WdbSportPaceDao(DaoConfig config) {
        super(config);
    }
    
    public WdbSportPaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing. With false, SQLite raises an error
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Wdb_Sport_Pace_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"PACE\" REAL);");  // 2: pace
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Wdb_Sport_Pace_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WdbSportPace entity) {
        // A null field is skipped below, so without this reset a reused statement would keep the
        // previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as milliseconds since the epoch. For example, new Date(1000) is
            // written as 1000, and readEntity rebuilds it as new Date(1000).
            stmt.bindLong(2, date.getTime());
        }
 
        Double pace = entity.getPace();
        if (pace != null) {
            stmt.bindDouble(3, pace);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WdbSportPace entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        Double pace = entity.getPace();
        if (pace != null) {
            stmt.bindDouble(3, pace);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WdbSportPace readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 3, id comes from column 3,
        // date from column 4 and pace from column 5.
        WdbSportPace entity = new WdbSportPace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // pace
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WdbSportPace entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setPace(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WdbSportPace entity, long rowId) {
        // Writes the SQLite row id back into the entity, so hasKey reports true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WdbSportPace entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WdbSportPace entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
