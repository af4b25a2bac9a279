/*
 * Maps BleGPSSport entities to rows of one SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id. createTable and dropTable build and remove the table. The base class then uses the
 * other methods: bindValues turns an entity into statement parameters for insert and update,
 * readEntity and readKey turn cursor rows back into entities, and updateKeyAfterInsert stores the
 * generated id. All of these depend on one shared column order. The Properties ordinals, the
 * CREATE TABLE column list, the 1-based bind positions and the cursor offsets must describe the
 * same 28 columns in the same sequence. A null field is written as SQL NULL and read back as null.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.BleGPSSport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  android 运动信息表
 */

public class BleGPSSportDao extends AbstractDao<BleGPSSport, Long> {

    /**
     * The same name is also written literally inside the SQL strings of createTable and dropTable,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "Ble_GPS_Sport_Table";

    /**
     * Properties of entity BleGPSSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in the CREATE TABLE list and its cursor
         * offset in readEntity, so a new property must be appended with the next ordinal, 28. Id
         * is the only property flagged as primary key, and it maps to the _id column rather than
         * an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Boxed Integer types let a column hold NULL, so an unset value stays distinguishable from
         * 0 on both write and read.
         */
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        /**
         * Date and DateTime are stored as TEXT beside separate numeric year, month, day, hour,
         * minute and second columns. Nothing in this class derives one form from the other, so
         * code that writes rows has to keep them consistent itself.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(9, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(10, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(11, Integer.class, "second", false, "SECOND");
        public final static Property Mode = new Property(12, Integer.class, "mode", false, "MODE");
        public final static Property SportTime = new Property(13, Integer.class, "sportTime", false, "SPORT_TIME");
        public final static Property SportDistance = new Property(14, Integer.class, "sportDistance", false, "SPORT_DISTANCE");
        public final static Property SportCalorie = new Property(15, Integer.class, "sportCalorie", false, "SPORT_CALORIE");
        public final static Property SportStep = new Property(16, Integer.class, "sportStep", false, "SPORT_STEP");
        public final static Property MaxHeart = new Property(17, Integer.class, "maxHeart", false, "MAX_HEART");
        public final static Property AvgHeart = new Property(18, Integer.class, "avgHeart", false, "AVG_HEART");
        public final static Property MinHeart = new Property(19, Integer.class, "minHeart", false, "MIN_HEART");
        public final static Property MaxFrequency = new Property(20, Integer.class, "maxFrequency", false, "MAX_FREQUENCY");
        public final static Property AvgFrequency = new Property(21, Integer.class, "avgFrequency", false, "AVG_FREQUENCY");
        public final static Property MinFrequency = new Property(22, Integer.class, "minFrequency", false, "MIN_FREQUENCY");
        public final static Property MaxPace = new Property(23, Integer.class, "maxPace", false, "MAX_PACE");
        public final static Property AvgPace = new Property(24, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property MinPace = new Property(25, Integer.class, "minPace", false, "MIN_PACE");
        /**
         * PictureFilePath is stored as plain TEXT; this class never opens or checks the file it
         * names.
         */
        public final static Property PictureFilePath = new Property(26, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Reserve0 = new Property(27, String.class, "reserve0", false, "RESERVE0");
    }


