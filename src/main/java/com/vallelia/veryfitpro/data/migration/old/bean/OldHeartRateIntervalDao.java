/*
 * Maps OldHeartRateInterval objects to and from the HEART_RATE_INTERVAL table for greenDAO, which
 * calls these hooks when it inserts, loads or refreshes rows. createTable and dropTable run the
 * schema SQL. bindValues writes the five fields into statement slots 1 to 5, and readEntity reads
 * them back from cursor columns offset to offset+4. The CREATE column order, the Properties
 * ordinals, the bind indexes and the cursor offsets must all stay in the same order. The table has
 * no primary key column, so every key hook returns null or false.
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
 * The key type is Void because the table declares no key column, so greenDAO holds these entities
 * without any key.
 */
public class OldHeartRateIntervalDao extends AbstractDao<OldHeartRateInterval, Void> {

    public static final String TABLENAME = "HEART_RATE_INTERVAL";

    /**
     * Properties of entity OldHeartRateInterval.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the positions readEntity adds to its cursor offset. The false flag
         * marks that no property is the primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property BurnFatThreshold = new Property(1, int.class, "burnFatThreshold", false, "BURN_FAT_THRESHOLD");
        public final static Property AerobicThreshold = new Property(2, int.class, "aerobicThreshold", false, "AEROBIC_THRESHOLD");
        public final static Property LimintThreshold = new Property(3, int.class, "limintThreshold", false, "LIMINT_THRESHOLD");
        public final static Property MaxValue = new Property(4, int.class, "maxValue", false, "MAX_VALUE");
    }


    public OldHeartRateIntervalDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form ties this DAO to the DaoSession that builds it. The config-only form takes
     * just the table configuration.
     */
    public OldHeartRateIntervalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "HEART_RATE_INTERVAL"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is INTEGER NOT NULL and none is a PRIMARY KEY. The entity's getters return
        // primitives, so bindValues always has a value for each column.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_INTERVAL\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 1: burnFatThreshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 2: aerobicThreshold
                "\"LIMINT_THRESHOLD\" INTEGER NOT NULL ," + // 3: limintThreshold
                "\"MAX_VALUE\" INTEGER NOT NULL );"); // 4: maxValue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL raises an SQL error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_INTERVAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHeartRateInterval entity) {
        // Clearing first stops values bound for an earlier entity from staying in a reused
        // prepared statement.
        stmt.clearBindings();

        // Bind slots are 1-based and follow the CREATE column order: slot 1 is D_ID and slot 5 is
        // MAX_VALUE.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getBurnFatThreshold());
        stmt.bindLong(3, entity.getAerobicThreshold());
        stmt.bindLong(4, entity.getLimintThreshold());
        stmt.bindLong(5, entity.getMaxValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHeartRateInterval entity) {
        // This is the same mapping for callers that pass a raw Android SQLiteStatement. Keep it
        // identical to the DatabaseStatement overload.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getBurnFatThreshold());
        stmt.bindLong(3, entity.getAerobicThreshold());
        stmt.bindLong(4, entity.getLimintThreshold());
        stmt.bindLong(5, entity.getMaxValue());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because rows carry no key to read.
        return null;
    }

    @Override
    public OldHeartRateInterval readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the row can sit inside a wider cursor. With
        // offset 3, D_ID comes from column 3 and MAX_VALUE from column 7.
        OldHeartRateInterval entity = new OldHeartRateInterval( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // burnFatThreshold
                cursor.getInt(offset + 2), // aerobicThreshold
                cursor.getInt(offset + 3), // limintThreshold
                cursor.getInt(offset + 4) // maxValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldHeartRateInterval entity, int offset) {
        // Refreshes an existing object in place with the same column-to-field mapping the
        // constructor form uses.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setBurnFatThreshold(cursor.getInt(offset + 1));
        entity.setAerobicThreshold(cursor.getInt(offset + 2));
        entity.setLimintThreshold(cursor.getInt(offset + 3));
        entity.setMaxValue(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(OldHeartRateInterval entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldHeartRateInterval entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHeartRateInterval entity) {
        // Returning false tells greenDAO that no entity of this type ever carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
