/*
 * Maps Sport2503 objects to and from rows of the SQLite table Sport_2503_Table for the greenDAO
 * base class. The table has an auto-increment _id key, 29 TEXT columns and 3 INTEGER date-part
 * columns plus an INTEGER upload column. createTable and dropTable manage the schema. On writes,
 * the base class calls bindValues to copy an entity into a prepared statement. On reads, it calls
 * readKey or readEntity against a cursor. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity. All of these rely on one fixed column order, so a column's position in
 * the CREATE statement, its Property ordinal, its bind index minus one and its cursor offset must
 * always agree.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.Sport2503;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because the entity's id is a nullable Long. A null id means the entity has
 * not been stored yet.
 */
public class Sport2503Dao extends AbstractDao<Sport2503, Long> {

    /**
     * The same table name also appears as a literal inside createTable and dropTable. Renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "Sport_2503_Table";

    /**
     * Properties of entity Sport2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, entity field name, primary-key flag and
         * SQL column name. The ordinal is the column's zero-based position and must match the
         * cursor offsets in readEntity. Id is the only property with the primary-key flag set, and
         * it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property SportType = new Property(3, String.class, "sportType", false, "SPORT_TYPE");
        public final static Property Sport_index = new Property(4, String.class, "sport_index", false, "SPORT_INDEX");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        /**
         * Dateyear, Datemonth and Dateday are the only Integer properties besides Upload. They are
         * stored in INTEGER columns, while the remaining non-key values are stored as text.
         */
        public final static Property Dateyear = new Property(7, Integer.class, "dateyear", false, "DATEYEAR");
        public final static Property Datemonth = new Property(8, Integer.class, "datemonth", false, "DATEMONTH");
        public final static Property Dateday = new Property(9, Integer.class, "dateday", false, "DATEDAY");
        public final static Property Datetime = new Property(10, String.class, "datetime", false, "DATETIME");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
        public final static Property Distance = new Property(12, String.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(13, String.class, "calorie", false, "CALORIE");
        public final static Property Pace = new Property(14, String.class, "pace", false, "PACE");
        public final static Property Speed = new Property(15, String.class, "speed", false, "SPEED");
        public final static Property Frequency = new Property(16, String.class, "frequency", false, "FREQUENCY");
        public final static Property Step = new Property(17, String.class, "step", false, "STEP");
        public final static Property Altitude = new Property(18, String.class, "altitude", false, "ALTITUDE");
        public final static Property Heart = new Property(19, String.class, "heart", false, "HEART");
        public final static Property PauseTime = new Property(20, String.class, "pauseTime", false, "PAUSE_TIME");
        public final static Property PauseNumber = new Property(21, String.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property MaxStride = new Property(22, String.class, "maxStride", false, "MAX_STRIDE");
        public final static Property MinStride = new Property(23, String.class, "minStride", false, "MIN_STRIDE");
        public final static Property HeartArray = new Property(24, String.class, "heartArray", false, "HEART_ARRAY");
        public final static Property FrenquencyArray = new Property(25, String.class, "frenquencyArray", false, "FRENQUENCY_ARRAY");
        public final static Property SpeedArray = new Property(26, String.class, "speedArray", false, "SPEED_ARRAY");
        public final static Property PaceArray = new Property(27, String.class, "paceArray", false, "PACE_ARRAY");
        public final static Property AltitudeArray = new Property(28, String.class, "altitudeArray", false, "ALTITUDE_ARRAY");
        public final static Property TragjectoryArray = new Property(29, String.class, "tragjectoryArray", false, "TRAGJECTORY_ARRAY");
        public final static Property PictureFilePath = new Property(30, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Reserve0 = new Property(31, String.class, "reserve0", false, "RESERVE0");
        /**
         * Upload is the last ordinal, 32, so the table has 33 columns. A new property would take
         * ordinal 33, bind index 34 and cursor offset 33, and it would need a matching column
         * appended to createTable.
         */
        public final static Property Upload = new Property(32, Integer.class, "Upload", false, "UPLOAD");
    }


    /**
     * Builds the DAO from a configuration that carries the database and the table metadata. The
     * base class handles every query and statement.
     */
    public Sport2503Dao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the owning session to the base class.
     */
    public Sport2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in the same order as the Properties ordinals; the trailing comments
        // give that ordinal. AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids
        // that are never reused, even after rows are deleted. All other columns allow NULL, which
        // the null checks in bindValues and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"Sport_2503_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"SPORT_TYPE\" TEXT," + // 3: sportType
                "\"SPORT_INDEX\" TEXT," + // 4: sport_index
                "\"START_TIME\" TEXT," + // 5: startTime
                "\"DATE\" TEXT," + // 6: date
                "\"DATEYEAR\" INTEGER," + // 7: dateyear
                "\"DATEMONTH\" INTEGER," + // 8: datemonth
                "\"DATEDAY\" INTEGER," + // 9: dateday
                "\"DATETIME\" TEXT," + // 10: datetime
                "\"TIME\" TEXT," + // 11: time
                "\"DISTANCE\" TEXT," + // 12: distance
                "\"CALORIE\" TEXT," + // 13: calorie
                "\"PACE\" TEXT," + // 14: pace
                "\"SPEED\" TEXT," + // 15: speed
                "\"FREQUENCY\" TEXT," + // 16: frequency
                "\"STEP\" TEXT," + // 17: step
                "\"ALTITUDE\" TEXT," + // 18: altitude
                "\"HEART\" TEXT," + // 19: heart
                "\"PAUSE_TIME\" TEXT," + // 20: pauseTime
                "\"PAUSE_NUMBER\" TEXT," + // 21: pauseNumber
                "\"MAX_STRIDE\" TEXT," + // 22: maxStride
                "\"MIN_STRIDE\" TEXT," + // 23: minStride
                "\"HEART_ARRAY\" TEXT," + // 24: heartArray
                "\"FRENQUENCY_ARRAY\" TEXT," + // 25: frenquencyArray
                "\"SPEED_ARRAY\" TEXT," + // 26: speedArray
                "\"PACE_ARRAY\" TEXT," + // 27: paceArray
                "\"ALTITUDE_ARRAY\" TEXT," + // 28: altitudeArray
                "\"TRAGJECTORY_ARRAY\" TEXT," + // 29: tragjectoryArray
                "\"PICTURE_FILE_PATH\" TEXT," + // 30: pictureFilePath
                "\"RESERVE0\" TEXT," + // 31: reserve0
                "\"UPLOAD\" INTEGER);"); // 32: Upload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does not raise an error. Without it, the
        // drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sport_2503_Table\"";
        // Dropping removes every stored row. Callers that recreate the schema must call
        // createTable afterwards.
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, one parameter per column. The bind
     * index is always the Property ordinal plus one because SQL parameters are 1-based. For
     * example, distance has ordinal 12 and is bound at index 13. Any null field is skipped,
     * leaving the parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sport2503 entity) {
        // Prepared statements keep their bindings between executions. Clearing them first ensures
        // that a field which is null on this entity stores NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        // A null id stays unbound, so NULL is inserted into the INTEGER PRIMARY KEY column and
        // SQLite assigns the next id. A non-null id is written as given.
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

        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(4, sportType);
        }

