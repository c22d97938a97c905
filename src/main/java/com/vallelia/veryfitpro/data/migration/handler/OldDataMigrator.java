/*
 * Runs a one-time migration of an old SQLite database file. It opens the file read-write and wraps
 * it in a DaoMaster and DaoSession. It then asks OldIOSDataConvertHandler whether the data came
 * from the iOS app, sets up the progress manager for that platform, and hands conversion to the
 * matching handler. Progress goes to the listener given to start, finished is called before a
 * normal return, and once openDatabase succeeds the finally block closes the database even if a
 * handler throws.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;

import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;

import java.io.File;

public class OldDataMigrator {

    /**
     * Returns true only when the chosen platform handler reports success, and false at once when
     * the file does not exist.
     */
    public static boolean start(String filePath, boolean isSaveArrayData, IMigrateStateListener listener){
        OldDataMigrateUtils.logP("start");
        return handle(filePath, isSaveArrayData, listener);
    }

    private static boolean handle(String filePath, boolean isSaveArrayData, IMigrateStateListener listener){
        boolean result;
        File file = new File(filePath);
        // A missing file returns before any database is opened, so the progress manager is never
        // set up and the listener gets no callbacks.
        if (!file.exists()){
            OldDataMigrateUtils.logP("failed, file not exists.");
            return false;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
        try {
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        // The platform check runs on the raw database. The flag passed to init is false for iOS
        // and true for Android, and isSaveArrayData reaches only the Android path.
        if (OldIOSDataConvertHandler.isIOSdb(db)){
            OldDataMigrateProgressManager.init(listener, false, db);
            result = handleIOSData(db, daoSession);
        }else {
            OldDataMigrateProgressManager.init(listener, true, db);
            result = handleAndroidData(db, daoSession, isSaveArrayData);
        }
        // Called only when a handler returns normally; if a handler throws, this and the log are
        // skipped, but the finally still closes db.
        OldDataMigrateProgressManager.finished();
        OldDataMigrateUtils.logP("end. result is " + result);
        return result;
        } finally {
            db.close();
        }
    }

    private static boolean handleIOSData(SQLiteDatabase db, DaoSession daoSession){
        return OldIOSDataConvertHandler.handle(db, daoSession);
    }

    private static boolean handleAndroidData(SQLiteDatabase db, DaoSession daoSession, boolean isSaveArrayData){
        return OldAndroidDataConvertHandler.handle(db, daoSession, isSaveArrayData);
    }



}
