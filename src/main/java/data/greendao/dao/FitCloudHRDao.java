/*
 * Maps FitCloudHR objects to rows of one SQLite table and back, on top of greenDAO's AbstractDao.
 * The Properties ordinals, the column order in createTable, the bind indexes in both bindValues
 * methods and the cursor offsets in both readEntity methods all describe the same 17-column
 * layout, so they must change together. On writes, the base class fills a statement through
 * bindValues and then passes the new row id to updateKeyAfterInsert. On reads, it turns cursor
 * rows into entities through readEntity and readKey.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.FitCloudHR;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by a nullable Long id stored in the "_id" column; a null key marks an entity that has not
 * been inserted yet.
 */
public class FitCloudHRDao extends AbstractDao<FitCloudHR, Long> {

    /**
     * Every statement in this class is built from this name, so changing it points createTable,
     * dropTable and all reads and writes at a different table.
     */
    public static final String TABLENAME = "Fit_Cloud_HeartRate_Table";

    /**
     * Properties of entity FitCloudHR.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Each ordinal equals the cursor
         * column offset used in readEntity, and the 1-based bind index is the ordinal plus one;
         * for example, ordinal 13 is read at offset + 13 and bound at index 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        /**
         * Booleans have no SQLite type of their own, so this and HistoryIntact are stored in
         * INTEGER columns as 1 or 0.
         */
        public final static Property History = new Property(11, Boolean.class, "history", false, "HISTORY");
        public final static Property HistoryIntact = new Property(12, Boolean.class, "historyIntact", false, "HISTORY_INTACT");
        public final static Property HeartRate = new Property(13, Integer.class, "HeartRate", false, "HEART_RATE");
        public final static Property Data = new Property(14, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(15, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(16, String.class, "reserve1", false, "RESERVE1");
    }


    /**
     * Builds the DAO without a DaoSession; the config supplies the database and the column
     * metadata to the base class.
     */
    public FitCloudHRDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also attaches the DaoSession the DAO belongs to.
     */
    public FitCloudHRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "Fit_Cloud_HeartRate_Table" (...), so calling it on a database that already has the
        // table does not fail. AUTOINCREMENT on _id means SQLite picks the id whenever none is
        // bound.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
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
                "\"HISTORY\" INTEGER," + // 11: history
                "\"HISTORY_INTACT\" INTEGER," + // 12: historyIntact
                "\"HEART_RATE\" INTEGER," + // 13: HeartRate
                "\"DATA\" TEXT," + // 14: data
                "\"RESERVE0\" TEXT," + // 15: reserve0
                "\"RESERVE1\" TEXT);"); // 16: reserve1
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, this runs DROP TABLE IF EXISTS "Fit_Cloud_HeartRate_Table", which
        // does nothing if the table is missing. With ifExists false, the same call raises an SQL
        // error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FitCloudHR entity) {
        // The statement may be reused across entities, and null fields below are simply not bound.
        // Clearing first makes every skipped slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next autoincrement
            // value. That value then reaches the entity through updateKeyAfterInsert.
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

        Boolean history = entity.getHistory();
        if (history != null) {
            // A Boolean is written as 1 for true and 0 for false. A null Boolean stays unbound and
            // is stored as NULL, so three states survive a round trip through readEntity.
            stmt.bindLong(12, history ? 1L : 0L);
        }

        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(13, historyIntact ? 1L : 0L);
        }

        Integer HeartRate = entity.getHeartRate();
        if (HeartRate != null) {
            // The Integer is widened to long for binding; reading it back with getInt restores the
            // same value.
            stmt.bindLong(14, HeartRate);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(15, data);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(16, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(17, reserve1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FitCloudHR entity) {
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

        Boolean history = entity.getHistory();
        if (history != null) {
            stmt.bindLong(12, history ? 1L : 0L);
        }

        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(13, historyIntact ? 1L : 0L);
        }

        Integer HeartRate = entity.getHeartRate();
        if (HeartRate != null) {
            stmt.bindLong(14, HeartRate);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(15, data);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(16, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(17, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it sits at offset + 0. A NULL
        // column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FitCloudHR readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a cursor row; with offset 5,
        // id is read from column 5 and reserve1 from column 21. Each column is checked with isNull
        // first, because the typed getters return 0 or a default for NULL.
        FitCloudHR entity = new FitCloudHR(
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
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // history
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // historyIntact
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // HeartRate
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // data
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reserve0
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // reserve1
        );
        // The new entity has every field taken from the row, with SQL NULL kept as a Java null.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FitCloudHR entity, int offset) {
        // Refreshes an existing instance in place instead of creating one. Every field is
        // overwritten, including with null, so nothing from the old object state survives.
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
        // Any nonzero stored value reads back as true; for example, 1 gives true, 0 gives false
        // and NULL gives null.
        entity.setHistory(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setHistoryIntact(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHeartRate(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserve0(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserve1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(FitCloudHR entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it back means a later
        // update or delete of the same object targets that row; for example, an entity inserted
        // with a null id and given rowId 42 afterwards reports getId() == 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FitCloudHR entity) {
        // A null entity yields a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FitCloudHR entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert wrote it
        // back after an insert. Unlike getKey, the entity itself is not checked for null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations and refresh existing instances
        // through readEntity(Cursor, FitCloudHR, int).
        return true;
    }

}
