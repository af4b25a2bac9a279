/*
 * Maps the StepsC entity to the SQLite table StepsC_Table for greenDAO, which calls these methods
 * when it saves, loads and deletes rows. Properties gives each field an ordinal and a column name,
 * and createTable builds the table with its columns in that same order. Both bindValues methods
 * write a field at ordinal n to statement parameter n+1, and both readEntity methods read it back
 * from cursor column offset+n. All four places rely on the same column order, so a column that is
 * added, removed or moved must change in each of them together. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.StepsC;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StepsC_Table".
 */
public class StepsCDao extends AbstractDao<StepsC, Long> {

    /**
     * The same table name is also written out in the SQL strings of createTable and dropTable, so
     * renaming the table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "StepsC_Table";

    /**
     * Properties of entity StepsC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Passing true marks this as the primary key, and its column is named _id rather than ID.
         * Ordinal 0 binds to statement parameter 1 and is read from cursor column offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property BleMac = new Property(3, String.class, "bleMac", false, "BLE_MAC");
        /**
         * The Boolean has no SQL column type of its own, so it is kept in an INTEGER column as 1
         * or 0 and turned back into a Boolean on read.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(9, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(10, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Step = new Property(12, Integer.class, "step", false, "STEP");
        public final static Property DayStep = new Property(13, Integer.class, "dayStep", false, "DAY_STEP");
        /**
         * Float fields live in REAL columns. They are bound as doubles and read back with
         * getFloat, which narrows them to float again.
         */
        public final static Property Distance = new Property(14, Float.class, "distance", false, "DISTANCE");
        public final static Property DayDistance = new Property(15, Float.class, "dayDistance", false, "DAY_DISTANCE");
        public final static Property Calories = new Property(16, Float.class, "calories", false, "CALORIES");
        public final static Property DayCalories = new Property(17, Float.class, "dayCalories", false, "DAY_CALORIES");
        public final static Property Reserve0 = new Property(18, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(19, String.class, "reserve1", false, "RESERVE1");
        /**
         * Data is the last column at ordinal 20, so it binds to parameter 21. A new field would
         * take ordinal 21 and parameter 22, and would need a column at the end of createTable and
         * a read in both readEntity methods.
         */
        public final static Property Data = new Property(20, String.class, "data", false, "DATA");
    }


