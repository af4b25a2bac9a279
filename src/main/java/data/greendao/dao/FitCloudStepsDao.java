/*
 * Persists FitCloudSteps records in the SQLite table Fit_Cloud_Steps_Table through greenDAO's
 * AbstractDao, with fourteen columns keyed by a Long row id. A record carries text identifiers, a
 * date string, separate Integer date parts, counters, a Boolean history flag and two Float
 * measures. bindValues writes these into statement slots 1 to 14, and readEntity reads them back
 * from cursor columns offset+0 to offset+13. The Property ordinals, the CREATE TABLE order, the
 * bind slots and the cursor offsets must stay in step, and after an insert, updateKeyAfterInsert
 * copies the new row id onto the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.FitCloudSteps;

/** 
 * DAO for table "Fit_Cloud_Steps_Table".
*/
public class FitCloudStepsDao extends AbstractDao<FitCloudSteps, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable, so a rename has to touch
     * all three places.
     */
    public static final String TABLENAME = "Fit_Cloud_Steps_Table";

    /**
     * Properties of entity FitCloudSteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 13 and match the cursor offsets in readEntity; bind slots are
         * ordinal plus one, so Calorie at ordinal 13 binds to slot 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * DateYear, DateMonth, DateWeek, DateDay and DateHour are separate INTEGER columns next to
         * the DATE text column; the code only copies each of them through and never derives one
         * from another.
         */
        public final static Property DateYear = new Property(4, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(5, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(6, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(8, Integer.class, "dateHour", false, "DATE_HOUR");
        /**
         * Upload is a plain Integer, unlike History, which is a Boolean stored as 0 or 1; any
         * integer value written here is read back unchanged.
         */
        public final static Property Upload = new Property(9, Integer.class, "upload", false, "UPLOAD");
        public final static Property History = new Property(10, Boolean.class, "history", false, "HISTORY");
        public final static Property Steps = new Property(11, Integer.class, "steps", false, "STEPS");
        /**
         * Distance and Calorie are Java Floats but live in REAL columns, so they are widened on
         * write and narrowed on read.
         */
        public final static Property Distance = new Property(12, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(13, Float.class, "calorie", false, "CALORIE");
    }


    public FitCloudStepsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant passes the DaoSession to AbstractDao together with the config.
     */
    public FitCloudStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, so an existing table
        // is left untouched instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT; every other column has no constraint, so null
        // fields are stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Fit_Cloud_Steps_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_YEAR\" INTEGER," + // 4: dateYear
                "\"DATE_MONTH\" INTEGER," + // 5: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 6: dateWeek
                "\"DATE_DAY\" INTEGER," + // 7: dateDay
                "\"DATE_HOUR\" INTEGER," + // 8: dateHour
                "\"UPLOAD\" INTEGER," + // 9: upload
                "\"HISTORY\" INTEGER," + // 10: history
                "\"STEPS\" INTEGER," + // 11: steps
                "\"DISTANCE\" REAL," + // 12: distance
                "\"CALORIE\" REAL);");  // 13: calorie
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all of its rows; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Fit_Cloud_Steps_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills one statement from an entity, skipping null fields so their slots stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FitCloudSteps entity) {
        // Without this, a reused statement would carry a previous entity's value into any slot
        // that this entity leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite allocates the row id on insert.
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(5, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(6, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(7, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(8, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(9, dateHour);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(10, upload);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            // true is written as 1L and false as 0L in slot 11.
            stmt.bindLong(11, history ? 1L: 0L);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(12, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for bindDouble; for example, 1.5f binds as 1.5 and
            // getFloat later returns 1.5f.
            stmt.bindDouble(13, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(14, calorie);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, applied to Android's SQLiteStatement;
     * the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FitCloudSteps entity) {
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(5, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(6, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(7, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(8, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(9, dateHour);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(10, upload);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            stmt.bindLong(11, history ? 1L: 0L);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(12, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(13, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(14, calorie);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0; a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from fourteen columns starting at offset, mapping each SQL NULL to null;
     * with offset 0, column 11 gives steps and column 13 gives calorie.
     */
    @Override
    public FitCloudSteps readEntity(Cursor cursor, int offset) {
        FitCloudSteps entity = new FitCloudSteps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateYear
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateMonth
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateWeek
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateDay
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateHour
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // upload
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // history
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // steps
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // distance
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13) // calorie
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, and every field is overwritten, so a NULL column clears
     * the field rather than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, FitCloudSteps entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateMonth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateWeek(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateHour(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUpload(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // History comes back as true for any non-zero stored value and false for 0.
        entity.setHistory(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setSteps(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // getFloat narrows the stored REAL, so a value that does not fit a float's precision comes
        // back rounded.
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setCalorie(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
     }
    
    /**
     * Stores the row id from the insert on the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FitCloudSteps entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(FitCloudSteps entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so a null argument throws; an entity without an id has no key.
     */
    @Override
    public boolean hasKey(FitCloudSteps entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to update and refresh existing FitCloudSteps entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
