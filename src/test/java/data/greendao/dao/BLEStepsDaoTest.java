/*
 * Checks that BLESteps rows survive a round trip through a greenDAO session opened the way the app
 * opens osport.db, and that upgrading from the previous schema keeps the old rows. Each test opens
 * the database through MyDBMigrationHelper and wraps its writable database in a DaoMaster session.
 * The upgrade test first writes an older table directly with SQLiteDatabase and stamps it one
 * version below DaoMaster.SCHEMA_VERSION, so the helper finds an older database when it opens it.
 */
package data.greendao.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dradanor.osportplus.data.MyDBMigrationHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import data.greendao.bean.BLESteps;

/** osport.db as the previous version opens it: MyDBMigrationHelper, DaoMaster, DaoSession. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLEStepsDaoTest {

    private DaoSession open() {
        MyDBMigrationHelper helper = new MyDBMigrationHelper(RuntimeEnvironment.getApplication(), "osport.db", null);
        return new DaoMaster(helper.getWritableDb()).newSession();
    }

    @Test
    public void insertedRowsComeBackThroughTheSession() {
        DaoSession session = open();
        BLESteps day = new BLESteps(null, "m1", "AA:BB", "2020-05-04", 2020, 5, 19, 4, null, 0,
                false, null, 8000, 5600.5f, 300.25f, null, null, null);
        session.getBLEStepsDao().insert(day);
        // This second row has the same device and date but is marked as history, so the History ==
        // false filter below must leave it out and return exactly one row.
        session.getBLEStepsDao().insert(new BLESteps(null, "m1", "AA:BB", "2020-05-04", 2020, 5, 19, 4, 9, 0,
                true, true, 700, 490f, 26f, null, null, null));
        // The insert writes the generated key back onto the entity, which the later id comparison
        // relies on.
        assertNotNull(day.getId());

        session.clear();
        List<BLESteps> rows = open().getBLEStepsDao().queryBuilder()
                .where(BLEStepsDao.Properties.History.eq(false)).list();
        assertEquals(1, rows.size());
        BLESteps row = rows.get(0);
        // A different object with the same id shows that the row was read back from the database,
        // not handed back from a session's cache.
        assertNotSame(day, row);
        assertEquals(day.getId(), row.getId());
        assertEquals("AA:BB", row.getBleMac());
        assertEquals("2020-05-04", row.getDate());
        assertEquals(19, (int) row.getDateWeek());
        // The hour was inserted as null, and it must stay null rather than become 0.
        assertNull(row.getDateHour());
        assertFalse(row.getHistory());
        assertEquals(8000, (int) row.getSteps());
        // A delta of 0 demands exact float equality, which these binary-exact values allow.
        assertEquals(5600.5f, row.getDistance(), 0f);
        assertEquals(300.25f, row.getCalorie(), 0f);
    }

    @Test
    public void upgradeKeepsTheOldRowsAndAddsTheNewColumnsAndTables() {
        // A database of the schema before: one table, without the HISTORY columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("osport.db"), null);
        // This is the older table layout, with only three data columns and no HISTORY column.
        old.execSQL("CREATE TABLE \"Ble_Steps_Table\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"BLE_MAC\" TEXT, \"DATE\" TEXT, \"STEPS\" INTEGER)");
        old.execSQL("INSERT INTO \"Ble_Steps_Table\" (\"BLE_MAC\", \"DATE\", \"STEPS\") VALUES (?, ?, ?)",
                new Object[]{"AA:BB", "2019-12-31", 4321});
        // One below the current version, so the helper must upgrade this file instead of treating
        // it as current.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DaoSession session = open();
        BLESteps row = session.getBLEStepsDao().queryBuilder().unique();
        assertEquals("AA:BB", row.getBleMac());
        assertEquals(4321, (int) row.getSteps());
        // The upgrade adds the HISTORY column, and the old row has no value in it.
        assertNull(row.getHistory());
        // count() would throw if the upgrade had not created this table, so an empty count proves
        // the table exists.
        assertEquals(0, session.getSleep2503Dao().count());
    }
}