        String sport_index = entity.getSport_index();
        if (sport_index != null) {
            stmt.bindString(5, sport_index);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        // The Integer date parts are widened to long for bindLong. They are read back with getInt
        // in readEntity.
        Integer dateyear = entity.getDateyear();
        if (dateyear != null) {
            stmt.bindLong(8, dateyear);
        }

        Integer datemonth = entity.getDatemonth();
        if (datemonth != null) {
            stmt.bindLong(9, datemonth);
        }

        Integer dateday = entity.getDateday();
        if (dateday != null) {
            stmt.bindLong(10, dateday);
        }

        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(11, datetime);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(13, distance);
        }

        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(14, calorie);
        }

        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(15, pace);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(16, speed);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(17, frequency);
        }

        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(19, altitude);
        }

        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(20, heart);
        }

        String pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindString(21, pauseTime);
        }

        String pauseNumber = entity.getPauseNumber();
        if (pauseNumber != null) {
            stmt.bindString(22, pauseNumber);
        }

        String maxStride = entity.getMaxStride();
        if (maxStride != null) {
            stmt.bindString(23, maxStride);
        }

        String minStride = entity.getMinStride();
        if (minStride != null) {
            stmt.bindString(24, minStride);
        }

        String heartArray = entity.getHeartArray();
        if (heartArray != null) {
            stmt.bindString(25, heartArray);
        }

        String frenquencyArray = entity.getFrenquencyArray();
        if (frenquencyArray != null) {
            stmt.bindString(26, frenquencyArray);
        }

        String speedArray = entity.getSpeedArray();
        if (speedArray != null) {
            stmt.bindString(27, speedArray);
        }

        String paceArray = entity.getPaceArray();
        if (paceArray != null) {
            stmt.bindString(28, paceArray);
        }

        String altitudeArray = entity.getAltitudeArray();
        if (altitudeArray != null) {
            stmt.bindString(29, altitudeArray);
        }

        String tragjectoryArray = entity.getTragjectoryArray();
        if (tragjectoryArray != null) {
            stmt.bindString(30, tragjectoryArray);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(31, pictureFilePath);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(32, reserve0);
        }

        // Upload is the final column, bound at index 33. This index must equal the column count
        // declared in createTable.
        Integer Upload = entity.getUpload();
        if (Upload != null) {
            stmt.bindLong(33, Upload);
        }
    }

    /**
     * This overload performs the same binding as the DatabaseStatement version, but for a raw
     * Android SQLiteStatement. The two overloads must stay identical in indices and null handling,
     * or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sport2503 entity) {
        // Clearing the bindings resets every parameter to NULL, so a statement reused from an
        // earlier entity carries no stale values into skipped null fields.
        stmt.clearBindings();

        // Leaving the id unbound when it is null lets SQLite choose the key on insert.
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

        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(4, sportType);
        }

        String sport_index = entity.getSport_index();
        if (sport_index != null) {
            stmt.bindString(5, sport_index);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        Integer dateyear = entity.getDateyear();
        if (dateyear != null) {
            stmt.bindLong(8, dateyear);
        }

        Integer datemonth = entity.getDatemonth();
        if (datemonth != null) {
            stmt.bindLong(9, datemonth);
        }

        Integer dateday = entity.getDateday();
        if (dateday != null) {
            stmt.bindLong(10, dateday);
        }

        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(11, datetime);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(13, distance);
        }

        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(14, calorie);
        }

        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(15, pace);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(16, speed);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(17, frequency);
        }

        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(19, altitude);
        }

        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(20, heart);
        }

        String pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindString(21, pauseTime);
        }

        String pauseNumber = entity.getPauseNumber();
        if (pauseNumber != null) {
            stmt.bindString(22, pauseNumber);
        }

        String maxStride = entity.getMaxStride();
        if (maxStride != null) {
            stmt.bindString(23, maxStride);
        }

        String minStride = entity.getMinStride();
        if (minStride != null) {
            stmt.bindString(24, minStride);
        }

        String heartArray = entity.getHeartArray();
        if (heartArray != null) {
            stmt.bindString(25, heartArray);
        }

        String frenquencyArray = entity.getFrenquencyArray();
        if (frenquencyArray != null) {
            stmt.bindString(26, frenquencyArray);
        }

        String speedArray = entity.getSpeedArray();
        if (speedArray != null) {
            stmt.bindString(27, speedArray);
        }

        String paceArray = entity.getPaceArray();
        if (paceArray != null) {
            stmt.bindString(28, paceArray);
        }

        String altitudeArray = entity.getAltitudeArray();
        if (altitudeArray != null) {
            stmt.bindString(29, altitudeArray);
        }

        String tragjectoryArray = entity.getTragjectoryArray();
        if (tragjectoryArray != null) {
            stmt.bindString(30, tragjectoryArray);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(31, pictureFilePath);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(32, reserve0);
        }

        // The last binding. Its index, 33, is one more than Upload's ordinal, 32.
        Integer Upload = entity.getUpload();
        if (Upload != null) {
            stmt.bindLong(33, Upload);
        }
    }

    /**
     * Reads only the key column, which sits at the start of the entity's columns in the row. This
     * lets the base class look up the key without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0. getLong would otherwise return 0 for NULL, which
        // could be mistaken for a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Sport2503 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 33 consecutive cursor columns starting at offset. The offset
        // lets the entity's columns sit after other columns in a joined row. With offset 5, for
        // example, distance is read from cursor column 17. Each value is checked with isNull
        // first, so NULL columns become null fields instead of 0 or empty values. The arguments
        // must follow the constructor's parameter order, which matches the Properties ordinals.
        Sport2503 entity = new Sport2503(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sportType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sport_index
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateyear
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // datemonth
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateday
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // datetime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // time
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // distance
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // calorie
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pace
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speed
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // frequency
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // step
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // altitude
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // heart
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pauseTime
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pauseNumber
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // maxStride
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // minStride
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // heartArray
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // frenquencyArray
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // speedArray
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // paceArray
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // altitudeArray
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tragjectoryArray
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // pictureFilePath
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // reserve0
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32) // Upload
        );
        // The entity is returned without being attached to any session. The base class decides
        // whether to cache it by key.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Sport2503 entity, int offset) {
        // This overload refreshes an existing entity in place instead of allocating a new one.
        // Every field is overwritten, including id, so the object ends up mirroring the row
        // exactly, with nulls where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSport_index(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The date parts use getInt to match their Integer fields, and a NULL column leaves the
        // field null rather than 0.
        entity.setDateyear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDatemonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateday(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDatetime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCalorie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPace(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeed(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFrequency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStep(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAltitude(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeart(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPauseTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPauseNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMaxStride(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMinStride(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHeartArray(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFrenquencyArray(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSpeedArray(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPaceArray(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAltitudeArray(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTragjectoryArray(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPictureFilePath(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReserve0(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Upload is read from the last column, offset plus 32. Reordering columns would shift this
        // and every other offset in both readEntity overloads.
        entity.setUpload(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Sport2503 entity, long rowId) {
        // After an insert, SQLite returns the new row id. Because _id is declared INTEGER PRIMARY
        // KEY, that row id is the _id value itself. For example, inserting an entity with a null
        // id into a table whose last id was 6 typically yields 7, and the entity's id becomes 7.
        // Later updates and deletes then find the row by this id.
        entity.setId(rowId);
        // Returning the same value hands it to the base class as the entity's key.
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Sport2503 entity) {
        // A null entity and an entity that has not been stored both yield null. In either case
        // there is no key to look up.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Sport2503 entity) {
        // Reports whether the entity already carries an id, meaning it has been stored or was
        // given an explicit key.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be changed with update
        // calls. This table is not treated as insert-only.
        return true;
    }

}
