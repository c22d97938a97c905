/*
 * Opens the app's greenDAO database once and hands out one shared DaoSession. getInstance is
 * synchronized, and on its first call it builds the open helper, opens a writable database and
 * creates a session with identity scope None. With that scope, entities are not cached per
 * session. The nested helper creates the tables on a new install and runs a migration when
 * upgrading from version 1. resetTableData wipes the data by dropping and recreating every table.
 */
package com.vallelia.veryfitpro.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Dao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDao;
import com.vallelia.veryfitpro.data.database.util.DBMigHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DataBaseConfig {

    private static DataBaseConfig instance;

    private DaoSession daoSession;
    public static final String DB_NAME = "veryfitPro3_0.db";

    private DataBaseConfig() {

    }

    public static synchronized DataBaseConfig getInstance() {
        if (instance == null) {
            instance = new DataBaseConfig();
            // init runs inside the synchronized method, so the first caller's thread opens the
            // database before any caller gets the instance.
            instance.init();
        }
        return instance;
    }

    private void init() {
        ProDbOpenHelper helper = new ProDbOpenHelper(IdoApp.getAppContext(), DB_NAME, null);
        // Getting the writable database is the step that makes the helper call onCreate or
        // onUpgrade when they are needed.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }


    /**
     * Erases the data in every table, and does nothing when no session exists.
     */
    void resetTableData() {
        if (daoSession != null) {
            //删除所有表
            DaoMaster.dropAllTables(daoSession.getDatabase(), true);
            //创建所有表
            DaoMaster.createAllTables(daoSession.getDatabase(), true);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static class ProDbOpenHelper extends DaoMaster.OpenHelper {

        ProDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only old version 1 is migrated, so any other old version goes through without a
            // schema change.
            if (oldVersion == 1) {
                addV2Tables(db);
            }
        }

        private void addV2Tables(Database db) {
            DBMigHelper migrationHelper = new DBMigHelper();
            //添加表
            migrationHelper.onAddTable(db, ProHealthSpO2Dao.class);
            migrationHelper.onAddTable(db, ProHealthSpO2ItemDao.class);
            migrationHelper.onAddTable(db, ProHealthHeartRateSecondDao.class);
            migrationHelper.onAddTable(db, ProHealthSwimmingDao.class);
            //修改表，加字段
            migrationHelper.onAlterTable(db, ProHealthSleepDao.class);
            migrationHelper.onAlterTable(db, ProHealthSleepItemDao.class);
            migrationHelper.onAlterTable(db, ProHealthHeartRateDao.class);
        }
    }
}
