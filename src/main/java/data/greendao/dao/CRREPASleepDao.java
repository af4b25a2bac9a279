/*
 * Maps sleep records held as CRREPASleep objects to and from rows of one SQLite table through the
 * greenDAO base class, which drives every method here. Writes go through one of two bindValues
 * overloads, which put the entity's 23 fields into a prepared statement in column order. Reads go
 * through readKey and the two readEntity overloads, which pull the same columns from a cursor.
 * Column positions are shared by the Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets, so the four must be changed together. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.CRREPASleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the entity's Long id, which is also the SQLite row id of the "_id" column.
 */
public class CRREPASleepDao extends AbstractDao<CRREPASleep, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, which use the
     * literal rather than this constant.
     */
    public static final String TABLENAME = "Sleep_CRREPA_Table";

    /**
     * Each Property's first argument is its column position: the cursor index is offset plus this
     * ordinal, and the statement bind index is this ordinal plus one, so Mid (1) binds at 2 and
     * reads at offset + 1. The last argument is the SQL column name used in queries.
     */
    public static class Properties{
        /**
         * The only property flagged as primary key (true), mapped to "_id" rather than an
         * upper-case name like the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Declared Boolean but stored in an INTEGER column; bindValues and readEntity convert
         * between the two.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property SleepModel = new Property(5, Integer.class, "sleepModel", false, "SLEEP_MODEL");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(12, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property TotalSleepTime = new Property(13, Integer.class, "totalSleepTime", false, "TOTAL_SLEEP_TIME");
        public final static Property TotalTime = new Property(14, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property Light = new Property(15, Integer.class,"light", false, "LIGHT");
        public final static Property Deep = new Property(16, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(17, Integer.class, "sober", false, "SOBER");
        public final static Property WakeUpNumber = new Property(18, Integer.class, "wakeUpNumber", false, "WAKE_UP_NUMBER");
        public final static Property SleepList = new Property(19, String.class, "sleepList", false, "SLEEP_LIST");
        public final static Property Data = new Property(20, String.class, "data", false, "DATA");
        public final static Property Reserve0 = new Property(21, String.class, "reserve0", false, "RESERVE0");
        public final static Property Reserve1 = new Property(22, String.class, "reserve1", false, "RESERVE1");
    }

    /**
     * Builds the DAO from the table config alone, with no session attached.
     */
    public CRREPASleepDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor but also ties the DAO to a DaoSession.
     */
    public CRREPASleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so calling it on a database
     * that already has the table does nothing; with false, that call fails inside execSQL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in the same order as the Properties ordinals 0 to 22; reordering or
        // inserting one here without matching the binds and cursor reads would shift every later
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"Sleep_CRREPA_Table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," +
                "\"BLE_MAC\" TEXT," +
                "\"DATE\" TEXT," +
                "\"SUBSECTION\" INTEGER," +
                "\"SLEEP_MODEL\" INTEGER," +
                "\"DATE_YEAR\" INTEGER," +
                "\"DATE_MONTH\" INTEGER," +
                "\"DATE_WEEK\" INTEGER," +
                "\"DATE_DAY\" INTEGER," +
                "\"UPLOAD\" INTEGER," +
                "\"DATE_HOUR\" INTEGER," +
                "\"DATE_MIN\" INTEGER," +
                "\"TOTAL_SLEEP_TIME\" INTEGER," +
                "\"TOTAL_TIME\" INTEGER," +
                "\"LIGHT\" INTEGER," +
                "\"DEEP\" INTEGER," +
                "\"SOBER\" INTEGER," +
                "\"WAKE_UP_NUMBER\" INTEGER," +
                "\"SLEEP_LIST\" TEXT," +
                "\"DATA\" TEXT," +
                "\"RESERVE0\" TEXT," +
                "\"RESERVE1\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that is absent makes execSQL fail; with true it is a
     * no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sleep_CRREPA_Table\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement used through greenDAO's Database wrapper; bind index n
     * holds the column with ordinal n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CRREPASleep crrepaSleep) {
        // A reused statement keeps the previous entity's values, so clearing first makes every
        // field skipped below bind as SQL NULL instead of carrying over.
        stmt.clearBindings();

        // When id is null nothing is bound at index 1, so "_id" gets NULL and SQLite's
        // AUTOINCREMENT picks a new row id on insert.
        Long id = crrepaSleep.getId();
        if(id != null){
            stmt.bindLong(1, id);
        }

        String mid = crrepaSleep.getMid();
        if (mid != null){
            stmt.bindString(2, mid);
        }

        String bleMac = crrepaSleep.getBleMac();
        if(bleMac != null){
            stmt.bindString(3, bleMac);
        }

        String date = crrepaSleep.getDate();
        if(date != null){
            stmt.bindString(4, date);
        }

        // Stores true as 1 and false as 0; a null Boolean stays unbound and so is stored as NULL
        // rather than 0.
        Boolean subsection = crrepaSleep.getSubsection();
        if (subsection != null){
            stmt.bindLong(5, subsection ? 1l : 0l);
        }

        // Each Integer field is unboxed and widened to long for bindLong; null ones are skipped
        // and end up NULL.
        Integer sleepModel = crrepaSleep.getSleepModel();
        if (sleepModel != null){
            stmt.bindLong(6, sleepModel);
        }

        Integer dateYear = crrepaSleep.getDateYear();
        if (dateYear != null){
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = crrepaSleep.getDateMonth();
        if (dateMonth != null){
            stmt.bindLong(8, dateMonth);
        }

        Integer dateWeek = crrepaSleep.getDateWeek();
        if (dateWeek != null){
            stmt.bindLong(9, dateWeek);
        }

        Integer dateDay = crrepaSleep.getDateDay();
        if (dateDay != null){
            stmt.bindLong(10, dateDay);
        }

        Integer upload = crrepaSleep.getUpload();
        if (upload != null){
            stmt.bindLong(11, upload);
        }

        Integer dateHour = crrepaSleep.getDateHour();
        if (dateHour != null){
            stmt.bindLong(12, dateHour);
        }

        Integer dateMin = crrepaSleep.getDateMin();
        if (dateMin != null){
            stmt.bindLong(13, dateMin);
        }

        Integer totalSleepTime = crrepaSleep.getTotalSleepTime();
        if (totalSleepTime != null){
            stmt.bindLong(14, totalSleepTime);
        }

        Integer totalTime = crrepaSleep.getTotalTime();
        if (totalTime != null){
            stmt.bindLong(15, totalTime);
        }

        Integer light = crrepaSleep.getLight();
        if (light != null){
            stmt.bindLong(16, light);
        }

        Integer deep = crrepaSleep.getDeep();
        if (deep != null){
            stmt.bindLong(17, deep);
        }

        Integer sober = crrepaSleep.getSober();
        if (sober != null){
            stmt.bindLong(18, sober);
        }

        Integer wakeUpNumber = crrepaSleep.getWakeUpNumber();
        if (wakeUpNumber != null){
            stmt.bindLong(19, wakeUpNumber);
        }

        // Text columns from index 20 to 23 follow the same skip-if-null rule, so an empty string
        // is stored as-is while null becomes NULL.
        String sleepList = crrepaSleep.getSleepList();
        if(sleepList != null){
            stmt.bindString(20, sleepList);
        }

        String data = crrepaSleep.getData();
        if(data != null){
            stmt.bindString(21, data);
        }

        String reserve0 = crrepaSleep.getReserve0();
        if (reserve0 != null){
            stmt.bindString(22, reserve0);
        }

        String reserve1 = crrepaSleep.getReserve1();
        if (reserve1 != null){
            stmt.bindString(23, reserve1);
        }

    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two must bind
     * identical indexes, or rows written through one path would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CRREPASleep crrepaSleep) {
        // Cleared for the same reason as in the other overload: unbound slots must be NULL, not
        // leftovers.
        stmt.clearBindings();

        Long id = crrepaSleep.getId();
        if(id != null){
            stmt.bindLong(1, id);
        }

        String mid = crrepaSleep.getMid();
        if (mid != null){
            stmt.bindString(2, mid);
        }

        String bleMac = crrepaSleep.getBleMac();
        if(bleMac != null){
            stmt.bindString(3, bleMac);
        }

        String date = crrepaSleep.getDate();
        if(date != null){
            stmt.bindString(4, date);
        }

        Boolean subsection = crrepaSleep.getSubsection();
        if (subsection != null){
            stmt.bindLong(5, subsection ? 1l : 0l);
        }

        Integer sleepModel = crrepaSleep.getSleepModel();
        if (sleepModel != null){
            stmt.bindLong(6, sleepModel);
        }

        Integer dateYear = crrepaSleep.getDateYear();
        if (dateYear != null){
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = crrepaSleep.getDateMonth();
        if (dateMonth != null){
            stmt.bindLong(8, dateMonth);
        }

        Integer dateWeek = crrepaSleep.getDateWeek();
        if (dateWeek != null){
            stmt.bindLong(9, dateWeek);
        }

        Integer dateDay = crrepaSleep.getDateDay();
        if (dateDay != null){
            stmt.bindLong(10, dateDay);
        }

        Integer upload = crrepaSleep.getUpload();
        if (upload != null){
            stmt.bindLong(11, upload);
        }

        Integer dateHour = crrepaSleep.getDateHour();
        if (dateHour != null){
            stmt.bindLong(12, dateHour);
        }

        Integer dateMin = crrepaSleep.getDateMin();
        if (dateMin != null){
            stmt.bindLong(13, dateMin);
        }

        Integer totalSleepTime = crrepaSleep.getTotalSleepTime();
        if (totalSleepTime != null){
            stmt.bindLong(14, totalSleepTime);
        }

        Integer totalTime = crrepaSleep.getTotalTime();
        if (totalTime != null){
            stmt.bindLong(15, totalTime);
        }

        Integer light = crrepaSleep.getLight();
        if (light != null){
            stmt.bindLong(16, light);
        }

        Integer deep = crrepaSleep.getDeep();
        if (deep != null){
            stmt.bindLong(17, deep);
        }

        Integer sober = crrepaSleep.getSober();
        if (sober != null){
            stmt.bindLong(18, sober);
        }

        Integer wakeUpNumber = crrepaSleep.getWakeUpNumber();
        if (wakeUpNumber != null){
            stmt.bindLong(19, wakeUpNumber);
        }

        String sleepList = crrepaSleep.getSleepList();
        if(sleepList != null){
            stmt.bindString(20, sleepList);
        }

        String data = crrepaSleep.getData();
        if(data != null){
            stmt.bindString(21, data);
        }

        String reserve0 = crrepaSleep.getReserve0();
        if (reserve0 != null){
            stmt.bindString(22, reserve0);
        }

        String reserve1 = crrepaSleep.getReserve1();
        if (reserve1 != null){
            stmt.bindString(23, reserve1);
        }
    }

    /**
     * The key sits in the first column of the row slice that starts at offset; a NULL there yields
     * a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the row slice starting at offset, turning every NULL column into a
     * null field rather than 0 or an empty string.
     */
    @Override
    public CRREPASleep readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in column order 0 to 22, so this list must match the
        // constructor's parameter order as well as the table layout.
        CRREPASleep crrepaSleep = new CRREPASleep(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //id 0
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //mid 1
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //bleMac 2
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //date 3
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, //subsection 4
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), //sleepModel 5
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), //dateYear 6
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), //dateMonth 7
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), //dateWeek 8
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), //dateDay 9
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),//upload 10
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), //dateHour 11
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), //dateMin 12
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), //totalSleepTime 13
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), //totalTime 14
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), //light 15
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), //deep 16
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), //sober 17
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), //wakeUpNumber 18
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), //sleepList 19
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), //data 20
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), //reserve0 21
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) //reserve1 22
        );

        return crrepaSleep;
    }

    /**
     * Refills an existing entity from the row instead of allocating one, reading the same columns
     * at the same offsets as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, CRREPASleep crrepaSleep, int offset) {
        // Every field is overwritten, including id, so a NULL column clears a value the entity
        // held before.
        crrepaSleep.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); //id 0
        crrepaSleep.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); //mid 1
        crrepaSleep.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); //bleMac 2
        crrepaSleep.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); //date 3
        // Any non-zero stored value reads back as true, so 1 gives true, 0 gives false, and a
        // value such as 2 would also give true.
        crrepaSleep.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0); //subsection 4
        crrepaSleep.setSleepModel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)); //sleepModel 5
        crrepaSleep.setDateYear(cursor.isNull(offset+6) ? null : cursor.getInt(offset + 6)); //dateYear 6
        crrepaSleep.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7)); //dateMonth 7
        crrepaSleep.setDateWeek(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8)); //dateWeek 8
        crrepaSleep.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9)); //dateDay 9
        // Read with getInt like the other INTEGER columns, so a stored value is returned as an
        // int.
        crrepaSleep.setUpload(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));//upload 10
        crrepaSleep.setDateHour(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11)); //dateHour 11
        crrepaSleep.setDateMin(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12)); //dateMin 12
        crrepaSleep.setTotalSleepTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13)); //totalSleepTime 13
        crrepaSleep.setTotalTime(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14)); //totalTime 14
        crrepaSleep.setLight(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15)); //light 15
        crrepaSleep.setDeep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16)); //deep 16
        crrepaSleep.setSober(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17)); //sober 17
        crrepaSleep.setWakeUpNumber(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18)); //wakeUpNumber 18
        // Text columns from 19 to 22 come back as strings, or null when the column is NULL.
        crrepaSleep.setSleepList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)); //sleepList 19
        crrepaSleep.setData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)); //data 20
        crrepaSleep.setReserve0(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21)); //reserve0 21
        crrepaSleep.setReserve1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22)); //reserve1 22
    }

    /**
     * Called after an insert with the row id SQLite assigned; writing it into the entity lets
     * later getKey and hasKey calls see it. For example, inserting an entity with id null that
     * lands as row 42 leaves getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(CRREPASleep entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(CRREPASleep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this reads entity.getId() without a null check, so callers must pass a
     * non-null entity; it reports false only when the id itself is null.
     */
    @Override
    public boolean hasKey(CRREPASleep entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base class to run updates on stored rows of this type, not just
     * inserts and deletes.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
