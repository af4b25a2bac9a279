/*
 * Maps ZhEcgHeartRate objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. createTable and dropTable manage the schema, and the two bindValues overloads copy
 * entity fields into statement parameters. readKey and both readEntity methods copy cursor columns
 * back into entities. All of these depend on one fixed column order, the Property ordinals 0 to
 * 21, so the CREATE string, the bind indexes (ordinal plus one) and the cursor offsets must change
 * together. After an insert, the row id is written back into the entity so that later updates and
 * deletes can find the row.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.ZhEcgHeartRate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ZhECG_HeartRate_Table".
 */
public class ZhEcgHeartRateDao extends AbstractDao<ZhEcgHeartRate, Long> {

    /**
     * The same table name is also written literally inside the createTable and dropTable SQL
     * strings rather than built from this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "ZhECG_HeartRate_Table";

    /**
     * Properties of entity ZhEcgHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. It fixes where the column sits in the
         * CREATE statement and at which cursor offset it is read; its bind index is that position
         * plus one, because SQLite parameters start at 1. Only Id has the primary-key flag set,
         * and it maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Upload = new Property(4, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        /**
         * Timing is a Boolean but lives in an INTEGER column, so bindValues stores it as 1 or 0
         * and readEntity turns it back into a Boolean.
         */
        public final static Property Timing = new Property(10, Boolean.class, "timing", false, "TIMING");
        public final static Property Date = new Property(11, String.class, "date", false, "DATE");
        public final static Property Recent = new Property(12, Integer.class, "recent", false, "RECENT");
        public final static Property SleepMax = new Property(13, Integer.class, "sleepMax", false, "SLEEP_MAX");
        public final static Property SleepMin = new Property(14, Integer.class, "sleepMin", false, "SLEEP_MIN");
        public final static Property SleepAvg = new Property(15, Integer.class, "sleepAvg", false, "SLEEP_AVG");
        public final static Property DayMax = new Property(16, Integer.class, "dayMax", false, "DAY_MAX");
        public final static Property DayMin = new Property(17, Integer.class, "dayMin", false, "DAY_MIN");
        public final static Property DayAvg = new Property(18, Integer.class, "dayAvg", false, "DAY_AVG");
        public final static Property Data = new Property(19, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(20, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(21, String.class, "reserve1", false, "RESERVE1");
    }


    /**
     * Builds the DAO without a session. The overload below also hands the DaoSession to
     * AbstractDao.
     */
    public ZhEcgHeartRateDao(DaoConfig config) {
        super(config);
    }

    public ZhEcgHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it on a database that already has the table does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are not reused after rows are
        // deleted. No other column carries a NOT NULL constraint, which lets the null checks in
        // bindValues simply leave a parameter unbound and store NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ZhECG_HeartRate_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE_TIME\" TEXT," + // 3: dateTime
                "\"UPLOAD\" INTEGER," + // 4: upload
                "\"DATE_YEAR\" INTEGER," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER," + // 6: dateMonth
                "\"DATE_WEEK\" INTEGER," + // 7: dateWeek
                "\"DATE_DAY\" INTEGER," + // 8: dateDay
                "\"DATE_HOUR\" INTEGER," + // 9: dateHour
                "\"TIMING\" INTEGER," + // 10: timing
                "\"DATE\" TEXT," + // 11: date
                "\"RECENT\" INTEGER," + // 12: recent
                "\"SLEEP_MAX\" INTEGER," + // 13: sleepMax
                "\"SLEEP_MIN\" INTEGER," + // 14: sleepMin
                "\"SLEEP_AVG\" INTEGER," + // 15: sleepAvg
                "\"DAY_MAX\" INTEGER," + // 16: dayMax
                "\"DAY_MIN\" INTEGER," + // 17: dayMin
                "\"DAY_AVG\" INTEGER," + // 18: dayAvg
                "\"DATA\" TEXT," + // 19: data
                "\"RESERVE0\" TEXT," + // 20: reserve0
                "\"RESERVE1\" TEXT);"); // 21: reserve1
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent. With true,
        // dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZhECG_HeartRate_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZhEcgHeartRate entity) {
        // Clearing resets every parameter to NULL first. This matters because a null field below
        // is skipped rather than bound, so without the reset a reused statement would still hold
        // the previous entity's value in that slot.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id itself.
        // A non-null id is written as the given key.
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

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            // The Integer is unboxed and widened to long, because SQLite binding only offers a
            // long form for integers.
            stmt.bindLong(5, upload);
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

