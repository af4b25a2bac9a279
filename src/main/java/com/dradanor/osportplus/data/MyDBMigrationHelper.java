/*
 * On a schema upgrade, creates any missing tables, then compares each DAO's properties with the
 * columns its table already has and appends the absent ones, so the stored rows stay.
 */
package com.dradanor.osportplus.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.HashSet;
import java.util.Set;

import data.greendao.dao.DaoMaster;

/**
 * Opens osport.db. Unlike DaoMaster.DevOpenHelper, a schema upgrade keeps the stored rows: the
 * tables a newer schema adds are created and the columns it adds are appended to the old tables.
 */
public class MyDBMigrationHelper extends DaoMaster.OpenHelper {

    public MyDBMigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag makes each CREATE TABLE skip a table that exists, so only new tables are
        // made and old rows are kept.
        DaoMaster.createAllTables(db, true);
        // The session only lists the DAOs. oldVersion and newVersion are not read here, so the
        // live schema decides what is added.
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession(IdentityScopeType.None).getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            for (Property property : dao.getProperties()) {
                // Only absent columns are added, and rows already stored get NULL in each new
                // column.
                if (!columns.contains(property.columnName)) {
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \""
                            + property.columnName + "\" " + columnType(property.type));
                }
            }
        }
    }

    /**
     * For example, String gives TEXT and Float gives REAL, while Boolean, Long and any other type
     * fall through to INTEGER.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Float.class || type == Double.class || type == float.class || type == double.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
