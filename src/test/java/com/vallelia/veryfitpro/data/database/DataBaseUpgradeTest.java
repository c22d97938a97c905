/*
 * Checks that a version 1 database, hand-built on disk, is upgraded in place when the app first
 * opens it. setUp discards the app's cached database instance through reflection, so the next data
 * access opens the file again. The test builds the old schema from the current one by dropping the
 * seven tables that changed and recreating the three narrower ones. It inserts one old sleep row,
 * marks the file as version 1, and closes it. It then reads that row through the app, and writes
 * rows that use the new columns and tables to prove they exist.
 */
package com.vallelia.veryfitpro.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * A version 1 database (before the SpO2, per-second heart rate and swimming tables and the later
 * sleep and heart rate columns) is upgraded in place when the app opens it, keeping its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseUpgradeTest {

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        // the database is opened once per process; drop the instance so this test opens it anew
        Field instance = DataBaseConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DataBaseConfig old = (DataBaseConfig) instance.get(null);
        if (old != null) {
            // The old connection is closed before the reference is dropped, so the test can delete
            // and rebuild the file without an open handle.
            old.getDaoSession().getDatabase().close();
        }
        instance.set(null, null);
    }

    @Test
    public void version1DatabaseIsUpgradedKeepingItsRows() {
        // This is the same name and path the app opens, so the upgrade runs on this file.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseConfig.DB_NAME);
        file.getParentFile().mkdirs();
        // Any file left from an earlier run is deleted, so the schema is built from empty.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // version 1: every table but the four added in version 2, and narrower sleep and heart rate tables
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        // Seven tables are dropped. The four added in version 2 stay absent, and the three below
        // are recreated without their later columns.
        for (String table : new String[]{"PRO_HEALTH_SP_O2", "PRO_HEALTH_SP_O2_ITEM", "PRO_HEALTH_HEART_RATE_SECOND",
                "PRO_HEALTH_SWIMMING", "PRO_HEALTH_SLEEP", "PRO_HEALTH_SLEEP_ITEM", "PRO_HEALTH_HEART_RATE"}) {
            db.execSQL("DROP TABLE \"" + table + "\"");
        }
        // the version 1 sleep table has no end time and no score
        db.execSQL("CREATE TABLE \"PRO_HEALTH_SLEEP\" (\"IS_UPLOADED\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"MAC_ADDRESS\" TEXT,\"YEAR\" INTEGER NOT NULL ,\"MONTH\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,"
                + "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ,\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ,\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ,"
                + "\"AWAKE_COUNT\" INTEGER NOT NULL ,\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ,\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ,\"DATE\" INTEGER)");
        db.execSQL("CREATE TABLE \"PRO_HEALTH_SLEEP_ITEM\" (\"IS_UPLOADED\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"MAC_ADDRESS\" TEXT,\"YEAR\" INTEGER NOT NULL ,\"MONTH\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,"
                + "\"OFFSET_MINUTE\" INTEGER NOT NULL ,\"SLEEP_STATUS\" INTEGER NOT NULL ,\"DATE\" INTEGER)");
        // The version 1 heart rate table holds only the id, address and date columns.
        db.execSQL("CREATE TABLE \"PRO_HEALTH_HEART_RATE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MAC_ADDRESS\" TEXT ,"
                + "\"YEAR\" INTEGER NOT NULL ,\"MONTH\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,\"DATE\" INTEGER)");
        ContentValues sleep = new ContentValues();
        sleep.put("IS_UPLOADED", 0);
        // The device address comes from the presenter. The new rows below use the same address.
        String mac = ProHealthSleepDataPresenter.getPresenter().getDeviceMacAddress();
        sleep.put("MAC_ADDRESS", mac);
        sleep.put("YEAR", 2020);
        sleep.put("MONTH", 5);
        sleep.put("DAY", 6);
        sleep.put("TOTAL_SLEEP_MINUTES", 400);
        sleep.put("LIGHT_SLEEP_COUNT", 1);
        sleep.put("DEEP_SLEEP_COUNT", 1);
        sleep.put("AWAKE_COUNT", 0);
        sleep.put("LIGHT_SLEEP_MINUTES", 250);
        sleep.put("DEEP_SLEEP_MINUTES", 150);
        // The date column stores the millisecond time of the day's Date.
        sleep.put("DATE", ProDbUtils.getDate(2020, 5, 6).getTime());
        db.insert("PRO_HEALTH_SLEEP", null, sleep);
        // Marking the file as version 1 and closing it means the app opens it on its own and finds
        // an older version.
        db.setVersion(1);
        db.close();

        // This is the first data access since setUp, so it reopens the database and runs the
        // upgrade.
        List<ProHealthSleep> sleeps = ProHealthDataManager.getProHealthSleepByDay(2020, 5, 6);
        assertEquals(1, sleeps.size());
        assertEquals(400, sleeps.get(0).getTotalSleepMinutes());
        // The old row reads 0 in the end-hour column, which did not exist in version 1.
        assertEquals(0, sleeps.get(0).getSleepEndedTimeH());
        assertNull(ProHealthDataManager.getProHealthSpO2ByDay(2020, 5, 6));
        // The SpO2 and swimming tables are queried without error and are empty after the upgrade.
        assertEquals(0, ProHealthDataManager.getProHealthSwimmingAllData().size());

        // the added tables and columns take new rows
        ProHealthSleep newSleep = new ProHealthSleep();
        newSleep.setMacAddress(mac);
        newSleep.setYear(2020);
        newSleep.setMonth(5);
        newSleep.setDay(7);
        newSleep.setSleepEndedTimeH(6);
        newSleep.setSleepScore(80);
        newSleep.setDate(ProDbUtils.getDate(2020, 5, 7));
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(newSleep);
        // The score column exists after the upgrade, and a score of 80 is read back.
        assertEquals(80, ProHealthDataManager.getProHealthSleepByDay(2020, 5, 7).get(0).getSleepScore());
        ProHealthSpO2 spO2 = new ProHealthSpO2();
        spO2.setMacAddress(mac);
        spO2.setYear(2020);
        spO2.setMonth(5);
        spO2.setDay(7);
        spO2.setStartTime(60);
        spO2.setDate(ProDbUtils.getDate(2020, 5, 7));
        ProHealthSpO2DataPresenter.getPresenter().addOrUpdate(spO2);
        // The SpO2 table exists after the upgrade and keeps its start time of 60.
        assertEquals(60, ProHealthDataManager.getProHealthSpO2ByDay(2020, 5, 7).getStartTime());
    }
}
