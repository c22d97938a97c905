/*
 * Maps OldNotDisturb objects to and from the DO_NOT_DISTURB table for greenDAO. The table holds a
 * dId value, an on/off flag, and a start and end hour and minute. The flag is written as INTEGER 1
 * or 0 and read back as true for any nonzero value, while the time fields pass through as plain
 * ints. bindValues uses slots 1 to 6 and readEntity uses cursor columns offset to offset+5, both
 * in the CREATE column order, and the table has no primary key.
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
 * Void key type, since DO_NOT_DISTURB declares no key column.
 */
public class OldNotDisturbDao extends AbstractDao<OldNotDisturb, Void> {

    public static final String TABLENAME = "DO_NOT_DISTURB";

    /**
     * Properties of entity OldNotDisturb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * The property name onOFf is spelled as it stands and must match the entity's getter and
         * setter spelling. Its column is ON_OFF.
         */
        public final static Property OnOFf = new Property(1, boolean.class, "onOFf", false, "ON_OFF");
        /**
         * Ordinals 2 to 5 cover the time fields and are also their cursor positions relative to
         * the read offset.
         */
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "END_MINUTE");
    }


    public OldNotDisturbDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form links this DAO to its DaoSession.
     */
    public OldNotDisturbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is INTEGER NOT NULL, including ON_OFF for the boolean. No column is a
        // PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"DO_NOT_DISTURB\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL ," + // 1: onOFf
                "\"START_HOUR\" INTEGER NOT NULL ," + // 2: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 3: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 4: endHour
                "\"END_MINUTE\" INTEGER NOT NULL );"); // 5: endMinute
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DO_NOT_DISTURB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldNotDisturb entity) {
        // Clears any values a reused statement still holds from the last entity.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        // Slot 2 stores the flag as 1 for true and 0 for false. Slots 3 to 6 then hold start hour,
        // start minute, end hour and end minute in column order.
        stmt.bindLong(2, entity.getOnOFf() ? 1L : 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldNotDisturb entity) {
        // This is the raw Android SQLiteStatement form of the same binding. Keep both overloads in
        // the same order.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOFf() ? 1L : 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because rows have no key.
        return null;
    }

    @Override
    public OldNotDisturb readEntity(Cursor cursor, int offset) {
        // With offset 4, for example, D_ID is read from column 4, ON_OFF from column 5 and
        // END_MINUTE from column 9. The boolean is true when that short is nonzero.
        OldNotDisturb entity = new OldNotDisturb( //
                cursor.getLong(offset + 0), // dId
                cursor.getShort(offset + 1) != 0, // onOFf
                cursor.getInt(offset + 2), // startHour
                cursor.getInt(offset + 3), // startMinute
                cursor.getInt(offset + 4), // endHour
                cursor.getInt(offset + 5) // endMinute
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldNotDisturb entity, int offset) {
        // Refreshes an existing object with the same offsets and flag rule as the constructor
        // form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOFf(cursor.getShort(offset + 1) != 0);
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(OldNotDisturb entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldNotDisturb entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldNotDisturb entity) {
        // Always false, because this entity type has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
