/*
 * Maps Steps2503 objects to rows of the SQLite table Steps_2503_Table through greenDAO's
 * AbstractDao, keyed by a Long id. The Properties class gives each field an ordinal and a column
 * name, and createTable declares the columns in that same order. The two bindValues overloads
 * write field N to statement parameter N+1, and both readEntity methods read field N from cursor
 * column offset+N. Because these positions are written out separately in each place, adding,
 * removing or reordering a field means changing all of them together. A null field is left unbound
 * and reads back as null, and Booleans are stored as 0/1 integers.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.Steps2503;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Steps_2503_Table".
*/
public class Steps2503Dao extends AbstractDao<Steps2503, Long> {

    /**
     * Table name shared with callers; createTable and dropTable repeat the same name as literal
     * text, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "Steps_2503_Table";

    /**
     * Properties of entity Steps2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is both the cursor column offset and
         * the bind index minus one; the true flag marks this as the primary key, stored in the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(4, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(5, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(6, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(8, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Upload = new Property(9, Integer.class, "upload", false, "UPLOAD");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0, and decoded again in
         * readEntity.
         */
        public final static Property Subsection = new Property(10, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property Mode = new Property(11, Integer.class, "mode", false, "MODE");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        /**
         * Stored as REAL, which SQLite keeps as a double, but read back with getFloat, so values
         * return at float precision.
         */
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(14, Float.class, "calorie", false, "CALORIE");
        public final static Property Time = new Property(15, Integer.class, "time", false, "TIME");
        public final static Property History = new Property(16, Boolean.class, "history", false, "HISTORY");
        public final static Property Data = new Property(17, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(18, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(19, String.class, "reserve1", false, "RESERVE1");
    }


    /**
     * Passes the config to AbstractDao with no DaoSession; the second constructor also hands the
     * session to the superclass.
     */
    public Steps2503Dao(DaoConfig config) {
        super(config);
    }
    
    public Steps2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can be run on every database open without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind indices, because the
        // cursor readers locate fields by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"Steps_2503_Table\" (" + //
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
                "\"SUBSECTION\" INTEGER," + // 10: subsection
                "\"MODE\" INTEGER," + // 11: mode
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"TIME\" INTEGER," + // 15: time
                "\"HISTORY\" INTEGER," + // 16: history
                "\"DATA\" TEXT," + // 17: data
                "\"RESERVE0\" TEXT," + // 18: reserve0
                "\"RESERVE1\" TEXT);"); // 19: reserve1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Steps_2503_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Steps2503 entity) {
        // greenDAO may reuse a compiled statement for many entities, so bindings are cleared
        // first; otherwise a null field, which is skipped below, would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, and SQLite then assigns a new rowid to the
            // INTEGER PRIMARY KEY AUTOINCREMENT column; updateKeyAfterInsert later copies it into
            // the entity.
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
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // Booleans become integers, for example true binds 1 and false binds 0 at parameter
            // 11.
            stmt.bindLong(11, subsection ? 1L: 0L);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(12, mode);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float widens to double for bindDouble, for example 1.5f binds 1.5 at parameter
            // 14.
            stmt.bindDouble(14, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(15, calorie);
        }
 
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(16, time);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            stmt.bindLong(17, history ? 1L: 0L);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(18, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(19, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(20, reserve1);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; both must
     * keep identical indices so rows are written the same way whichever path is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Steps2503 entity) {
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
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(11, subsection ? 1L: 0L);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(12, mode);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(14, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(15, calorie);
        }
 
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(16, time);
        }
 
        Boolean history = entity.getHistory();
        if (history != null) {
            stmt.bindLong(17, history ? 1L: 0L);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(18, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(19, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(20, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from column offset+0. The offset is nonzero when this
        // entity's columns start after other columns in the cursor; for example, with offset 5,
        // the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Steps2503 readEntity(Cursor cursor, int offset) {
        // The constructor receives the 20 values in Property ordinal order, so its parameter order
        // must match; each column is null-checked first so that SQL NULL becomes a Java null
        // rather than 0 or false.
        Steps2503 entity = new Steps2503( //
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
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // subsection
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // mode
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // steps
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // calorie
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // time
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // history
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // data
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // reserve0
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // reserve1
        );
        // A new instance is returned for every call; the overload below instead refills an
        // existing object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Steps2503 entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, including setting fields
        // to null when their columns are NULL. For example, with offset 0, distance comes from
        // column 13 and reserve1 from column 19.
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
        // Any nonzero stored value decodes as true, so a 2 written by other SQL would still read
        // as true; only 0 reads as false.
        entity.setSubsection(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setMode(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSteps(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setCalorie(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setTime(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHistory(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setData(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReserve0(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReserve1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Steps2503 entity, long rowId) {
        // Stores the rowid reported by the insert into the entity, so later updates or deletes
        // keyed by getKey find the new row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Steps2503 entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Steps2503 entity) {
        // An entity whose id is null is treated as having no key, meaning it has not been given a
        // row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated in place by key.
        return true;
    }
    
}
