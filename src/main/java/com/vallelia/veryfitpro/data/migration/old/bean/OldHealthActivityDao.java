/*
 * Maps OldHealthActivity objects to rows of the ACTIVITY_DATA table and back, on top of greenDAO's
 * AbstractDao. createTable, bindValues and both readEntity overloads must agree on one column
 * order: Properties ordinals 0 to 2, bind indices 1 to 3 and cursor offset plus 0 to 2. The table
 * has no primary key, so the key type is Void and the key methods return null or false.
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
 * DAO for table "ACTIVITY_DATA".
*/
public class OldHealthActivityDao extends AbstractDao<OldHealthActivity, Void> {

    public static final String TABLENAME = "ACTIVITY_DATA";

    /**
     * Properties of entity OldHealthActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which readEntity adds to the cursor offset;
         * false marks that no column is the primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property ActivityData = new Property(2, String.class, "activityData", false, "ACTIVITY_DATA");
    }


    public OldHealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "ACTIVITY_DATA" (...), so
        // calling it on a database that already holds the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_DATA\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"ACTIVITY_DATA\" TEXT);"); // 2: activityData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthActivity entity) {
        // Clearing comes first because a null activityData leaves index 3 unbound, which SQLite
        // takes as NULL; on a reused statement the previous entity's text would otherwise remain
        // there.
        stmt.clearBindings();
 
        // Bind indices are one-based, one above the Property ordinal: dId goes to 1, date to 2 and
        // activityData to 3.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDate());
 
        String activityData = entity.getActivityData();
        if (activityData != null) {
            stmt.bindString(3, activityData);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthActivity entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDate());
 
        String activityData = entity.getActivityData();
        if (activityData != null) {
            stmt.bindString(3, activityData);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHealthActivity readEntity(Cursor cursor, int offset) {
        // A NULL ACTIVITY_DATA becomes a null string, while the two NOT NULL columns are read
        // straight into longs.
        OldHealthActivity entity = new OldHealthActivity( //
            cursor.getLong(offset + 0), // dId
            cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // activityData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHealthActivity entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setActivityData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthActivity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldHealthActivity entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthActivity entity) {
        // Returns false for every entity because the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
