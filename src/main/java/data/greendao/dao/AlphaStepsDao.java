/*
 * Maps AlphaSteps records to a SQLite table for greenDAO's AbstractDao. Each record has text
 * fields mid, bleMac, date and dateTime, integer fields dateYear through dateHour plus upload and
 * steps, a Boolean subsection, and Float distance and calorie. Fifteen columns line up across the
 * Properties ordinals, the CREATE TABLE order with its cursor offsets, and the one-based bind
 * indexes of both bindValues overloads, so a change to one must be made in all. The Boolean is
 * stored as INTEGER 1 or 0, and the _id key is written back from the row id after each insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.AlphaSteps;

/** 
 * DAO for table "Alpha_Steps_Table".
*/
public class AlphaStepsDao extends AbstractDao<AlphaSteps, Long> {

    /**
     * Must match the table name literal in createTable and dropTable.
     */
    public static final String TABLENAME = "Alpha_Steps_Table";

    /**
     * Properties of entity AlphaSteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, type, field name, primary-key flag and column name. Ordinal
         * n is read at offset + n and bound at index n + 1, so Calorie at 14 binds at 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Date and DateTime are Strings in TEXT columns, so no time conversion is applied to them.
         */
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        /**
         * Subsection is the only Boolean. SQLite has no boolean type, so it uses an INTEGER column
         * holding 1 or 0.
         */
        public final static Property Subsection = new Property(11, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(14, Float.class, "calorie", false, "CALORIE");
    }


    public AlphaStepsDao(DaoConfig config) {
        super(config);
    }
    
    public AlphaStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the offset order readEntity uses and the index order bindValues
        // uses, so every column change must be mirrored in both. INTEGER PRIMARY KEY AUTOINCREMENT
        // makes _id an alias of the rowid, so an insert with no id bound gets a new, increasing
        // key. IF NOT EXISTS is added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_Steps_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: dateTime
                "\"DATE_YEAR\" INTEGER," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER," + // 6: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 7: dateWeek
                "\"DATE_DAY\" INTEGER," + // 8: dateDay
                "\"DATE_HOUR\" INTEGER," + // 9: dateHour
                "\"UPLOAD\" INTEGER," + // 10: upload
                "\"SUBSECTION\" INTEGER," + // 11: subsection
                "\"STEPS\" INTEGER," + // 12: steps
                "\"DISTANCE\" REAL," + // 13: distance
                "\"CALORIE\" REAL);");  // 14: calorie
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_Steps_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaSteps entity) {
        // Clearing first matters because greenDAO reuses prepared statements and null fields are
        // skipped below. Without it, a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the slot NULL, so SQLite assigns the next _id; a non-null id is
            // inserted as given.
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(10, dateHour);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(11, upload);
        }
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // true binds 1L and false binds 0L; a null leaves the column NULL, a third state
            // distinct from false.
            stmt.bindLong(12, subsection ? 1L: 0L);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float widens to double: 1.1f is bound as 1.100000023841858, and getFloat narrows
            // it back to exactly 1.1f on read.
            stmt.bindDouble(14, distance);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(15, calorie);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaSteps entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement. The
        // two must be kept identical, or the two statement paths would write different rows.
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
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }
 
        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(10, dateHour);
        }
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(11, upload);
        }
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(12, subsection ? 1L: 0L);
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0, giving null instead of a number when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlphaSteps readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because what getInt, getShort or getFloat
        // returns for NULL is up to the cursor, and a 0 or false would hide an absent value.
        // offset lets these columns start partway through a wider row. The argument order must
        // match the AlphaSteps constructor.
        AlphaSteps entity = new AlphaSteps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateWeek
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateHour
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // upload
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // subsection
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // steps
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14) // calorie
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlphaSteps entity, int offset) {
        // Refreshes an existing instance with the same offsets and null handling as the
        // constructing readEntity; both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUpload(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // getShort != 0 turns any nonzero value into true, so stored values of 1 or 2 both read as
        // true and only 0 reads as false.
        entity.setSubsection(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSteps(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setCalorie(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlphaSteps entity, long rowId) {
        // rowId is what SQLite returned for the insert. Since _id aliases the rowid, it is the new
        // key and is written into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlphaSteps entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaSteps entity) {
        // Unlike getKey, entity must not be null. Returns true only after an id is set by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that AlphaSteps instances are mutable, matching the
        // setters that updateKeyAfterInsert and the three-argument readEntity call on existing
        // objects.
        return true;
    }
    
}
