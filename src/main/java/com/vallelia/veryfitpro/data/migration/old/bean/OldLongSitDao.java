/*
 * Maps OldLongSit objects to and from the LONG_SIT table for greenDAO. The table holds a dId
 * value, a start and end hour and minute, an interval and a repetitions count. createTable and
 * dropTable issue the schema SQL, bindValues writes the seven fields into slots 1 to 7, and
 * readEntity reads them from cursor columns offset to offset+6. Because greenDAO binds and reads
 * by position, adding or reordering a column means changing Properties, createTable, both
 * bindValues overloads and both readEntity forms together. No column is a primary key, so the key
 * hooks return null or false.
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
 * Void is the key type because LONG_SIT declares no key column.
 */
public class OldLongSitDao extends AbstractDao<OldLongSit, Void> {

    public static final String TABLENAME = "LONG_SIT";

    /**
     * Properties of entity OldLongSit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor positions relative to the offset readEntity receives, and
         * they match the CREATE column order. No property is flagged as primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property StartHour = new Property(1, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(2, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(3, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(4, int.class, "endMinute", false, "END_MINUTE");
        public final static Property Interval = new Property(5, int.class, "interval", false, "INTERVAL");
        public final static Property Repetitions = new Property(6, int.class, "repetitions", false, "REPETITIONS");
    }


    public OldLongSitDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form links this DAO to the DaoSession that creates it.
     */
    public OldLongSitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists false the SQL is CREATE TABLE "LONG_SIT" (...), which
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All seven columns are INTEGER NOT NULL with no PRIMARY KEY. The hours, minutes, interval
        // and repetitions are stored as the raw ints from the entity, with no range check here.
        db.execSQL("CREATE TABLE " + constraint + "\"LONG_SIT\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"START_HOUR\" INTEGER NOT NULL ," + // 1: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 2: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 3: endHour
                "\"END_MINUTE\" INTEGER NOT NULL ," + // 4: endMinute
                "\"INTERVAL\" INTEGER NOT NULL ," + // 5: interval
                "\"REPETITIONS\" INTEGER NOT NULL );"); // 6: repetitions
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists true makes the drop a no-op on a database that lacks the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LONG_SIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldLongSit entity) {
        // Clearing earlier bindings matters because greenDAO may reuse one compiled statement for
        // many inserts.
        stmt.clearBindings();

        // Slot numbers are 1-based and match the column order: slot 1 is D_ID, slot 6 is INTERVAL
        // and slot 7 is REPETITIONS.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getStartHour());
        stmt.bindLong(3, entity.getStartMinute());
        stmt.bindLong(4, entity.getEndHour());
        stmt.bindLong(5, entity.getEndMinute());
        stmt.bindLong(6, entity.getInterval());
        stmt.bindLong(7, entity.getRepetitions());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldLongSit entity) {
        // This mirrors the DatabaseStatement overload for raw Android statements. A change to one
        // overload must be made to the other as well.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getStartHour());
        stmt.bindLong(3, entity.getStartMinute());
        stmt.bindLong(4, entity.getEndHour());
        stmt.bindLong(5, entity.getEndMinute());
        stmt.bindLong(6, entity.getInterval());
        stmt.bindLong(7, entity.getRepetitions());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because LONG_SIT has no key column.
        return null;
    }

    @Override
    public OldLongSit readEntity(Cursor cursor, int offset) {
        // Reads from offset onward so the row can be part of a joined cursor. With offset 0, D_ID
        // is column 0 and REPETITIONS is column 6. The argument order must match the OldLongSit
        // constructor's parameter order.
        OldLongSit entity = new OldLongSit( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // startHour
                cursor.getInt(offset + 2), // startMinute
                cursor.getInt(offset + 3), // endHour
                cursor.getInt(offset + 4), // endMinute
                cursor.getInt(offset + 5), // interval
                cursor.getInt(offset + 6) // repetitions
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldLongSit entity, int offset) {
        // This fills an existing object instead of allocating one, using the same offsets as the
        // constructor form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setStartHour(cursor.getInt(offset + 1));
        entity.setStartMinute(cursor.getInt(offset + 2));
        entity.setEndHour(cursor.getInt(offset + 3));
        entity.setEndMinute(cursor.getInt(offset + 4));
        entity.setInterval(cursor.getInt(offset + 5));
        entity.setRepetitions(cursor.getInt(offset + 6));
    }

    @Override
    protected final Void updateKeyAfterInsert(OldLongSit entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldLongSit entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldLongSit entity) {
        // Reports that these entities never have a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this type may be written back after loading.
        return true;
    }

}