        Boolean timing = entity.getTiming();
        if (timing != null) {
            // true is stored as 1 and false as 0, while null is left unbound. The column therefore
            // keeps all three states, and readEntity can restore a null Boolean.
            stmt.bindLong(11, timing ? 1L : 0L);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }

        Integer recent = entity.getRecent();
        if (recent != null) {
            stmt.bindLong(13, recent);
        }

        Integer sleepMax = entity.getSleepMax();
        if (sleepMax != null) {
            stmt.bindLong(14, sleepMax);
        }

        Integer sleepMin = entity.getSleepMin();
        if (sleepMin != null) {
            stmt.bindLong(15, sleepMin);
        }

        Integer sleepAvg = entity.getSleepAvg();
        if (sleepAvg != null) {
            stmt.bindLong(16, sleepAvg);
        }

        Integer dayMax = entity.getDayMax();
        if (dayMax != null) {
            stmt.bindLong(17, dayMax);
        }

        Integer dayMin = entity.getDayMin();
        if (dayMin != null) {
            stmt.bindLong(18, dayMin);
        }

        Integer dayAvg = entity.getDayAvg();
        if (dayAvg != null) {
            stmt.bindLong(19, dayAvg);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(20, data);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(21, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            // Index 22 is the last parameter, matching reserve1 at ordinal 21. A new column would
            // take index 23 here and in the SQLiteStatement overload.
            stmt.bindString(22, reserve1);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, binding the same
     * fields at the same indexes. Any change to one overload must be copied into the other, or
     * rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZhEcgHeartRate entity) {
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

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(5, upload);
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

        Boolean timing = entity.getTiming();
        if (timing != null) {
            stmt.bindLong(11, timing ? 1L : 0L);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }

        Integer recent = entity.getRecent();
        if (recent != null) {
            stmt.bindLong(13, recent);
        }

        Integer sleepMax = entity.getSleepMax();
        if (sleepMax != null) {
            stmt.bindLong(14, sleepMax);
        }

        Integer sleepMin = entity.getSleepMin();
        if (sleepMin != null) {
            stmt.bindLong(15, sleepMin);
        }

        Integer sleepAvg = entity.getSleepAvg();
        if (sleepAvg != null) {
            stmt.bindLong(16, sleepAvg);
        }

        Integer dayMax = entity.getDayMax();
        if (dayMax != null) {
            stmt.bindLong(17, dayMax);
        }

        Integer dayMin = entity.getDayMin();
        if (dayMin != null) {
            stmt.bindLong(18, dayMin);
        }

        Integer dayAvg = entity.getDayAvg();
        if (dayAvg != null) {
            stmt.bindLong(19, dayAvg);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(20, data);
        }

        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(21, reserve0);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(22, reserve1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column. It is non-zero when other
        // columns come first in the row, for example in a joined query, and the key always sits at
        // offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ZhEcgHeartRate readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly. For example, with offset 3,
        // id is read from cursor column 3, dateTime from column 6 and reserve1 from column 24.
        // Every NULL column becomes a null field rather than 0 or an empty string.
        ZhEcgHeartRate entity = new ZhEcgHeartRate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateTime
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // upload
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateWeek
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateHour
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // timing
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // recent
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sleepMax
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sleepMin
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sleepAvg
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // dayMax
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // dayMin
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // dayAvg
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // data
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // reserve0
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // reserve1
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ZhEcgHeartRate entity, int offset) {
        // Fills an existing entity in place with the same column-to-field mapping as the
        // constructor form above, so the two readEntity methods must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpload(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Any non-zero stored value reads back as true and 0 reads as false, while a NULL column
        // gives null rather than false.
        entity.setTiming(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecent(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSleepMax(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSleepMin(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSleepAvg(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDayMax(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDayMin(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setDayAvg(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setData(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReserve0(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReserve1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ZhEcgHeartRate entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Writing it into the entity makes
        // hasKey return true afterwards, so a later update or delete of the same object targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ZhEcgHeartRate entity) {
        // A null entity yields a null key here instead of an exception.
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
    public boolean hasKey(ZhEcgHeartRate entity) {
        // Unlike getKey, this reads getId() without a null check, so the entity passed in must not
        // be null. An entity counts as keyed only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated, not just
        // inserted, loaded and deleted.
        return true;
    }

}
