/*
 * Maps FitCloudBP records to the SQLite table Fit_Cloud_BP_Table using the same AbstractDao hooks,
 * with nine columns keyed by a Long row id. bindValues writes fields into slots 1 to 9, and
 * readEntity reads them back from cursor columns offset+0 to offset+8. Insert, read and key
 * handling depend on the Property ordinals, the CREATE TABLE column order, the bind slots and the
 * cursor offsets staying aligned.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.FitCloudBP;

/** 
 * DAO for table "Fit_Cloud_BP_Table".
*/
public class FitCloudBPDao extends AbstractDao<FitCloudBP, Long> {

    /**
     * This name is repeated verbatim inside the SQL of createTable and dropTable, so the three
     * must change together.
     */
    public static final String TABLENAME = "Fit_Cloud_BP_Table";

    /**
     * Properties of entity FitCloudBP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        /**
         * Time sits at ordinal 5, which pushes History to 6 and the two Integer values to 7 and 8.
         * Any field inserted here would shift every later bind slot and cursor offset by one.
         */
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property History = new Property(6, Boolean.class, "history", false, "HISTORY");
        /**
         * EcgSBP and EcgDBP are nullable Integers stored in INTEGER columns; a null leaves the
         * column NULL instead of 0.
         */
        public final static Property EcgSBP = new Property(7, Integer.class, "ecgSBP", false, "ECG_SBP");
        public final static Property EcgDBP = new Property(8, Integer.class, "ecgDBP", false, "ECG_DBP");
    }


    public FitCloudBPDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form hands the DaoSession to AbstractDao along with the config; the one-argument form
     * passes only the config.
     */
    public FitCloudBPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in ordinal order from _id to ECG_DBP. readEntity depends on this
        // order only through the offsets that the query's column list provides, so a query must
        // select the columns in this order.
        db.execSQL("CREATE TABLE " + constraint + "\"Fit_Cloud_BP_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: dateTime
                "\"TIME\" TEXT," + // 5: time
                "\"HISTORY\" INTEGER," + // 6: history
                "\"ECG_SBP\" INTEGER," + // 7: ecgSBP
                "\"ECG_DBP\" INTEGER);");  // 8: ecgDBP
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored row; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_BP_Table\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement. Slot n takes the field with ordinal
     * n-1, so dateTime goes to slot 5 and ecgDBP to slot 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FitCloudBP entity) {
        // Clearing first matters because a skipped null field would otherwise keep whatever the
        // last entity bound into that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(5, dateTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            // History is stored as 1 for true and 0 for false; a null Boolean is skipped and stays
            // NULL.
            stmt.bindLong(7, history ? 1L: 0L);
        }
 
        Integer ecgSBP = entity.getEcgSBP();
        if (ecgSBP != null) {
            stmt.bindLong(8, ecgSBP);
        }
 
        Integer ecgDBP = entity.getEcgDBP();
        if (ecgDBP != null) {
            stmt.bindLong(9, ecgDBP);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot, but for Android's SQLiteStatement; a
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FitCloudBP entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(5, dateTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            stmt.bindLong(7, history ? 1L: 0L);
        }
 
        Integer ecgSBP = entity.getEcgSBP();
        if (ecgSBP != null) {
            stmt.bindLong(8, ecgSBP);
        }
 
        Integer ecgDBP = entity.getEcgDBP();
        if (ecgDBP != null) {
            stmt.bindLong(9, ecgDBP);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a fresh entity from columns offset+0 to offset+8, turning each SQL NULL into a Java
     * null. For example, with offset 0, column 7 becomes ecgSBP and column 8 becomes ecgDBP.
     */
    @Override
    public FitCloudBP readEntity(Cursor cursor, int offset) {
        FitCloudBP entity = new FitCloudBP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // history
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ecgSBP
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // ecgDBP
        );
        return entity;
    }
     
    /**
     * Reuses an existing object instead of allocating one; every setter runs, so fields whose
     * columns are NULL are reset to null rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, FitCloudBP entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A stored 0 reads back as false and any other integer as true.
        entity.setHistory(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setEcgSBP(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEcgDBP(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /**
     * The row id that SQLite assigned on insert becomes the entity's id and is also returned as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FitCloudBP entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(FitCloudBP entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; it is true only once an id is set, either by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(FitCloudBP entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao update and refresh stored FitCloudBP entities in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
