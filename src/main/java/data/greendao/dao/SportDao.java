/*
 * Maps Sport objects to rows of Sport_Table through greenDAO's AbstractDao: createTable builds
 * sixteen columns, the bindValues overloads copy fields into insert or update statements, and
 * readKey and the readEntity overloads copy a cursor row back. All of them share one column order,
 * given by the Properties ordinals. The GPS_INDEX and DELTA_INDEX text columns carry the same
 * names as columns of SportGPS_Table and SportDelta_Table, but no foreign key is declared, so the
 * schema does not tie those rows together. After an insert, updateKeyAfterInsert puts SQLite's row
 * id into the entity so it can be updated or deleted by _id.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.Sport;

/** 
 * DAO for table "Sport_Table".
*/
public class SportDao extends AbstractDao<Sport, Long> {

    /**
     * As with the other tables here, createTable and dropTable repeat this name as a literal
     * rather than reading the constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "Sport_Table";

    /**
     * Properties of entity Sport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, column position and cursor offset are the same number, and the bind index is
         * one more; Id alone is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(2, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(3, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(4, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(5, Integer.class, "mode", false, "MODE");
        /**
         * Long, not Integer, so the value is bound with bindLong, read with getLong and keeps all
         * 64 bits in its INTEGER column.
         */
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property Times = new Property(7, Integer.class, "times", false, "TIMES");
        public final static Property Step = new Property(8, Integer.class, "step", false, "STEP");
        public final static Property Distance = new Property(9, Integer.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(10, Integer.class, "calories", false, "CALORIES");
        public final static Property AvgPace = new Property(11, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property AvgHeartRate = new Property(12, Integer.class, "avgHeartRate", false, "AVG_HEART_RATE");
        /**
         * Free text; nothing in this DAO checks that a SportGPS row with the same GPS_INDEX
         * exists.
         */
        public final static Property GpsIndex = new Property(13, String.class, "gpsIndex", false, "GPS_INDEX");
        /**
         * Likewise unchecked against the DELTA_INDEX column of SportDelta_Table.
         */
        public final static Property DeltaIndex = new Property(14, String.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property PictureFilePath = new Property(15, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
    }


    /**
     * Constructors just pass their arguments to AbstractDao; the two-argument form also records
     * the DaoSession.
     */
    public SportDao(DaoConfig config) {
        super(config);
    }
    
    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated call harmless; false fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained, so any other column may hold NULL; AUTOINCREMENT stops SQLite
        // from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"Sport_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"DATE_YEAR\" INTEGER," + // 2: dateYear
                "\"DATE_MONTH\" INTEGER," + // 3: dateMonth
                "\"DATE_DAY\" INTEGER," + // 4: dateDay
                "\"MODE\" INTEGER," + // 5: mode
                "\"START_TIME\" INTEGER," + // 6: startTime
                "\"TIMES\" INTEGER," + // 7: times
                "\"STEP\" INTEGER," + // 8: step
                "\"DISTANCE\" INTEGER," + // 9: distance
                "\"CALORIES\" INTEGER," + // 10: calories
                "\"AVG_PACE\" INTEGER," + // 11: avgPace
                "\"AVG_HEART_RATE\" INTEGER," + // 12: avgHeartRate
                "\"GPS_INDEX\" TEXT," + // 13: gpsIndex
                "\"DELTA_INDEX\" TEXT," + // 14: deltaIndex
                "\"PICTURE_FILE_PATH\" TEXT);");  // 15: pictureFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored Sport row; ifExists false fails when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_Table\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n receives the property with ordinal n - 1, e.g. startTime, ordinal 6, goes to
     * parameter 7 and pictureFilePath, ordinal 15, to parameter 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sport entity) {
        // Needed because compiled statements are reused: without it, a null field would inherit
        // the previous entity's value at that parameter instead of being stored as NULL.
        stmt.clearBindings();
 
        // An unset id stays NULL, letting SQLite choose the new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(3, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(4, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(5, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(6, mode);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(8, times);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(9, step);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(10, distance);
        }
 
        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(11, calories);
        }
 
        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(12, avgPace);
        }
 
        Integer avgHeartRate = entity.getAvgHeartRate();
        if (avgHeartRate != null) {
            stmt.bindLong(13, avgHeartRate);
        }
 
        // A null index is left unbound and stored as NULL, not as an empty string.
        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(14, gpsIndex);
        }
 
        String deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindString(15, deltaIndex);
        }
 
        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(16, pictureFilePath);
        }
    }

    /**
     * Android SQLiteStatement twin of the method above; any change to one must be mirrored in the
     * other, or the two write paths would store different layouts.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sport entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(3, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(4, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(5, dateDay);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(6, mode);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(8, times);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(9, step);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(10, distance);
        }
 
        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(11, calories);
        }
 
        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(12, avgPace);
        }
 
        Integer avgHeartRate = entity.getAvgHeartRate();
        if (avgHeartRate != null) {
            stmt.bindLong(13, avgHeartRate);
        }
 
        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(14, gpsIndex);
        }
 
        String deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindString(15, deltaIndex);
        }
 
        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(16, pictureFilePath);
        }
    }

    /**
     * Reads _id at this entity's starting offset; NULL gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a Sport from columns offset through offset + 15 in constructor order; with offset 0
     * pictureFilePath comes from column 15, with offset 4 from column 19. Every column is tested
     * with isNull first, so NULL becomes null rather than a number from getInt or getLong.
     */
    @Override
    public Sport readEntity(Cursor cursor, int offset) {
        Sport entity = new Sport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dateYear
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dateMonth
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateDay
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // mode
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // times
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // step
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // distance
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // calories
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // avgPace
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // avgHeartRate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gpsIndex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deltaIndex
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // pictureFilePath
        );
        return entity;
    }
     
    /**
     * Refreshes an existing Sport in place, writing every field, including those whose columns are
     * NULL, in the same order as the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, Sport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDateMonth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDateDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // getLong matches the Long field; an int result could not represent values above
        // 2147483647.
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTimes(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStep(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDistance(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCalories(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAvgPace(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAvgHeartRate(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGpsIndex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeltaIndex(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPictureFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * SQLite's row id from the insert becomes the entity's id and is returned as the key; e.g.
     * rowId 7 leaves getId() returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Sport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity and an unsaved one both yield null.
     */
    @Override
    public Long getKey(Sport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a check, so callers must pass a non-null Sport; false means it
     * has not been given an id yet.
     */
    @Override
    public boolean hasKey(Sport entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to refresh a held Sport object through its setters, as the
     * three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
