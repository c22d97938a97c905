/*
 * Maps OldMusicSwitch objects to and from the two-column MUSIC_ONOFF table for greenDAO. SQLite
 * has no boolean type, so the flag is stored as INTEGER 1 or 0 on write and turned back into a
 * boolean on read. bindValues and readEntity keep D_ID at position 0 and ON_OFF at position 1. The
 * table has no primary key, so the key hooks return null or false.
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
 * The key type is Void because MUSIC_ONOFF has no key column.
 */
public class OldMusicSwitchDao extends AbstractDao<OldMusicSwitch, Void> {

    public static final String TABLENAME = "MUSIC_ONOFF";

    /**
     * Properties of entity OldMusicSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * Declared as boolean.class even though the column is INTEGER. The conversion happens in
         * bindValues and readEntity.
         */
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    }


    public OldMusicSwitchDao(DaoConfig config) {
        super(config);
    }

    public OldMusicSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ON_OFF is INTEGER NOT NULL and holds the flag as 1 or 0. Neither column is a PRIMARY
        // KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ONOFF\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ONOFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldMusicSwitch entity) {
        // Clears bindings left over from a previous use of the reused statement.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        // true is bound as 1 and false as 0.
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldMusicSwitch entity) {
        // This matches the DatabaseStatement overload for raw Android statements. Both overloads
        // must encode the flag the same way.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public OldMusicSwitch readEntity(Cursor cursor, int offset) {
        // Any nonzero value reads as true. A stored 2, for example, becomes true, and only 0 gives
        // false.
        OldMusicSwitch entity = new OldMusicSwitch( //
                cursor.getLong(offset + 0), // dId
                cursor.getShort(offset + 1) != 0 // onOff
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldMusicSwitch entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        // Uses the same nonzero-means-true rule as the constructor form.
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(OldMusicSwitch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldMusicSwitch entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldMusicSwitch entity) {
        // These entities never carry a key, so this is always false.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
