/*
 * Builds a database at the old app's path, then starts MigrateLocalDataActivity and checks what
 * ends up in the new tables. The first test creates greenDAO-shaped old tables holding a device, a
 * sport day with one item, a daily goal and a weight entry. It also checks that
 * OldDataManager.isNeedMigrateLocalData is false before the file exists, true once it does and
 * false again after migration. The second test writes two raw tables by SQL, one of them an
 * activity with no heart-rate samples. Both poll, idling the main looper and sleeping 10 ms up to
 * 1000 times, until the activity finishes.
 */
package com.vallelia.veryfitpro.data.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoal;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightData;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightDataDao;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * An old database left by the earlier app version is found and moved into the new tables.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDataMigrationTest {

    /**
     * Stored with the old device row; the migrated sport row is expected to carry it.
     */
    private static final String OLD_MAC = "C1:00:00:00:00:0A";

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        OldDeviceSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // Empties the new tables so the single rows expected below are the migrated ones.
        ProHealthDataManager.deleteAllHealthData();
    }

    private static void buildOldDatabase(String path) {
        // SQLiteDatabase.openOrCreateDatabase does not create missing directories, so the parent
        // is made first.
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        StandardDatabase database = new StandardDatabase(db);
        // greenDAO's false here means a plain CREATE TABLE without IF NOT EXISTS.
        OldBasicInfosDao.createTable(database, false);
        OldHealthSportDao.createTable(database, false);
        OldHealthSportItemDao.createTable(database, false);
        OldDailyGoalDao.createTable(database, false);
        OldWeightDataDao.createTable(database, false);
        DaoSession session = new DaoMaster(db).newSession();
        // The sport and item rows below share the first value 7 with this row, and the migrated
        // sport is expected to carry OLD_MAC.
        session.getOldBasicInfosDao().insert(new OldBasicInfos(7, 101, OLD_MAC, "old band", 0, 1, 0, 0, 0, 0, 80));
        // 4321 is the total step count the migrated sport row is expected to keep.
        session.getOldHealthSportDao().insert(new OldHealthSport(7, false, 1, 2019, 3, 4, 4321, 200, 3000, 50, 0, 15,
                ProDbUtils.getDate(2019, 3, 4)));
        // the item table keys its rows by the device id as well, and its dates carry 1900 more years
        session.getOldHealthSportItemDao().insert(new OldHealthSportItem(7, false, 120, 5, 6, 70, ProDbUtils.getDate(2019 + 1900, 3, 4, 8, 0, 0)));
        // the weight columns of the old goal table are swapped: metric weight sits in goal_inch_weight
        session.getOldDailyGoalDao().insert(new OldDailyGoal("20190304", 8000, 450, "65", "143"));
        // The key is the timestamp string of 07:30 on 4 March 2019; the migrated weight is
        // expected at 70.5 with hour 7.
        session.getOldWeightDataDao().insert(new OldWeightData(String.valueOf(ProDbUtils.dateToStamp(2019, 3, 4, 7, 30, 0)),
                "20190304", "073000", "70.5", "71.0", "1"));
        // Closed so the migration opens the file on its own.
        db.close();
    }

    @Test
    public void oldLocalDatabaseIsMigratedByTheMigrationScreen() throws Exception {
        // No file at the old path yet, so nothing needs migrating.
        assertFalse(OldDataManager.isNeedMigrateLocalData());
        buildOldDatabase(OldDataManager.getOldLocalDbPath());
        assertTrue(OldDataManager.isNeedMigrateLocalData());

        // the launch screen opens the migration screen, which moves the data and closes
        MigrateLocalDataActivity activity = Robolectric.buildActivity(MigrateLocalDataActivity.class).setup().get();
        // Waits up to about 10 s of real time: 1000 rounds of one idle and a 10 ms sleep.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.migrate_local_data_success), ShadowToast.getTextOfLatestToast());
        assertFalse(OldDataManager.isNeedMigrateLocalData());

        // The ignore-MAC presenter is used since no band is bound in this test; rows are read
        // whatever MAC they carry.
        List<ProHealthSport> sports = ProHealthSportDataPresenter.getIgnoreMacAddressPresenter().get(2019, 3, 4);
        assertEquals(1, sports.size());
        assertEquals(4321, sports.get(0).getTotalStepCount());
        assertEquals(OLD_MAC, sports.get(0).getMacAddress());
        assertEquals(1, ProHealthSportItemDataPresenter.getIgnoreMacAddressPresenter().get(2019, 3, 4).size());

        ProDailyGoal goal = ProHealthDataManager.getProDailyGoalByDay(2019, 3, 4);
        assertNotNull(goal);
        assertEquals(8000, goal.step);
        // 65 comes from the goal_inch_weight column and 143 from the other weight column, matching
        // the swap noted above.
        assertEquals(65f, goal.metricWeight, 0.01f);
        assertEquals(143f, goal.inchWeight, 0.01f);

        // the goal of the same day leaves the weight entry in place
        ProWeightData weight = ProHealthDataManager.getProWeightByDay(2019, 3, 4);
        assertNotNull(weight);
        assertEquals(70.5f, weight.currentWeight, 0.01f);
        assertEquals(7, weight.hour);
    }

    @Test
    public void oldIosActivityWithoutHeartRateIsMigrated() throws Exception {
        // Only the raw SQL tables below are created here, with no greenDAO tables.
        String path = OldDataManager.getOldLocalDbPath();
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE t_and_weight_data (time_string INTEGER, weight_value_cn REAL)");
        db.execSQL("CREATE TABLE t_active_data (smart_device_id TEXT, time_string INTEGER, hr_data_interval_minute INTEGER,"
                + " type INTEGER, step INTEGER, durations INTEGER, calories INTEGER, distance INTEGER, avg_hr_value INTEGER,"
                + " max_hr_value INTEGER, burn_fat_mins INTEGER, aerobic_mins INTEGER, limit_mins INTEGER, hr_value TEXT)");
        // an activity recorded without heart-rate samples: hr_value stays null
        db.execSQL("INSERT INTO t_active_data VALUES ('C1000000000B', ?, 5, 1, 3000, 1800, 120, 2000, 0, 0, 0, 0, 0, NULL)",
                new Object[]{ProDbUtils.getDate(2019, 3, 4, 8, 0, 0).getTime() / 1000});
        db.close();

        MigrateLocalDataActivity activity = Robolectric.buildActivity(MigrateLocalDataActivity.class).setup().get();
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        // The activity's 1800 durations arrive even though hr_value was null.
        assertEquals(1800, ProHealthActivityDataPresenter.getIgnoreMacAddressPresenter().get(2019, 3, 4).get(0).getDurations());
    }
}
