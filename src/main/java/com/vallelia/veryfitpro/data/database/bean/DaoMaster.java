/*
 * Defines the database schema for the app's Pro and Old entity tables and is the entry point for
 * opening it. createAllTables and dropAllTables walk the same 44 DAO classes that the Database
 * constructor registers, so a DAO added to one list must be added to all three. An open helper
 * manages the file: on a fresh file onCreate builds every table, and on a version change
 * DevOpenHelper drops and rebuilds them. The DaoMaster then wraps the open database and hands out
 * DaoSession objects that share its database handle and per-DAO configuration map.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTraceDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivityDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUnitsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Schema version handed both to the open helper and to AbstractDaoMaster. When the version
     * stored in an existing database file differs from this value, Android's open helper calls
     * onUpgrade, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Issues each DAO's create statement in turn. With ifNotExists true an existing table is
        // left alone; with false, a table that already exists makes the statement fail.
        ProAppGpsTraceDao.createTable(db, ifNotExists);
        ProBodyDataDao.createTable(db, ifNotExists);
        ProDailyGoalDao.createTable(db, ifNotExists);
        ProHealthActivityDao.createTable(db, ifNotExists);
        ProHealthBloodPressedDao.createTable(db, ifNotExists);
        ProHealthBloodPressedItemDao.createTable(db, ifNotExists);
        ProHealthGpsDao.createTable(db, ifNotExists);
        ProHealthGpsItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateDao.createTable(db, ifNotExists);
        ProHealthHeartRateItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateSecondDao.createTable(db, ifNotExists);
        ProHealthSleepDao.createTable(db, ifNotExists);
        ProHealthSleepItemDao.createTable(db, ifNotExists);
        ProHealthSpO2Dao.createTable(db, ifNotExists);
        ProHealthSpO2ItemDao.createTable(db, ifNotExists);
        ProHealthSportDao.createTable(db, ifNotExists);
        ProHealthSportItemDao.createTable(db, ifNotExists);
        ProHealthSwimmingDao.createTable(db, ifNotExists);
        ProWeightDataDao.createTable(db, ifNotExists);
        // The remaining 25 calls create the Old tables next to the 19 Pro tables above, so both
        // sets live in the same database file.
        OldAlarmNotifyDao.createTable(db, ifNotExists);
        OldAppGpsTraceDao.createTable(db, ifNotExists);
        OldBasicInfosDao.createTable(db, ifNotExists);
        OldDailyGoalDao.createTable(db, ifNotExists);
        OldDisplayModeDao.createTable(db, ifNotExists);
        OldFindPhoneSwitchDao.createTable(db, ifNotExists);
        OldHealthActivityDao.createTable(db, ifNotExists);
        OldHealthBloodPressedDao.createTable(db, ifNotExists);
        OldHealthBloodPressedItemDao.createTable(db, ifNotExists);
        OldHealthGpsDao.createTable(db, ifNotExists);
        OldHealthGpsItemDao.createTable(db, ifNotExists);
        OldHealthHeartRateDao.createTable(db, ifNotExists);
        OldHealthHeartRateItemDao.createTable(db, ifNotExists);
        OldHealthSleepDao.createTable(db, ifNotExists);
        OldHealthSleepItemDao.createTable(db, ifNotExists);
        OldHealthSportDao.createTable(db, ifNotExists);
        OldHealthSportItemDao.createTable(db, ifNotExists);
        OldHeartRateIntervalDao.createTable(db, ifNotExists);
        OldLongSitDao.createTable(db, ifNotExists);
        OldMusicSwitchDao.createTable(db, ifNotExists);
        OldNotDisturbDao.createTable(db, ifNotExists);
        OldNoticeSwitchDao.createTable(db, ifNotExists);
        OldUnitsDao.createTable(db, ifNotExists);
        OldUserInfosDao.createTable(db, ifNotExists);
        OldWeightDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables table for table. DevOpenHelper passes ifExists true, so a table
        // that was never created is skipped instead of failing the drop.
        ProAppGpsTraceDao.dropTable(db, ifExists);
        ProBodyDataDao.dropTable(db, ifExists);
        ProDailyGoalDao.dropTable(db, ifExists);
        ProHealthActivityDao.dropTable(db, ifExists);
        ProHealthBloodPressedDao.dropTable(db, ifExists);
        ProHealthBloodPressedItemDao.dropTable(db, ifExists);
        ProHealthGpsDao.dropTable(db, ifExists);
        ProHealthGpsItemDao.dropTable(db, ifExists);
        ProHealthHeartRateDao.dropTable(db, ifExists);
        ProHealthHeartRateItemDao.dropTable(db, ifExists);
        ProHealthHeartRateSecondDao.dropTable(db, ifExists);
        ProHealthSleepDao.dropTable(db, ifExists);
        ProHealthSleepItemDao.dropTable(db, ifExists);
        ProHealthSpO2Dao.dropTable(db, ifExists);
        ProHealthSpO2ItemDao.dropTable(db, ifExists);
        ProHealthSportDao.dropTable(db, ifExists);
        ProHealthSportItemDao.dropTable(db, ifExists);
        ProHealthSwimmingDao.dropTable(db, ifExists);
        ProWeightDataDao.dropTable(db, ifExists);
        OldAlarmNotifyDao.dropTable(db, ifExists);
        OldAppGpsTraceDao.dropTable(db, ifExists);
        OldBasicInfosDao.dropTable(db, ifExists);
        OldDailyGoalDao.dropTable(db, ifExists);
        OldDisplayModeDao.dropTable(db, ifExists);
        OldFindPhoneSwitchDao.dropTable(db, ifExists);
        OldHealthActivityDao.dropTable(db, ifExists);
        OldHealthBloodPressedDao.dropTable(db, ifExists);
        OldHealthBloodPressedItemDao.dropTable(db, ifExists);
        OldHealthGpsDao.dropTable(db, ifExists);
        OldHealthGpsItemDao.dropTable(db, ifExists);
        OldHealthHeartRateDao.dropTable(db, ifExists);
        OldHealthHeartRateItemDao.dropTable(db, ifExists);
        OldHealthSleepDao.dropTable(db, ifExists);
        OldHealthSleepItemDao.dropTable(db, ifExists);
        OldHealthSportDao.dropTable(db, ifExists);
        OldHealthSportItemDao.dropTable(db, ifExists);
        OldHeartRateIntervalDao.dropTable(db, ifExists);
        OldLongSitDao.dropTable(db, ifExists);
        OldMusicSwitchDao.dropTable(db, ifExists);
        OldNotDisturbDao.dropTable(db, ifExists);
        OldNoticeSwitchDao.dropTable(db, ifExists);
        OldUnitsDao.dropTable(db, ifExists);
        OldUserInfosDao.dropTable(db, ifExists);
        OldWeightDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade unimplemented: a concrete subclass must decide what a
     * version change does, as DevOpenHelper does by wiping the tables.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors pin the helper to SCHEMA_VERSION, so callers cannot open the file
            // at another version.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the file has no schema yet, so tables are created without an
            // if-not-exists guard; a leftover table of the same name would make this throw.
            DaoMaster.createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, Pro and Old, with ifExists true, then rebuilds the empty schema
            // through onCreate. All stored rows are lost whatever the two version numbers are; for
            // example, a file at version 1 opened with SCHEMA_VERSION 2 ends up with 44 empty
            // tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and that is when onCreate or onUpgrade fires.
        // The helper itself is not kept, so the returned session is the caller's only handle.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a platform SQLiteDatabase in greenDAO's Database interface and delegates to the
        // main constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call lets the base class build that DAO's configuration into
        // daoConfigMap. A DAO left out here gets no entry, so sessions built from this master have
        // no configuration for it.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProAppGpsTraceDao.class);
        registerDaoClass(ProBodyDataDao.class);
        registerDaoClass(ProDailyGoalDao.class);
        registerDaoClass(ProHealthActivityDao.class);
        registerDaoClass(ProHealthBloodPressedDao.class);
        registerDaoClass(ProHealthBloodPressedItemDao.class);
        registerDaoClass(ProHealthGpsDao.class);
        registerDaoClass(ProHealthGpsItemDao.class);
        registerDaoClass(ProHealthHeartRateDao.class);
        registerDaoClass(ProHealthHeartRateItemDao.class);
        registerDaoClass(ProHealthHeartRateSecondDao.class);
        registerDaoClass(ProHealthSleepDao.class);
        registerDaoClass(ProHealthSleepItemDao.class);
        registerDaoClass(ProHealthSpO2Dao.class);
        registerDaoClass(ProHealthSpO2ItemDao.class);
        registerDaoClass(ProHealthSportDao.class);
        registerDaoClass(ProHealthSportItemDao.class);
        registerDaoClass(ProHealthSwimmingDao.class);
        registerDaoClass(ProWeightDataDao.class);
        // The Old registrations follow the Pro ones. Each must match a createTable and a dropTable
        // call above.
        registerDaoClass(OldAlarmNotifyDao.class);
        registerDaoClass(OldAppGpsTraceDao.class);
        registerDaoClass(OldBasicInfosDao.class);
        registerDaoClass(OldDailyGoalDao.class);
        registerDaoClass(OldDisplayModeDao.class);
        registerDaoClass(OldFindPhoneSwitchDao.class);
        registerDaoClass(OldHealthActivityDao.class);
        registerDaoClass(OldHealthBloodPressedDao.class);
        registerDaoClass(OldHealthBloodPressedItemDao.class);
        registerDaoClass(OldHealthGpsDao.class);
        registerDaoClass(OldHealthGpsItemDao.class);
        registerDaoClass(OldHealthHeartRateDao.class);
        registerDaoClass(OldHealthHeartRateItemDao.class);
        registerDaoClass(OldHealthSleepDao.class);
        registerDaoClass(OldHealthSleepItemDao.class);
        registerDaoClass(OldHealthSportDao.class);
        registerDaoClass(OldHealthSportItemDao.class);
        registerDaoClass(OldHeartRateIntervalDao.class);
        registerDaoClass(OldLongSitDao.class);
        registerDaoClass(OldMusicSwitchDao.class);
        registerDaoClass(OldNotDisturbDao.class);
        registerDaoClass(OldNoticeSwitchDao.class);
        registerDaoClass(OldUnitsDao.class);
        registerDaoClass(OldUserInfosDao.class);
        registerDaoClass(OldWeightDataDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so within one session, loading the same
        // row twice returns the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope; IdentityScopeType.None turns off that
        // per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
