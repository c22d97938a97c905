/*
 * Maps OldFindPhoneSwitch objects to the FIND_PHONE_ON_OFF table of the older database through
 * greenDAO, converting the boolean onOff to an INTEGER column and back. The Properties ordinals
 * fix the column order shared by createTable, the statement indexes in bindValues and the cursor
 * positions in readEntity. The Void key type means there is no primary key, so the key hooks
 * return null or false.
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
 * DAO for table "FIND_PHONE_ON_OFF".
*/
public class OldFindPhoneSwitchDao extends AbstractDao<OldFindPhoneSwitch, Void> {

    public static final String TABLENAME = "FIND_PHONE_ON_OFF";

    /**
     * Properties of entity OldFindPhoneSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    }


    public OldFindPhoneSwitchDao(DaoConfig config) {
        super(config);
    }
    
    public OldFindPhoneSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean type, so ON_OFF is an INTEGER NOT NULL column that holds the
        // converted switch value.
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_PHONE_ON_OFF\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_PHONE_ON_OFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldFindPhoneSwitch entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // true is stored as 1 and false as 0. The SQLiteStatement overload below must use the same
        // conversion.
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldFindPhoneSwitch entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OldFindPhoneSwitch readEntity(Cursor cursor, int offset) {
        // onOff is true for any non-zero stored value, not only 1. For example, a row holding 2
        // reads as true, and only 0 reads as false.
        OldFindPhoneSwitch entity = new OldFindPhoneSwitch( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0 // onOff
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldFindPhoneSwitch entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        // Uses the same non-zero test as the constructing overload, so both read paths agree on
        // what counts as on.
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
     }
    
    /**
     * The rowId from an insert is dropped, because the entity has no key field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OldFindPhoneSwitch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldFindPhoneSwitch entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldFindPhoneSwitch entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
