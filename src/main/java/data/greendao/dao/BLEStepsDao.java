/*
 * Maps BLESteps objects to rows of the Ble_Steps_Table SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, loads, refreshes or deletes entities. The
 * Properties ordinals, the CREATE TABLE column order, the bind parameter numbers and the cursor
 * offsets all describe the same eighteen-column layout, so a column that is added or moved must be
 * changed in all four places at once. Writes go through bindValues and reads through readEntity
 * and readKey. After an insert, updateKeyAfterInsert copies the new row id into the entity so that
 * later updates and deletes can find the row by its Long key.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.BLESteps;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the _id column; a null key means the entity has no id yet, as hasKey
 * reports.
 */
public class BLEStepsDao extends AbstractDao<BLESteps, Long> {

    /**
     * Must equal the quoted table name written into createTable and dropTable, because those SQL
     * strings do not read this constant.
     */
    public static final String TABLENAME = "Ble_Steps_Table";

    /**
     * Properties of entity BLESteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column ordinal that readEntity adds to the cursor
         * offset, and the bind parameter is one higher, so Id at ordinal 0 binds at parameter 1.
         * Only Id is flagged as primary key, and it maps to the column _id rather than to an
         * upper-case name.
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
         * History and HistoryIntact are Boolean in Java but live in INTEGER columns, where
         * bindValues stores them as 1 or 0.
         */
        public final static Property History = new Property(10, Boolean.class, "history", false, "HISTORY");
        public final static Property HistoryIntact = new Property(11, Boolean.class, "historyIntact", false, "HISTORY_INTACT");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        /**
         * Distance and Calorie are Float fields in REAL columns, so they are widened to double
         * when bound and narrowed back to float when read.
         */
        public final static Property Distance = new Property(13, Float.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(14, Float.class, "calorie", false, "CALORIE");
        public final static Property Data = new Property(15, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(16, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(17, String.class, "reserve1", false, "RESERVE1");
    }


    public BLEStepsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is passed to AbstractDao as is.
     */
    public BLEStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // SQLite raises an error instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when bindValues leaves it unbound, SQLite
        // assigns a new id that is never reused, and updateKeyAfterInsert stores that id in the
        // entity. No column is NOT NULL, which fits bindValues skipping every null field.
        db.execSQL("CREATE TABLE " + constraint + "\"Ble_Steps_Table\" (" +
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Ble_Steps_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BLESteps entity) {
        // A statement can be reused for many entities, and SQLite keeps old bindings until they
        // are cleared; without this call, a null field would take the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so NULL goes into _id and SQLite picks the next row id; a
        // non-null id is written as the row's key.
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
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(11, history ? 1L : 0L);
        }

        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(12, historyIntact ? 1L : 0L);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            // The float is widened to double, so 1.1f binds as 1.10000002384..., and getFloat
            // later rounds it back to exactly 1.1f.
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
            // Parameter 18 is the last one, matching the eighteen columns of createTable.
            stmt.bindString(18, reserve1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BLESteps entity) {
        // Carries the same bindings as the DatabaseStatement overload above, for Android's raw
        // SQLiteStatement; the two must stay identical, or the stored row would depend on which
        // statement type is in use.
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
            stmt.bindLong(11, history ? 1L : 0L);
        }

        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            stmt.bindLong(12, historyIntact ? 1L : 0L);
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
        // offset is where this entity's columns begin in the cursor; it is not 0 when a query
        // returns other columns first. _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BLESteps readEntity(Cursor cursor, int offset) {
        // The arguments follow the BLESteps constructor's parameter order, which must match the
        // column order. Each column is checked with isNull first so that SQL NULL becomes a Java
        // null rather than 0, 0.0 or false.
        BLESteps entity = new BLESteps(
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

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BLESteps entity, int offset) {
        // Overwrites every field of an existing instance from the row, nulls included, so a field
        // the row leaves NULL is cleared rather than kept.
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

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BLESteps entity, long rowId) {
        // rowId is SQLite's id for the new row, and it equals _id here because an INTEGER PRIMARY
        // KEY column is an alias for the rowid.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BLESteps entity) {
        // A null entity gives a null key here instead of an exception.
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
    public boolean hasKey(BLESteps entity) {
        // Needs a non-null entity. A false result marks one that was never inserted or was built
        // without an id.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write row values into existing entity instances through the
        // three-argument readEntity.
        return true;
    }
}
