/*
 * Maps CRREPASteps entities to rows of the CRREPA_Steps_Table SQLite table through greenDAO's
 * AbstractDao, with a Long key stored in the "_id" column. Properties fixes each field's ordinal
 * and column name, and createTable lays out the columns in that same order. Both bindValues
 * overloads write an entity into statement parameters 1 to 18, and readKey and the two readEntity
 * methods read it back from cursor columns offset+0 to offset+17. These orderings must move
 * together: adding or reordering a column means editing Properties, the CREATE TABLE text, both
 * bindValues and both readEntity methods. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.CRREPASteps;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CRREPA_Steps_Table".
*/
public class CRREPAStepsDao extends AbstractDao<CRREPASteps, Long> {

    /**
     * createTable and dropTable spell the table name literally rather than using this constant, so
     * a rename has to touch all three places.
     */
    public static final String TABLENAME = "CRREPA_Steps_Table";

    /**
     * Properties of entity CRREPASteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is the cursor offset that readEntity
         * uses and one less than the parameter index that bindValues uses. The last argument is
         * the SQL column name. Id is the only property flagged as primary key (fourth argument
         * true), and it maps to "_id".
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
         * History and HistoryIntact are Booleans but live in INTEGER columns, so they are written
         * as 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property History = new Property(10, Boolean.class, "history", false, "HISTORY");
        public final static Property HistoryIntact = new Property(11, Boolean.class, "historyIntact", false, "HISTORY_INTACT");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        /**
         * Distance and Calorie are Floats held in REAL columns. They are bound with bindDouble and
         * read back with getFloat, so each value is widened to double on the way in and narrowed
         * on the way out.
         */
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(14, Float.class, "calorie", false, "CALORIE");
        public final static Property Data = new Property(15, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(16, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(17, String.class, "reserve1", false, "RESERVE1");
    }


    public CRREPAStepsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao together with the config.
     */
    public CRREPAStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in ordinal order 0 to 17. Because "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite picks the id when it is bound as NULL and does not reuse ids of
        // deleted rows. No other column has a NOT NULL constraint, so any field may be stored as
        // NULL, which matches the null checks in the bind and read methods.
        db.execSQL("CREATE TABLE " + constraint + "\"CRREPA_Steps_Table\" (" +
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
                "\"HISTORY_INTACT\" INTEGER," + // 11: historyIntact
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL," + // 14: calorie
                "\"DATA\" TEXT," + // 15: data
                "\"RESERVE0\" TEXT," + // 16: reserve0
                "\"RESERVE1\" TEXT);"); // 17: reserve1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing. DevOpenHelper's
        // upgrade path relies on that.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRREPA_Steps_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills statement parameters from the entity, using index = property ordinal + 1 (for example,
     * steps, ordinal 12, goes to parameter 13). A field that is null is skipped, which leaves its
     * parameter NULL after the clear.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CRREPASteps entity) {
        // Skipped null fields would otherwise keep whatever value a previous entity bound on a
        // reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, so on insert SQLite assigns the next
            // AUTOINCREMENT value.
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
            // Maps true to 1 and false to 0 to fit the INTEGER column.
            stmt.bindLong(11, history ? 1L: 0L);
        }
 
        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(12, historyIntact ? 1L: 0L);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The float is widened to double here. For example, 1.1f is stored as about
            // 1.100000023841858, and getFloat turns it back into 1.1f.
            stmt.bindDouble(14, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(15, calorie);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(16, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(17, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(18, reserve1);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. Any change to columns has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CRREPASteps entity) {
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
 
        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(12, historyIntact ? 1L: 0L);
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
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(16, data);
        }
 
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(17, reserve0);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(18, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset+0, and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CRREPASteps readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and each field is read at
        // offset plus its ordinal. For example, with offset 3, steps comes from column 15.
        // Constructor arguments must follow ordinal order, and every column is checked for NULL so
        // that nullable fields stay null rather than becoming 0 or false.
        CRREPASteps entity = new CRREPASteps(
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
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // historyIntact
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // steps
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // calorie
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // data
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reserve0
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // reserve1
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CRREPASteps entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same
        // offset-plus-ordinal mapping, so an entity already held elsewhere is refreshed rather
        // than replaced.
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
        entity.setHistory(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHistoryIntact(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSteps(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setCalorie(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserve0(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReserve1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CRREPASteps entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the rowId SQLite returns from the insert is the
        // "_id" value. Storing it makes the entity updatable and deletable by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CRREPASteps entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CRREPASteps entity) {
        // Returns true once id is set, either by the caller or by updateKeyAfterInsert. entity is
        // dereferenced directly, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
