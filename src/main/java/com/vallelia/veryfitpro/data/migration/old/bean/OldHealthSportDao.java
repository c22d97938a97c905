/*
 * Maps OldHealthSport to the thirteen-column HEALTH_SPORT table through greenDAO. createTable and
 * dropTable run the DDL. bindValues copies the entity's fields into statement parameters 1 to 13
 * in column order, and readEntity either builds a new entity or overwrites an existing one from
 * cursor columns offset to offset+12. No column is a primary key, so the key type is Void and the
 * key methods return null or false. The Properties indices, the CREATE TABLE list, the bind
 * indices and the cursor offsets follow one order, and an edit to it must be made in all four
 * places.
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
public class OldHealthSportDao extends AbstractDao<OldHealthSport, Void> {

    /**
     * The table name is also written literally inside createTable and dropTable, so a rename needs
     * all three changed.
     */
    public static final String TABLENAME = "HEALTH_SPORT";

    /**
     * Properties of entity OldHealthSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 through 12 mirror the cursor offsets in readEntity; the false argument marks
         * each column as not a primary key.
         */
        public final static org.greenrobot.greendao.Property DId = new org.greenrobot.greendao.Property(0, long.class, "dId", false, "D_ID");
        public final static org.greenrobot.greendao.Property IsUpload = new org.greenrobot.greendao.Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static org.greenrobot.greendao.Property SportDataId = new org.greenrobot.greendao.Property(2, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static org.greenrobot.greendao.Property Year = new org.greenrobot.greendao.Property(3, int.class, "year", false, "YEAR");
        public final static org.greenrobot.greendao.Property Month = new org.greenrobot.greendao.Property(4, int.class, "month", false, "MONTH");
        public final static org.greenrobot.greendao.Property Day = new org.greenrobot.greendao.Property(5, int.class, "day", false, "DAY");
        public final static org.greenrobot.greendao.Property TotalStepCount = new org.greenrobot.greendao.Property(6, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static org.greenrobot.greendao.Property TotalCalory = new org.greenrobot.greendao.Property(7, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static org.greenrobot.greendao.Property TotalDistance = new org.greenrobot.greendao.Property(8, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static org.greenrobot.greendao.Property TotalActiveTime = new org.greenrobot.greendao.Property(9, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static org.greenrobot.greendao.Property StartTime = new org.greenrobot.greendao.Property(10, int.class, "startTime", false, "START_TIME");
        public final static org.greenrobot.greendao.Property TimeSpace = new org.greenrobot.greendao.Property(11, int.class, "timeSpace", false, "TIME_SPACE");
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(12, Date.class, "date", false, "DATE");
    }

    public OldHealthSportDao(DaoConfig config) {
        super(config);
    }

    public OldHealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE that fails if HEALTH_SPORT already
        // exists; IF NOT EXISTS turns a repeat call into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except DATE is NOT NULL, matching the entity's primitive fields; DATE alone
        // may be NULL because the entity's date may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 2: sportDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 6: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL ," + // 7: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 8: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 9: totalActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 11: timeSpace
                "\"DATE\" INTEGER);"); // 12: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSport entity) {
        // Clears old parameters so that a null date leaves parameter 13 as NULL instead of
        // carrying over a value bound for an earlier entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // The upload flag is stored as 1 or 0; when read back, any non-zero value becomes true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getSportDataId());
        // Year, month and day go into three separate integer columns rather than one combined
        // value.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindLong(8, entity.getTotalCalory());
        stmt.bindLong(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getTimeSpace());

        // The date is stored as epoch milliseconds; when it is null, parameter 13 stays unbound
        // and SQLite writes NULL.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date.getTime());
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indices in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSport entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(3, entity.getSportDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindLong(8, entity.getTotalCalory());
        stmt.bindLong(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getTimeSpace());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date.getTime());
        }
    }

    /**
     * With no key column there is nothing to read, so null is returned for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldHealthSport readEntity(Cursor cursor, int offset) {
        // Arguments are read in constructor order, from dId at offset+0 to date at offset+12; for
        // offset 3, the date comes from cursor column 15.
        OldHealthSport entity = new OldHealthSport( //
                cursor.getLong(offset + 0), // dId
                cursor.getShort(offset + 1) != 0, // isUpload
                cursor.getLong(offset + 2), // sportDataId
                cursor.getInt(offset + 3), // year
                cursor.getInt(offset + 4), // month
                cursor.getInt(offset + 5), // day
                cursor.getInt(offset + 6), // totalStepCount
                cursor.getInt(offset + 7), // totalCalory
                cursor.getInt(offset + 8), // totalDistance
                cursor.getInt(offset + 9), // totalActiveTime
                cursor.getInt(offset + 10), // startTime
                cursor.getInt(offset + 11), // timeSpace
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldHealthSport entity, int offset) {
        // Refills a caller-supplied entity from the same columns as the constructing overload,
        // setting all thirteen fields.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setSportDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setTotalStepCount(cursor.getInt(offset + 6));
        entity.setTotalCalory(cursor.getInt(offset + 7));
        entity.setTotalDistance(cursor.getInt(offset + 8));
        entity.setTotalActiveTime(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.getInt(offset + 10));
        entity.setTimeSpace(cursor.getInt(offset + 11));
        // A NULL DATE column sets date to null, clearing any date the entity held before.
        entity.setDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSport entity, long rowId) {
        // The SQLite row id from the insert is ignored because the entity has no field to receive
        // it.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldHealthSport entity) {
        // Returns null for every entity because the type has no key.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OldHealthSport entity) {
        // Always false, so greenDAO treats no entity of this type as carrying a key.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for the whole type; it does not depend on any entity.
        return true;
    }

}
