/*
 * Maps OldHealthSleepItem to the HEALTH_SLEEP_ITEM table through greenDAO. createTable and
 * dropTable issue the DDL, the bindValues pair writes an entity's fields into statement parameters
 * 1 to 5, and the readEntity pair builds or refills an entity from cursor columns offset to
 * offset+4. The table has no primary key, so the key type is Void and every key method returns
 * null or false. The Properties indices, the CREATE TABLE text, the bind indices (one higher) and
 * the cursor offsets share one column order, so changing one means changing all four.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 类说明 :睡眠数据
 */
public class OldHealthSleepItemDao extends AbstractDao<OldHealthSleepItem, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP_ITEM";

    /**
     * Properties of entity OldHealthSleepItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, which must equal the cursor offset
         * used in readEntity and be one less than the bind index.
         */
        public final static org.greenrobot.greendao.Property SleepDataId = new org.greenrobot.greendao.Property(0, long.class, "sleepDataId", false, "SLEEP_DATA_ID");
        public final static org.greenrobot.greendao.Property IsUpload = new org.greenrobot.greendao.Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static org.greenrobot.greendao.Property OffsetMinute = new org.greenrobot.greendao.Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static org.greenrobot.greendao.Property SleepStatus = new org.greenrobot.greendao.Property(3, int.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(4, Date.class, "date", false, "DATE");
    }

    public OldHealthSleepItemDao(DaoConfig config) {
        super(config);
    }

    public OldHealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the DDL becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing; with false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP_ITEM\" (" +
                "\"SLEEP_DATA_ID\" INTEGER NOT NULL ," + // 0: sleepDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 3: sleepStatus
                "\"DATE\" INTEGER);"); // 4: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSleepItem entity) {
        // Clearing first matters because the date parameter is bound only when present; if the
        // statement is reused, a null date would otherwise keep the previous entity's timestamp.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSleepDataId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getSleepStatus());

        // A null date leaves parameter 5 unbound, which SQLite writes as NULL; a non-null date is
        // stored as epoch milliseconds from getTime.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for Android's SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSleepItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSleepDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getSleepStatus());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldHealthSleepItem readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the fields are read
        // from offset+0 to offset+4 in table order.
        OldHealthSleepItem entity = new OldHealthSleepItem( //
                cursor.getLong(offset + 0), // sleepDataId
                cursor.getShort(offset + 1) != 0, // isUpload
                cursor.getInt(offset + 2), // offsetMinute
                cursor.getInt(offset + 3), // sleepStatus
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldHealthSleepItem entity, int offset) {
        entity.setSleepDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setSleepStatus(cursor.getInt(offset + 3));
        // A NULL DATE column gives a null date rather than a Date at epoch 0.
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSleepItem entity, long rowId) {
        // No key field exists, so the row id SQLite assigned on insert is not kept anywhere.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldHealthSleepItem entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OldHealthSleepItem entity) {
        // Always false, so no entity of this type reports a key, whatever its field values.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
