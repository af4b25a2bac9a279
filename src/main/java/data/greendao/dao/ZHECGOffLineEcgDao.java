/*
 * Maps ZHECGOffLineEcg objects to a sixteen-column SQLite table keyed by an auto-increment id.
 * Each row holds identifier strings, separate date, time and date-time strings, two data strings,
 * and eleven integer readings and indexes. bindValues copies an entity's fields into a prepared
 * statement for AbstractDao's insert and update. readEntity and readKey rebuild an entity or its
 * key from a cursor row. Column position ties the parts together: a field's Properties ordinal is
 * its index in createTable, its bind position minus one, and its offset in readEntity. A null
 * field is written as NULL and read back as null.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.ZHECGOffLineEcg;

/** 
 * DAO for table "OffLineEcg_ZHECG_Table".
*/
public class ZHECGOffLineEcgDao extends AbstractDao<ZHECGOffLineEcg, Long> {

    /**
     * createTable and dropTable repeat this name as string literals, so changing the table name
     * means changing all three.
     */
    public static final String TABLENAME = "OffLineEcg_ZHECG_Table";

    /**
     * Properties of entity ZHECGOffLineEcg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key uses the column name "_id". When the entity's id is null it is left
         * unbound, and SQLite assigns the next AUTOINCREMENT value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * date, time and dateTime are plain TEXT. This DAO neither parses nor checks them, so
         * whatever string the entity holds is stored and returned unchanged.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        /**
         * Both data fields are single TEXT columns. Each is written and read as one whole string,
         * with no splitting or conversion here.
         */
        public final static Property EcgDataArr = new Property(6, String.class, "ecgDataArr", false, "ECG_DATA_ARR");
        public final static Property PpgDataArr = new Property(7, String.class, "ppgDataArr", false, "PPG_DATA_ARR");
        /**
         * From ordinal 8 on, every field is an Integer in an INTEGER column. Each is bound with
         * bindLong and read with getInt.
         */
        public final static Property EcgHR = new Property(8, Integer.class, "ecgHR", false, "ECG_HR");
        public final static Property EcgSBP = new Property(9, Integer.class, "ecgSBP", false, "ECG_SBP");
        public final static Property EcgDBP = new Property(10, Integer.class, "ecgDBP", false, "ECG_DBP");
        public final static Property HealthHrvIndex = new Property(11, Integer.class, "healthHrvIndex", false, "HEALTH_HRV_INDEX");
        public final static Property HealthFatigueIndex = new Property(12, Integer.class, "healthFatigueIndex", false, "HEALTH_FATIGUE_INDEX");
        public final static Property HealthLoadIndex = new Property(13, Integer.class, "healthLoadIndex", false, "HEALTH_LOAD_INDEX");
        public final static Property HealthBodyIndex = new Property(14, Integer.class, "healthBodyIndex", false, "HEALTH_BODY_INDEX");
        public final static Property HealtHeartIndex = new Property(15, Integer.class, "healtHeartIndex", false, "HEALT_HEART_INDEX");
    }


    public ZHECGOffLineEcgDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao. The one-argument constructor above omits it.
     */
    public ZHECGOffLineEcgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing. With false,
        // SQLite raises an error because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must equal the Properties ordinals, because bindValues and readEntity
        // address columns only by position.
        db.execSQL("CREATE TABLE " + constraint + "\"OffLineEcg_ZHECG_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"BLE_MAC\" TEXT," + // 2: bleMac
                "\"DATE\" TEXT," + // 3: date
                "\"TIME\" TEXT," + // 4: time
                "\"DATE_TIME\" TEXT," + // 5: dateTime
                "\"ECG_DATA_ARR\" TEXT," + // 6: ecgDataArr
                "\"PPG_DATA_ARR\" TEXT," + // 7: ppgDataArr
                "\"ECG_HR\" INTEGER," + // 8: ecgHR
                "\"ECG_SBP\" INTEGER," + // 9: ecgSBP
                "\"ECG_DBP\" INTEGER," + // 10: ecgDBP
                "\"HEALTH_HRV_INDEX\" INTEGER," + // 11: healthHrvIndex
                "\"HEALTH_FATIGUE_INDEX\" INTEGER," + // 12: healthFatigueIndex
                "\"HEALTH_LOAD_INDEX\" INTEGER," + // 13: healthLoadIndex
                "\"HEALTH_BODY_INDEX\" INTEGER," + // 14: healthBodyIndex
                "\"HEALT_HEART_INDEX\" INTEGER);");  // 15: healtHeartIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is ignored. With false, SQLite raises an error when
        // the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OffLineEcg_ZHECG_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZHECGOffLineEcg entity) {
        // Only non-null fields are bound below. Clearing first makes every skipped field NULL
        // instead of a value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Positions run from 1, so a field binds at its ordinal plus one: id at 1, ecgDataArr
            // at 7, ecgHR at 9, healtHeartIndex at 16.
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
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String ecgDataArr = entity.getEcgDataArr();
        if (ecgDataArr != null) {
            // The string is bound as given, with no length limit or transformation applied here.
            stmt.bindString(7, ecgDataArr);
        }
 
        String ppgDataArr = entity.getPpgDataArr();
        if (ppgDataArr != null) {
            stmt.bindString(8, ppgDataArr);
        }
 
        Integer ecgHR = entity.getEcgHR();
        if (ecgHR != null) {
            // Each Integer is widened to long for bindLong, which holds any int value exactly.
            stmt.bindLong(9, ecgHR);
        }
 
        Integer ecgSBP = entity.getEcgSBP();
        if (ecgSBP != null) {
            stmt.bindLong(10, ecgSBP);
        }
 
        Integer ecgDBP = entity.getEcgDBP();
        if (ecgDBP != null) {
            stmt.bindLong(11, ecgDBP);
        }
 
        Integer healthHrvIndex = entity.getHealthHrvIndex();
        if (healthHrvIndex != null) {
            stmt.bindLong(12, healthHrvIndex);
        }
 
        Integer healthFatigueIndex = entity.getHealthFatigueIndex();
        if (healthFatigueIndex != null) {
            stmt.bindLong(13, healthFatigueIndex);
        }
 
        Integer healthLoadIndex = entity.getHealthLoadIndex();
        if (healthLoadIndex != null) {
            stmt.bindLong(14, healthLoadIndex);
        }
 
        Integer healthBodyIndex = entity.getHealthBodyIndex();
        if (healthBodyIndex != null) {
            stmt.bindLong(15, healthBodyIndex);
        }
 
        Integer healtHeartIndex = entity.getHealtHeartIndex();
        if (healtHeartIndex != null) {
            stmt.bindLong(16, healtHeartIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZHECGOffLineEcg entity) {
        // This overload works on a raw Android SQLiteStatement rather than greenDAO's
        // DatabaseStatement. It must keep the same sixteen positions as the overload above, or
        // rows written through one path would not match the other.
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
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String ecgDataArr = entity.getEcgDataArr();
        if (ecgDataArr != null) {
            stmt.bindString(7, ecgDataArr);
        }
 
        String ppgDataArr = entity.getPpgDataArr();
        if (ppgDataArr != null) {
            stmt.bindString(8, ppgDataArr);
        }
 
        Integer ecgHR = entity.getEcgHR();
        if (ecgHR != null) {
            stmt.bindLong(9, ecgHR);
        }
 
        Integer ecgSBP = entity.getEcgSBP();
        if (ecgSBP != null) {
            stmt.bindLong(10, ecgSBP);
        }
 
        Integer ecgDBP = entity.getEcgDBP();
        if (ecgDBP != null) {
            stmt.bindLong(11, ecgDBP);
        }
 
        Integer healthHrvIndex = entity.getHealthHrvIndex();
        if (healthHrvIndex != null) {
            stmt.bindLong(12, healthHrvIndex);
        }
 
        Integer healthFatigueIndex = entity.getHealthFatigueIndex();
        if (healthFatigueIndex != null) {
            stmt.bindLong(13, healthFatigueIndex);
        }
 
        Integer healthLoadIndex = entity.getHealthLoadIndex();
        if (healthLoadIndex != null) {
            stmt.bindLong(14, healthLoadIndex);
        }
 
        Integer healthBodyIndex = entity.getHealthBodyIndex();
        if (healthBodyIndex != null) {
            stmt.bindLong(15, healthBodyIndex);
        }
 
        Integer healtHeartIndex = entity.getHealtHeartIndex();
        if (healtHeartIndex != null) {
            stmt.bindLong(16, healtHeartIndex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL yields null, not a numeric default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZHECGOffLineEcg readEntity(Cursor cursor, int offset) {
        // Each constructor argument comes from offset plus its ordinal. With offset 0, ecgHR is
        // column 8; with offset 2, it is column 10. Argument order must match the constructor's
        // parameter order.
        ZHECGOffLineEcg entity = new ZHECGOffLineEcg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ecgDataArr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ppgDataArr
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ecgHR
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ecgSBP
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // ecgDBP
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // healthHrvIndex
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // healthFatigueIndex
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // healthLoadIndex
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // healthBodyIndex
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // healtHeartIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZHECGOffLineEcg entity, int offset) {
        // Overwrites every field of the given object from the row. A NULL column sets that field
        // to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEcgDataArr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPpgDataArr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getInt reads values that bindValues stored from Integer fields, so they come back within
        // int range.
        entity.setEcgHR(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setEcgSBP(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEcgDBP(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setHealthHrvIndex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHealthFatigueIndex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHealthLoadIndex(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setHealthBodyIndex(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setHealtHeartIndex(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZHECGOffLineEcg entity, long rowId) {
        // Stores the row id chosen by SQLite into the entity and returns it. For example, a row id
        // of 42 makes getId() return 42 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZHECGOffLineEcg entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZHECGOffLineEcg entity) {
        // Needs a non-null entity, since it calls getId() directly. It is true only once an id has
        // been set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that this entity has setters. The in-place readEntity
        // overload uses those setters.
        return true;
    }
    
}
