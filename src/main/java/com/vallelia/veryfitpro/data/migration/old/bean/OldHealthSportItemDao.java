/*
 * Maps OldHealthSportItem to the HEALTH_SPORT_ITEM table through greenDAO, with columns for a
 * sport data id, an upload flag, step count, active time, calories, distance and a nullable date.
 * createTable and dropTable run the DDL, bindValues writes those seven fields to statement
 * parameters 1 to 7, and readEntity builds or refills an entity from cursor columns offset to
 * offset+6. The table has no primary key, so the key type is Void and the key methods return null
 * or false.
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
 * 类说明 :运动数据
 */
public class OldHealthSportItemDao extends AbstractDao<OldHealthSportItem, Void> {

    public static final String TABLENAME = "HEALTH_SPORT_ITEM";

    /**
     * Properties of entity OldHealthSportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column indices 0 to 6 must agree with the DDL order and the cursor offsets, and each one
         * plus one gives its bind index.
         */
        public final static org.greenrobot.greendao.Property SportDataId = new org.greenrobot.greendao.Property(0, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static org.greenrobot.greendao.Property IsUpload = new org.greenrobot.greendao.Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static org.greenrobot.greendao.Property StepCount = new org.greenrobot.greendao.Property(2, int.class, "stepCount", false, "STEP_COUNT");
        public final static org.greenrobot.greendao.Property ActiveTime = new org.greenrobot.greendao.Property(3, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static org.greenrobot.greendao.Property Calory = new org.greenrobot.greendao.Property(4, int.class, "calory", false, "CALORY");
        public final static org.greenrobot.greendao.Property Distance = new org.greenrobot.greendao.Property(5, int.class, "distance", false, "DISTANCE");
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(6, Date.class, "date", false, "DATE");
    }

    public OldHealthSportItemDao(DaoConfig config) {
        super(config);
    }

    public OldHealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS; only the latter tolerates
        // an existing HEALTH_SPORT_ITEM table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT_ITEM\" (" +
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 0: sportDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 2: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 3: activeTime
                "\"CALORY\" INTEGER NOT NULL ," + // 4: calory
                "\"DISTANCE\" INTEGER NOT NULL ," + // 5: distance
                "\"DATE\" INTEGER);"); // 6: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping an absent table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSportItem entity) {
        // Bindings are reset first because parameter 7 is bound only for a non-null date;
        // otherwise an earlier value could remain on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSportDataId());
        // SQLite has no boolean type, so the flag becomes 1 or 0.
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getActiveTime());
        stmt.bindLong(5, entity.getCalory());
        stmt.bindLong(6, entity.getDistance());

        // A date at epoch millisecond 0 is bound as 0, while a null date binds nothing and the
        // column is written as NULL.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
    }

    /**
     * Binds the same seven values as the overload above, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSportItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSportDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getActiveTime());
        stmt.bindLong(5, entity.getCalory());
        stmt.bindLong(6, entity.getDistance());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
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
    public OldHealthSportItem readEntity(Cursor cursor, int offset) {
        // Reads columns in constructor order; with offset 0, the step count comes from column 2
        // and the date from column 6.
        OldHealthSportItem entity = new OldHealthSportItem( //
                cursor.getLong(offset + 0), // sportDataId
                cursor.getShort(offset + 1) != 0, // isUpload
                cursor.getInt(offset + 2), // stepCount
                cursor.getInt(offset + 3), // activeTime
                cursor.getInt(offset + 4), // calory
                cursor.getInt(offset + 5), // distance
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldHealthSportItem entity, int offset) {
        entity.setSportDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setStepCount(cursor.getInt(offset + 2));
        entity.setActiveTime(cursor.getInt(offset + 3));
        entity.setCalory(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getInt(offset + 5));
        // A NULL column gives a null date, and a stored value becomes a Date at that many
        // milliseconds.
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSportItem entity, long rowId) {
        // The assigned row id is dropped because OldHealthSportItem has no key field to hold it.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldHealthSportItem entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OldHealthSportItem entity) {
        // No key exists, so this returns false for every entity.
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
