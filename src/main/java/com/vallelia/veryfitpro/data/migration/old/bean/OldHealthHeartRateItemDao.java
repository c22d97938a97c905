/*
 * Maps rows of HEALTH_HEART_RATE_ITEM to OldHealthHeartRateItem objects and back through
 * greenDAO's AbstractDao. bindValues writes five fields into statement parameters 1 to 5, and the
 * readEntity methods read them back from cursor columns offset to offset + 4. Both follow the same
 * order as the CREATE TABLE columns and the Properties ordinals. The table has no primary key, so
 * the key methods return null or false.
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
 * Void is the key type because the table declares no primary key.
 */
public class OldHealthHeartRateItemDao extends AbstractDao<OldHealthHeartRateItem, Void> {

    public static final String TABLENAME = "HEALTH_HEART_RATE_ITEM";

    public OldHealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS, so an existing table is left as is; false makes the call fail
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE_ITEM\" (" +
                "\"RATE_DATA_ID\" INTEGER NOT NULL ," + // 0: rateDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 3: HeartRaveValue
                "\"DATE\" INTEGER);"); // 4: date
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthHeartRateItem entity) {
        // Resetting here means a null date leaves parameter 5 NULL instead of a date bound for a
        // previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRateDataId());
        // Stored as 1 or 0; reading treats any non-zero value as true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getHeartRaveValue());
 
        java.util.Date date = entity.getDate();
        // Dates go in as epoch milliseconds from getTime; a null date is stored as SQL NULL.
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthHeartRateItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRateDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getHeartRaveValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OldHealthHeartRateItem readEntity(Cursor cursor, int offset) {
        OldHealthHeartRateItem entity;
        // The isNull check keeps a NULL DATE column as a null Date instead of creating a Date from
        // it.
        entity = new OldHealthHeartRateItem(
            cursor.getLong(offset + 0), // rateDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offsetMinute
            cursor.getInt(offset + 3), // HeartRaveValue
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthHeartRateItem entity, int offset) {
        entity.setRateDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setHeartRaveValue(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /**
     * The rowId from the insert is dropped since there is no key field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthHeartRateItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldHealthHeartRateItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthHeartRateItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each Property's ordinal equals its cursor offset and is one less than its bind parameter
     * number.
     */
    public static class Properties {
        public final static Property RateDataId = new Property(0, long.class, "rateDataId", false, "RATE_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OffsetMinute = new Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property HeartRaveValue = new Property(3, int.class, "HeartRaveValue", false, "HEART_RAVE_VALUE");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }

}