    public StepsCDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the AbstractDao base class link this DAO to a DaoSession. The
     * single-argument form above does not.
     */
    public StepsCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, the SQL becomes CREATE TABLE IF NOT EXISTS "StepsC_Table" (...),
        // and SQLite skips it without error when the table already exists. If it is false, running
        // it on an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint. Every other column accepts NULL, which matches the nullable
        // wrapper types in the entity and the way bindValues leaves null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"StepsC_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"UPLOAD\" INTEGER," + // 2: upload
                "\"BLE_MAC\" TEXT," + // 3: bleMac
                "\"SUBSECTION\" INTEGER," + // 4: subsection
                "\"DATE_TIME\" TEXT," + // 5: dateTime
                "\"DATE\" TEXT," + // 6: date
                "\"DATE_YEAR\" INTEGER," + // 7: dateYear
                "\"DATE_MONTH\" INTEGER," + // 8: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 9: dateWeek
                "\"DATE_DAY\" INTEGER," + // 10: dateDay
                "\"DATE_HOUR\" INTEGER," + // 11: dateHour
                "\"STEP\" INTEGER," + // 12: step
                "\"DAY_STEP\" INTEGER," + // 13: dayStep
                "\"DISTANCE\" REAL," + // 14: distance
                "\"DAY_DISTANCE\" REAL," + // 15: dayDistance
                "\"CALORIES\" REAL," + // 16: calories
                "\"DAY_CALORIES\" REAL," + // 17: dayCalories
                "\"RESERVE0\" TEXT," + // 18: reserve0
                "\"RESERVE1\" TEXT," + // 19: reserve1
                "\"DATA\" TEXT);"); // 20: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, SQLite rejects the statement, so callers
        // that cannot be sure the table exists should pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StepsC_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepsC entity) {
        // greenDAO reuses prepared statements between rows. A null field is simply not bound, so
        // without this clear call a parameter would keep the value bound for the previous entity
        // and write it into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL, and SQLite picks the key for the AUTOINCREMENT
        // _id column. If it is set, the row is written with that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(3, upload);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(4, bleMac);
        }
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // The flag is stored as a number: true binds 1L and false binds 0L, to match the
            // INTEGER column.
            stmt.bindLong(5, subsection ? 1L: 0L);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(11, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(13, step);
        }
 
        Integer dayStep = entity.getDayStep();
        if (dayStep != null) {
            stmt.bindLong(14, dayStep);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The float is widened to double before it is bound. For example, 0.1f is stored as
            // about 0.10000000149, not exactly 0.1.
            stmt.bindDouble(15, distance);
        }
 
        Float dayDistance = entity.getDayDistance();
        if (dayDistance != null) {
            stmt.bindDouble(16, dayDistance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(17, calories);
        }
 
        Float dayCalories = entity.getDayCalories();
        if (dayCalories != null) {
            stmt.bindDouble(18, dayCalories);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(19, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(20, reserve1);
        }
 
        String data = entity.getData();
        if (data != null) {
            // The last parameter index, 21, is one more than the highest ordinal in Properties,
            // 20. An index that falls outside the statement's placeholders makes the bind fail.
            stmt.bindString(21, data);
        }
    }

    /**
     * This method mirrors the DatabaseStatement version above but takes Android's SQLiteStatement
     * directly. Both must bind the same fields to the same parameter indexes, or rows written
     * through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepsC entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(3, upload);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(4, bleMac);
        }
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(5, subsection ? 1L: 0L);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(11, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(13, step);
        }
 
        Integer dayStep = entity.getDayStep();
        if (dayStep != null) {
            stmt.bindLong(14, dayStep);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(15, distance);
        }
 
        Float dayDistance = entity.getDayDistance();
        if (dayDistance != null) {
            stmt.bindDouble(16, dayDistance);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(17, calories);
        }
 
        Float dayCalories = entity.getDayCalories();
        if (dayCalories != null) {
            stmt.bindDouble(18, dayCalories);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(19, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(20, reserve1);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(21, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from a cursor whose columns start later, such
        // as a query that joins tables. With offset 5, the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepsC readEntity(Cursor cursor, int offset) {
        // The values are passed to the constructor by position in column order, from id to data.
        // Each isNull check keeps a SQL NULL as null, so an empty column does not turn into 0 or
        // false.
        StepsC entity = new StepsC(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bleMac
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subsection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateWeek
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateDay
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateHour
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // step
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dayStep
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // dayDistance
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // calories
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // dayCalories
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // reserve0
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // reserve1
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // data
        );
        // The entity is built from the cursor row alone and has no connection to the cursor once
        // this method returns.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepsC entity, int offset) {
        // Unlike the overload above, this one overwrites the fields of an existing entity in
        // place, setting each field to null where its column is NULL. It reads the same columns
        // with the same offsets, so the two versions must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBleMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateWeek(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateDay(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDateHour(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStep(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDayStep(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDistance(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setDayDistance(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setCalories(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setDayCalories(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setReserve0(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReserve1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepsC entity, long rowId) {
        // The rowId that SQLite reports for the insert becomes the entity's id, because an INTEGER
        // PRIMARY KEY column is the row id itself. For example, an insert that returns rowId 42
        // leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepsC entity) {
        // A null entity gives a null key here instead of throwing, and so does an entity whose id
        // is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepsC entity) {
        // This is true once an id has been set, whether by the caller or by updateKeyAfterInsert
        // after an insert. It is false for an entity that has never been saved.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows by their key as well as to insert
        // new ones.
        return true;
    }
    
}
