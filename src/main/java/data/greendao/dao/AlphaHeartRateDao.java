/*
 * Maps AlphaHeartRate entities to rows of the SQLite table Alpha_HeartRate_Table through
 * greenDAO's AbstractDao. Properties gives each of the 15 columns an ordinal; createTable and
 * dropTable manage the schema; the two bindValues overloads write entity fields into statement
 * parameters at ordinal plus one; and readEntity reads cursor columns at offset plus ordinal.
 * Properties, the CREATE statement, both bindValues methods and both readEntity methods must all
 * keep the same column order, because each refers to columns only by position. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.AlphaHeartRate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the entity's id, which is the _id primary key column.
 */
public class AlphaHeartRateDao extends AbstractDao<AlphaHeartRate, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "Alpha_HeartRate_Table";

    /**
     * Properties of entity AlphaHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal that bindValues and readEntity use; the
         * fourth, true, marks this as the primary key, stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");

        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");

        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");

        public final static Property Upload = new Property(5, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(10, Integer.class, "dateHour", false, "DATE_HOUR");

        /**
         * Timing is a Boolean in the entity but is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Timing = new Property(11, Boolean.class, "timing", false, "TIMING");
        /**
         * The property name keeps its capital letter as it stands; queries refer to this object,
         * while the column itself is HEART_RATE.
         */
        public final static Property HeartRate = new Property(12, Integer.class, "HeartRate", false, "HEART_RATE");

        public final static Property Reserve0 = new Property(13, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(14, String.class, "reserve1", false, "RESERVE1");
    }


    /**
     * Builds the DAO from configuration alone, without a DaoSession.
     */
    public AlphaHeartRateDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the configuration.
     */
    public AlphaHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new id whenever an
        // insert leaves that column NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Alpha_HeartRate_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac

                "\"DATE\" TEXT," + // 3: date
                "\"DATE_TIME\" TEXT," + // 4: dateTime
                "\"UPLOAD\" INTEGER," + // 5: upload
                "\"DATE_YEAR\" INTEGER," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER," + // 7: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 8: dateWeek
                "\"DATE_DAY\" INTEGER," + // 9: dateDay
                "\"DATE_HOUR\" INTEGER," + // 10: dateHour

                "\"TIMING\" INTEGER," + // 11: timing
                "\"HEART_RATE\" INTEGER," + // 12: HeartRate

                "\"RESERVE0\" TEXT," + // 13: reserve0
                "\"RESERVE1\" TEXT);"); // 14: reserve1
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alpha_HeartRate_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlphaHeartRate entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so without clearing, a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL in _id and SQLite picks the row id,
        // which updateKeyAfterInsert then copies back.
        if (id != null) {
            // Parameter indexes are 1-based, so ordinal 0 (id) goes to parameter 1 and ordinal 14
            // (reserve1) goes to parameter 15.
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

        Integer upload = entity.getUpload();
        if (upload != null) {
            // The Integer is unboxed and widened to long, because SQLite binds whole numbers only
            // as 64-bit values.
            stmt.bindLong(6, upload);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(9, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(11, dateHour);
        }

        Boolean timing = entity.getTiming();
        if (timing != null) {
            // Stores true as 1 and false as 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(12, timing ? 1L : 0L);
        }

        Integer HeartRate = entity.getHeartRate();
        if (HeartRate != null) {
            stmt.bindLong(13, HeartRate);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(14, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(15, reserve1);
        }
    }

    /**
     * Does the same bindings as the DatabaseStatement overload on a raw SQLiteStatement, so a
     * change to the columns must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlphaHeartRate entity) {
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

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(6, upload);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(9, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(11, dateHour);
        }

        Boolean timing = entity.getTiming();
        if (timing != null) {
            stmt.bindLong(12, timing ? 1L : 0L);
        }

        Integer HeartRate = entity.getHeartRate();
        if (HeartRate != null) {
            stmt.bindLong(13, HeartRate);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(14, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(15, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset plus 0, and a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlphaHeartRate readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal and passed to the constructor in column
        // order; with offset 0, heart rate comes from column 12 and reserve1 from column 14, and
        // every NULL column becomes a null field.
        AlphaHeartRate entity = new AlphaHeartRate( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac

                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTime
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // upload
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateWeek
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateHour

                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // timing
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // HeartRate

                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserve0
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // reserve1
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlphaHeartRate entity, int offset) {
        // Fills an existing instance instead of building a new one, and overwrites every field,
        // setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));

        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpload(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateWeek(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateHour(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));

        entity.setTiming(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setHeartRate(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));

        entity.setReserve0(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserve1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlphaHeartRate entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity; an insert that yields row id 42
        // leaves getId returning 42, and 42 is also returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlphaHeartRate entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlphaHeartRate entity) {
        // Unlike getKey, this calls getId straight away, so the entity passed in must not be null;
        // an entity that has not been inserted yet has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be updated in place,
        // including being refreshed from a row through the three-argument readEntity.
        return true;
    }

}