    /**
     * This constructor passes only the table configuration to the base class and attaches no
     * DaoSession.
     */
    public BleGPSSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the DaoSession to the base class along with the configuration.
     */
    public BleGPSSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which can run on
        // every start. With false, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite generate a new id
        // whenever the id is inserted as NULL, and AUTOINCREMENT keeps it from reusing ids of
        // deleted rows. The column order here must match the Properties ordinals and the cursor
        // offsets used in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"Ble_GPS_Sport_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"UPLOAD\" INTEGER," + // 3: upload
                "\"DATE\" TEXT," + // 4: date
                "\"DATE_TIME\" TEXT," + // 5: dateTime
                "\"DATE_YEAR\" INTEGER," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER," + // 7: dateMonth
                "\"DATE_DAY\" INTEGER," + // 8: dateDay
                "\"HOUR\" INTEGER," + // 9: hour
                "\"MINUTE\" INTEGER," + // 10: minute
                "\"SECOND\" INTEGER," + // 11: second
                "\"MODE\" INTEGER," + // 12: mode
                "\"SPORT_TIME\" INTEGER," + // 13: sportTime
                "\"SPORT_DISTANCE\" INTEGER," + // 14: sportDistance
                "\"SPORT_CALORIE\" INTEGER," + // 15: sportCalorie
                "\"SPORT_STEP\" INTEGER," + // 16: sportStep
                "\"MAX_HEART\" INTEGER," + // 17: maxHeart
                "\"AVG_HEART\" INTEGER," + // 18: avgHeart
                "\"MIN_HEART\" INTEGER," + // 19: minHeart
                "\"MAX_FREQUENCY\" INTEGER," + // 20: maxFrequency
                "\"AVG_FREQUENCY\" INTEGER," + // 21: avgFrequency
                "\"MIN_FREQUENCY\" INTEGER," + // 22: minFrequency
                "\"MAX_PACE\" INTEGER," + // 23: maxPace
                "\"AVG_PACE\" INTEGER," + // 24: avgPace
                "\"MIN_PACE\" INTEGER," + // 25: minPace
                "\"PICTURE_FILE_PATH\" TEXT," + // 26: pictureFilePath
                "\"RESERVE0\" TEXT);"); // 27: reserve0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail; with true the drop does
        // nothing in that case. Either way all rows in the table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_GPS_Sport_Table\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds through greenDAO's Database statement wrapper. The SQLiteStatement
     * overload below repeats the same steps for raw Android statements, so the two must be edited
     * together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleGPSSport entity) {
        // clearBindings resets every parameter to NULL first. A statement can be reused for many
        // entities, so without this reset a slot the current entity leaves null would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the Property ordinal: id (ordinal 0) goes to
        // parameter 1 and reserve0 (ordinal 27) to parameter 28. A null id is left unbound, so it
        // stays NULL and the autoincrement column generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // String fields use bindString. They are skipped when null rather than bound, since
        // clearBindings has already set them to NULL.
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }
 
        // bindLong widens each Integer field to long. SQLite stores the value as INTEGER, and
        // readEntity reads it back with getInt.
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(10, hour);
        }
 
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(11, minute);
        }
 
        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(12, second);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(13, mode);
        }
 
        // sportTime, sportDistance, sportCalorie and sportStep go to positions 14 to 17, matching
        // ordinals 13 to 16.
        Integer sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindLong(14, sportTime);
        }
 
        Integer sportDistance = entity.getSportDistance();
        if (sportDistance != null) {
            stmt.bindLong(15, sportDistance);
        }
 
        Integer sportCalorie = entity.getSportCalorie();
        if (sportCalorie != null) {
            stmt.bindLong(16, sportCalorie);
        }
 
        Integer sportStep = entity.getSportStep();
        if (sportStep != null) {
            stmt.bindLong(17, sportStep);
        }
 
        // The max, avg and min groups for heart, frequency and pace take positions 18 to 26 in
        // that fixed max-avg-min order. Swapping two of them here without swapping them in
        // readEntity would silently exchange the values on a round trip.
        Integer maxHeart = entity.getMaxHeart();
        if (maxHeart != null) {
            stmt.bindLong(18, maxHeart);
        }
 
        Integer avgHeart = entity.getAvgHeart();
        if (avgHeart != null) {
            stmt.bindLong(19, avgHeart);
        }
 
        Integer minHeart = entity.getMinHeart();
        if (minHeart != null) {
            stmt.bindLong(20, minHeart);
        }
 
        Integer maxFrequency = entity.getMaxFrequency();
        if (maxFrequency != null) {
            stmt.bindLong(21, maxFrequency);
        }
 
        Integer avgFrequency = entity.getAvgFrequency();
        if (avgFrequency != null) {
            stmt.bindLong(22, avgFrequency);
        }
 
        Integer minFrequency = entity.getMinFrequency();
        if (minFrequency != null) {
            stmt.bindLong(23, minFrequency);
        }
 
        Integer maxPace = entity.getMaxPace();
        if (maxPace != null) {
            stmt.bindLong(24, maxPace);
        }
 
        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(25, avgPace);
        }
 
        Integer minPace = entity.getMinPace();
        if (minPace != null) {
            stmt.bindLong(26, minPace);
        }
 
        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(27, pictureFilePath);
        }
 
        // Position 28 is the last one. A new column needs the next position here, in the other
        // overload, and an offset in both readEntity methods.
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(28, reserve0);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version for
     * android.database.sqlite.SQLiteStatement, with the same positions and the same null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleGPSSport entity) {
        // This reset has the same purpose as in the overload above: it keeps a reused statement
        // from carrying a previous entity's values into null slots.
        stmt.clearBindings();
 
        // A null id is again left unbound, so the insert lets SQLite assign the key.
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
 
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }
 
        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }
 
        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }
 
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(10, hour);
        }
 
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(11, minute);
        }
 
        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(12, second);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(13, mode);
        }
 
        Integer sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindLong(14, sportTime);
        }
 
        Integer sportDistance = entity.getSportDistance();
        if (sportDistance != null) {
            stmt.bindLong(15, sportDistance);
        }
 
        Integer sportCalorie = entity.getSportCalorie();
        if (sportCalorie != null) {
            stmt.bindLong(16, sportCalorie);
        }
 
        Integer sportStep = entity.getSportStep();
        if (sportStep != null) {
            stmt.bindLong(17, sportStep);
        }
 
        Integer maxHeart = entity.getMaxHeart();
        if (maxHeart != null) {
            stmt.bindLong(18, maxHeart);
        }
 
        Integer avgHeart = entity.getAvgHeart();
        if (avgHeart != null) {
            stmt.bindLong(19, avgHeart);
        }
 
        Integer minHeart = entity.getMinHeart();
        if (minHeart != null) {
            stmt.bindLong(20, minHeart);
        }
 
        Integer maxFrequency = entity.getMaxFrequency();
        if (maxFrequency != null) {
            stmt.bindLong(21, maxFrequency);
        }
 
        Integer avgFrequency = entity.getAvgFrequency();
        if (avgFrequency != null) {
            stmt.bindLong(22, avgFrequency);
        }
 
        Integer minFrequency = entity.getMinFrequency();
        if (minFrequency != null) {
            stmt.bindLong(23, minFrequency);
        }
 
        Integer maxPace = entity.getMaxPace();
        if (maxPace != null) {
            stmt.bindLong(24, maxPace);
        }
 
        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(25, avgPace);
        }
 
        Integer minPace = entity.getMinPace();
        if (minPace != null) {
            stmt.bindLong(26, minPace);
        }
 
        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(27, pictureFilePath);
        }
 
        // reserve0 is bound at position 28 like every other field, so it round-trips even though
        // no code in this class reads it.
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(28, reserve0);
        }
    }

    /**
     * The key is the first column of this entity's slice of the cursor. The offset lets that slice
     * start later in the row: with offset 5, the id is read from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id returns null rather than a number, so the caller can tell that the row has no
        // usable key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BleGPSSport readEntity(Cursor cursor, int offset) {
        // This builds a new entity with the all-arguments constructor, so the argument order must
        // match that constructor's parameters. Column offset + n holds the field with Property
        // ordinal n; for example, sportStep comes from offset + 16. Each isNull check turns SQL
        // NULL into a Java null instead of whatever value the getter would return for NULL.
        BleGPSSport entity = new BleGPSSport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hour
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // minute
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // second
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mode
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sportTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sportDistance
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sportCalorie
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sportStep
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // maxHeart
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // avgHeart
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // minHeart
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // maxFrequency
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // avgFrequency
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // minFrequency
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // maxPace
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // avgPace
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // minPace
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // pictureFilePath
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // reserve0
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleGPSSport entity, int offset) {
        // This overload refills an existing entity in place instead of allocating one. Every field
        // is overwritten, with null when its column is NULL, so nothing from the entity's earlier
        // contents survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMinute(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSecond(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMode(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSportTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSportDistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSportCalorie(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSportStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMaxHeart(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAvgHeart(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMinHeart(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setMaxFrequency(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAvgFrequency(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMinFrequency(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMaxPace(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setAvgPace(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setMinPace(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        // Offsets 26 and 27 are the two trailing TEXT columns. Reading them with getInt instead of
        // getString would lose the text.
        entity.setPictureFilePath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReserve0(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BleGPSSport entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is an INTEGER PRIMARY
        // KEY, rowId equals the new _id, so storing it lets later updates and deletes find the row
        // through hasKey and getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BleGPSSport entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            // An entity that has not been inserted yet still has a null id here, so the caller
            // gets null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BleGPSSport entity) {
        // Unlike getKey, this reads entity.getId() without a null check, so the entity passed in
        // must not be null. The result is true once an id exists, for example after
        // updateKeyAfterInsert or after loading by readEntity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type are mutable. The
        // generated key can then be written into them, and cursor data can be copied in through
        // the setters.
        return true;
    }
    
}
