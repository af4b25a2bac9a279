/*
 * Maps Sleep objects to rows of the Sleep_Table SQLite table through greenDAO's AbstractDao, which
 * calls the overridden methods here. createTable builds fourteen columns, the two bindValues
 * overloads copy an entity's fields into a compiled insert or update statement, and readKey and
 * the readEntity overloads turn a cursor row back into fields. All of them share one column order:
 * a Properties ordinal is the column's cursor offset and one less than its bind index. After an
 * insert, updateKeyAfterInsert stores SQLite's row id in the entity so later updates and deletes
 * find it by _id.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.Sleep;

/** 
 * DAO for table "Sleep_Table".
*/
public class SleepDao extends AbstractDao<Sleep, Long> {

    /**
     * createTable and dropTable spell the table name as their own quoted literal instead of using
     * this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "Sleep_Table";

    /**
     * Properties of entity Sleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset in
         * readEntity, and one less than its bind index in bindValues; inserting or moving a
         * property means renumbering all of them. Only Id passes true, marking it as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * Boolean kept in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Subsection = new Property(3, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property DateYear = new Property(4, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(5, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(6, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(8, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(9, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property SleepMode = new Property(10, Integer.class, "sleepMode", false, "SLEEP_MODE");
        public final static Property Light = new Property(11, Integer.class, "light", false, "LIGHT");
        public final static Property Deep = new Property(12, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(13, Integer.class, "sober", false, "SOBER");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also ties the DAO to a
     * DaoSession.
     */
    public SleepDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this is plain CREATE TABLE, which fails when Sleep_Table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column but _id has a constraint, so every other field may be NULL; AUTOINCREMENT
        // keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"Sleep_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT," + // 1: bleMac
                "\"DATE\" TEXT," + // 2: date
                "\"SUBSECTION\" INTEGER," + // 3: subsection
                "\"DATE_YEAR\" INTEGER," + // 4: dateYear
                "\"DATE_MONTH\" INTEGER," + // 5: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 6: dateWeek
                "\"DATE_DAY\" INTEGER," + // 7: dateDay
                "\"DATE_HOUR\" INTEGER," + // 8: dateHour
                "\"DATE_MIN\" INTEGER," + // 9: dateMin
                "\"SLEEP_MODE\" INTEGER," + // 10: sleepMode
                "\"LIGHT\" INTEGER," + // 11: light
                "\"DEEP\" INTEGER," + // 12: deep
                "\"SOBER\" INTEGER);");  // 13: sober
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; either way all stored sleep rows
        // are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_Table\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is the Properties ordinal plus one, since SQLite parameters count from 1: bleMac,
     * ordinal 1, goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sleep entity) {
        // Compiled statements are reused, so this must come first; otherwise a field that is null
        // now would keep the previous entity's bound value instead of being written as NULL.
        stmt.clearBindings();
 
        // Leaving parameter 1 NULL lets SQLite pick a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        // True binds 1 and false binds 0; readEntity maps any nonzero value back to true.
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(4, subsection ? 1L: 0L);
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
 
        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(10, dateMin);
        }
 
        Integer sleepMode = entity.getSleepMode();
        if (sleepMode != null) {
            stmt.bindLong(11, sleepMode);
        }
 
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(12, light);
        }
 
        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(13, deep);
        }
 
        Integer sober = entity.getSober();
        if (sober != null) {
            stmt.bindLong(14, sober);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement type; both overloads must change together or
     * rows written through one would not match the layout readEntity expects.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sleep entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            stmt.bindLong(4, subsection ? 1L: 0L);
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
 
        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(10, dateMin);
        }
 
        Integer sleepMode = entity.getSleepMode();
        if (sleepMode != null) {
            stmt.bindLong(11, sleepMode);
        }
 
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(12, light);
        }
 
        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(13, deep);
        }
 
        Integer sober = entity.getSober();
        if (sober != null) {
            stmt.bindLong(14, sober);
        }
    }

    /**
     * The key is the first column of this entity's slice of the row, hence offset + 0; a NULL _id
     * gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset to offset + 13 in constructor order; offset is nonzero when this
     * entity's columns follow others in a row, e.g. offset 5 reads _id from column 5 and SOBER
     * from column 18. The isNull checks turn NULL columns into null rather than a number from
     * getInt or getLong.
     */
    @Override
    public Sleep readEntity(Cursor cursor, int offset) {
        Sleep entity = new Sleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // subsection
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateYear
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateMonth
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateWeek
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateDay
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateHour
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateMin
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // sleepMode
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // light
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // deep
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // sober
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Sleep from the same layout, NULL columns included, so
     * the object ends up matching the row.
     */
    @Override
    public void readEntity(Cursor cursor, Sleep entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // SUBSECTION is read as a short and compared with 0: 1 gives true, 0 false, NULL null.
        entity.setSubsection(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDateYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateMonth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateWeek(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateHour(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateMin(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSleepMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLight(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDeep(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSober(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /**
     * Receives the row id SQLite assigned on insert; e.g. rowId 42 sets id to 42 and returns it,
     * so later updates and deletes of this object hit that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Sleep entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one never inserted.
     */
    @Override
    public Long getKey(Sleep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so null must not be passed; false means no id has
     * been assigned yet.
     */
    @Override
    public boolean hasKey(Sleep entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update a held Sleep object in place, which the three-argument
     * readEntity does through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
