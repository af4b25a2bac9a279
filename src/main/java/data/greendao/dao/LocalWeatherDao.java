/*
 * Maps LocalWeather objects to rows of Local_Weather_Table for greenDAO's AbstractDao, which
 * drives the binding and reading methods during inserts, updates and loads. Fourteen columns are
 * laid out in createTable, and that order fixes Properties ordinals 0 to 13, statement parameters
 * 1 to 14 and cursor offsets 0 to 13. Unlike the nullable String columns, the primitive-typed
 * fields are declared NOT NULL, are always bound and are read without a null check. The boolean
 * isfuture travels as 1 or 0. Row ids flow back into the entity through updateKeyAfterInsert, and
 * getKey and hasKey expose them.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import data.greendao.bean.LocalWeather;

/** 
 * DAO for table "Local_Weather_Table".
*/
public class LocalWeatherDao extends AbstractDao<LocalWeather, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out
     * separately.
     */
    public static final String TABLENAME = "Local_Weather_Table";

    /**
     * Properties of entity LocalWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class marks a primitive field. Such columns are created NOT NULL and bound without a
         * null check, unlike String columns.
         */
        public final static Property CityId = new Property(1, int.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property CountryName = new Property(3, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property CurrTemp = new Property(4, double.class, "currTemp", false, "CURR_TEMP");
        public final static Property MaxTemp = new Property(5, double.class, "maxTemp", false, "MAX_TEMP");
        public final static Property MinTemp = new Property(6, double.class, "minTemp", false, "MIN_TEMP");
        public final static Property WeatherCode = new Property(7, int.class, "weatherCode", false, "WEATHER_CODE");
        public final static Property WeatherName = new Property(8, String.class, "weatherName", false, "WEATHER_NAME");
        public final static Property WeatherDescribe = new Property(9, String.class, "weatherDescribe", false, "WEATHER_DESCRIBE");
        public final static Property Latitude = new Property(10, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(11, double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(12, String.class, "date", false, "DATE");
        /**
         * SQLite has no boolean type, so this Java boolean is kept in an INTEGER column as 0 or 1.
         */
        public final static Property Isfuture = new Property(13, boolean.class, "isfuture", false, "ISFUTURE");
    }


    public LocalWeatherDao(DaoConfig config) {
        super(config);
    }
    
    public LocalWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is placed exactly on the primitive-typed columns (cityId, the three
        // temperatures, weatherCode, latitude, longitude, isfuture), so binding them
        // unconditionally never breaks the schema. _id still auto-assigns when bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Local_Weather_Table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY_ID\" INTEGER NOT NULL," + // 1: cityId
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"COUNTRY_NAME\" TEXT," + // 3: countryName
                "\"CURR_TEMP\" REAL NOT NULL," + // 4: currTemp
                "\"MAX_TEMP\" REAL NOT NULL," + // 5: maxTemp
                "\"MIN_TEMP\" REAL NOT NULL," + // 6: minTemp
                "\"WEATHER_CODE\" INTEGER NOT NULL," + // 7: weatherCode
                "\"WEATHER_NAME\" TEXT," + // 8: weatherName
                "\"WEATHER_DESCRIBE\" TEXT," + // 9: weatherDescribe
                "\"LATITUDE\" REAL NOT NULL," + // 10: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 11: longitude
                "\"DATE\" TEXT," + // 12: date
                "\"ISFUTURE\" INTEGER NOT NULL);");  // 13: isfuture
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, a missing table causes an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Local_Weather_Table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalWeather entity) {
        // Clearing makes every parameter left unbound below NULL. Only the id and the four String
        // fields can be skipped, so only those can end up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Primitive fields have no null state, so whatever the getter returns, 0 included, is
        // written.
        stmt.bindLong(2, entity.getCityId());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(4, countryName);
        }
 
        // Temperatures and later the coordinates are bound as REAL doubles at full precision.
        stmt.bindDouble(5, entity.getCurrTemp());
 
        stmt.bindDouble(6, entity.getMaxTemp());
 
        stmt.bindDouble(7, entity.getMinTemp());
 
        stmt.bindLong(8, entity.getWeatherCode());
 
        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(9, weatherName);
        }
 
        String weatherDescribe = entity.getWeatherDescribe();
        if (weatherDescribe != null) {
            stmt.bindString(10, weatherDescribe);
        }
 
        stmt.bindDouble(11, entity.getLatitude());
 
        stmt.bindDouble(12, entity.getLongitude());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        // true becomes 1 and false 0, fitting the INTEGER NOT NULL column.
        stmt.bindLong(14, entity.getIsfuture() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; indexes, null checks
     * and the 1/0 boolean mapping must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalWeather entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getCityId());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(4, countryName);
        }
 
        stmt.bindDouble(5, entity.getCurrTemp());
 
        stmt.bindDouble(6, entity.getMaxTemp());
 
        stmt.bindDouble(7, entity.getMinTemp());
 
        stmt.bindLong(8, entity.getWeatherCode());
 
        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(9, weatherName);
        }
 
        String weatherDescribe = entity.getWeatherDescribe();
        if (weatherDescribe != null) {
            stmt.bindString(10, weatherDescribe);
        }
 
        stmt.bindDouble(11, entity.getLatitude());
 
        stmt.bindDouble(12, entity.getLongitude());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        stmt.bindLong(14, entity.getIsfuture() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalWeather readEntity(Cursor cursor, int offset) {
        // Only the id and String columns are checked with isNull; the others are read directly
        // because the schema forbids NULL in them. isfuture is true for any nonzero stored value,
        // so 1 reads back true and 0 false.
        LocalWeather entity = new LocalWeather( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // countryName
            cursor.getDouble(offset + 4), // currTemp
            cursor.getDouble(offset + 5), // maxTemp
            cursor.getDouble(offset + 6), // minTemp
            cursor.getInt(offset + 7), // weatherCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weatherName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weatherDescribe
            cursor.getDouble(offset + 10), // latitude
            cursor.getDouble(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date
            cursor.getShort(offset + 13) != 0 // isfuture
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalWeather entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, in the same order and
        // with the same null handling as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrTemp(cursor.getDouble(offset + 4));
        entity.setMaxTemp(cursor.getDouble(offset + 5));
        entity.setMinTemp(cursor.getDouble(offset + 6));
        entity.setWeatherCode(cursor.getInt(offset + 7));
        entity.setWeatherName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeatherDescribe(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.getDouble(offset + 10));
        entity.setLongitude(cursor.getDouble(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsfuture(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalWeather entity, long rowId) {
        // After an insert, stores SQLite's row id, which equals _id as an INTEGER PRIMARY KEY,
        // into the entity so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalWeather entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalWeather entity) {
        // True only once an id is set, for example after insert; expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this entity type.
        return true;
    }
    
}
