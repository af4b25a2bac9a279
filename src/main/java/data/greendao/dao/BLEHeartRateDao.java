/*
 * Maps BLEHeartRate objects to and from a SQLite table of seventeen columns through greenDAO's
 * AbstractDao base class. createTable and dropTable manage the schema. The two bindValues
 * overloads copy entity fields into statement parameters. readKey and both readEntity methods
 * rebuild fields from cursor columns. One column order runs through all of them: the property with
 * ordinal n is bind index n+1 and cursor column offset+n. Changing a column means editing
 * Properties, the CREATE TABLE text, both binders and both readers together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.greendao.bean.BLEHeartRate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao操作心率实体类
 */
public class BLEHeartRateDao extends AbstractDao<BLEHeartRate, Long> {

	/**
	 * Table name shared by createTable and dropTable, which wrap it in double quotes in the
	 * generated SQL.
	 */
	public static final String TABLENAME = "Ble_HeartRate_Table";

	/**
	 * Properties of entity BLEHeartRate.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first Property argument is the ordinal that fixes the column position used by the
		 * binders and readers. The true flag marks id as the primary key, stored in column "_id".
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id"); // _id
		public final static Property Mid = new Property(1, String.class, "mid", false, "MID"); // 手环的硬件ID
		public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC"); // 手环的蓝牙Mac地址
		public final static Property Date = new Property(3, String.class, "date", false, "DATE"); // 年-月-日
		public final static Property DateTime = new Property(4, String.class, "dateTime", false, "DATE_TIME"); // 年-月-日 时:分:秒
		public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR"); // 年
		public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
		public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
		public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
		public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
		/**
		 * Upload is a nullable Integer, so a row can hold NULL here as well as any integer value.
		 */
		public final static Property Upload = new Property(10, Integer.class, "upload", false, "UPLOAD");
		/**
		 * Boolean properties such as this one and HistoryIntact are kept in INTEGER columns as 1
		 * or 0 and read back as true when non-zero.
		 */
		public final static Property History = new Property(11, Boolean.class, "history", false, "HISTORY"); // 写入数据库的数据是否是历史数据
		public final static Property HistoryIntact = new Property(12, Boolean.class, "historyIntact", false, "HISTORY_INTACT"); // 写入数据库的数据是否是完成状态的数据
		/**
		 * The Java field name is "HeartRate" with a capital H, and the entity accessors
		 * getHeartRate and setHeartRate follow it.
		 */
		public final static Property HeartRate = new Property(13, Integer.class, "HeartRate", false, "HEART_RATE");
		public final static Property Data = new Property(14, String.class, "data", false, "DATA");
		public final static Property Reserve0 = new Property(15, String.class, "reserve0", false, "RESERVE0");
		public final static Property Reserve1 = new Property(16, String.class, "reserve1", false, "RESERVE1");
	}

	/**
	 * Builds the DAO from table configuration alone, without a session.
	 */
	public BLEHeartRateDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Session-aware constructor; the session is passed straight to AbstractDao.
	 */
	public BLEHeartRateDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, the statement is a no-op on a database that already has the table
		// instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order here must match the Property ordinals. INTEGER PRIMARY KEY AUTOINCREMENT
		// makes SQLite assign increasing row ids that are not reused after deletes.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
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

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that is absent raises an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
		db.execSQL(sql);
	}

	/**
	 * greenDAO's own statement wrapper; bind indices are 1-based, so ordinal 0 (id) binds at 1 and
	 * ordinal 16 (reserve1) binds at 17.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, BLEHeartRate entity) {
		// Clearing first means any field skipped below is stored as NULL, not a value bound
		// earlier on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id stays unbound, so the INTEGER PRIMARY KEY column gets NULL and SQLite
		// generates the row id on insert.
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
			// SQLite has no boolean type, so true is written as 1L and false as 0L, matching the
			// != 0 test in the readers.
			stmt.bindLong(12, history ? 1L : 0L);
		}

		Boolean historyIntact = entity.getHistoryIntact();
		if (historyIntact != null) {
			stmt.bindLong(13, historyIntact ? 1L : 0L);
		}

		// Integers are widened to long for binding; for example, a heart rate of 72 is bound as
		// 72L at index 14.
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

	/**
	 * Overload for the platform SQLiteStatement; it must bind the same indices and conversions as
	 * the DatabaseStatement version, or rows written through the two paths would differ.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, BLEHeartRate entity) {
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
			stmt.bindLong(8, (long) dateWeek);
		}

		Integer dateDay = entity.getDateDay();
		if (dateDay != null) {
			stmt.bindLong(9, (long) dateDay);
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
			// Same 1/0 encoding as the other overload, written through an int cast.
			stmt.bindLong(12, (long) (history ? 1 : 0));
		}

		Boolean historyIntact = entity.getHistoryIntact();
		if (historyIntact != null) {
			stmt.bindLong(13, (long) (historyIntact ? 1 : 0));
		}

		Integer HeartRate = entity.getHeartRate();
		if (HeartRate != null) {
			stmt.bindLong(14, (long) HeartRate);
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

	/**
	 * The key is the first property, so it sits at column offset+0; a NULL there yields a null key
	 * instead of 0.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public BLEHeartRate readEntity(Cursor cursor, int offset) {
		// offset is the cursor column holding id, so with offset 0 HEART_RATE is read from column
		// 13. Each NULL column becomes a null field. The boolean columns use getShort(...) != 0,
		// so a stored 1 reads as true and 0 as false.
		BLEHeartRate entity = new BLEHeartRate( //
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
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, BLEHeartRate entity, int offset) {
		// Refills an existing entity in place using the same offsets as the constructor-based
		// reader, so the two readers must change together.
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
		entity.setHistory(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
		entity.setHistoryIntact(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
		entity.setHeartRate(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
		entity.setData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setReserve0(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setReserve1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
	}

	@Override
	protected final Long updateKeyAfterInsert(BLEHeartRate entity, long rowId) {
		// rowId is the id SQLite generated for the inserted row; storing it on the entity makes
		// later getKey and hasKey calls see it as persisted.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(BLEHeartRate entity) {
		// A null entity gives a null key instead of an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(BLEHeartRate entity) {
		// An entity is treated as stored once it has an id. Unlike getKey, there is no null check,
		// so a null entity throws NullPointerException.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true allows rows of this table to be changed through update calls, with
		// bindValues supplying the new column values.
		return true;
	}

}
