/*
 * Maps OldDisplayMode objects, each a dId and a mode, to the two-column DISPLAY_MODE table of the
 * older database through greenDAO's AbstractDao. bindValues writes the two fields as statement
 * parameters 1 and 2, and readEntity reads them back from cursor positions offset and offset plus
 * one. createTable declares the columns in the same order. With the Void key type there is no
 * primary key, so readKey and getKey return null and inserted row ids are discarded.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISPLAY_MODE".
*/
public class OldDisplayModeDao extends AbstractDao<OldDisplayMode, Void> {

    public static final String TABLENAME = "DISPLAY_MODE";

    /**
     * Properties of entity OldDisplayMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
    }


    public OldDisplayModeDao(DaoConfig config) {
        super(config);
    }
    
    public OldDisplayModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, so repeated calls on an existing
        // database do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, matching the long and int types declared in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DISPLAY_MODE\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"MODE\" INTEGER NOT NULL );"); // 1: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldDisplayMode entity) {
        // Both parameters are rebound on every call, so after clearBindings no value from a
        // previously bound entity remains.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldDisplayMode entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OldDisplayMode readEntity(Cursor cursor, int offset) {
        // With offset 0, dId comes from column 0 and mode from column 1. Neither is null-checked,
        // because both columns are NOT NULL.
        OldDisplayMode entity = new OldDisplayMode( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1) // mode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldDisplayMode entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldDisplayMode entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldDisplayMode entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldDisplayMode entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
