/*
 * Maps ProHealthHeartRate objects to the 24-column PRO_HEALTH_HEART_RATE table through greenDAO's
 * AbstractDao. Four listings must stay aligned: Properties ordinals 0 to 23, the column order in
 * createTable, bind parameters 1 to 24 in both bindValues overloads, and cursor positions offset +
 * 0 to offset + 23 in both readEntity methods. A field inserted in the middle shifts every later
 * index in all four. The id, MAC address and Date are skipped when null, while the 21 int fields
 * are always bound and read without null checks.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRO_HEALTH_HEART_RATE".
*/
public class ProHealthHeartRateDao extends AbstractDao<ProHealthHeartRate, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE";

    /**
     * Properties of entity ProHealthHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The sole primary key property; readKey reads it from the _id column at ordinal 0.
         */
        public final static Property RateDataId = new Property(0, Long.class, "rateDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHeart = new Property(6, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property Burn_fat_threshold = new Property(7, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(8, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property Limit_threshold = new Property(9, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property Burn_fat_mins = new Property(10, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(11, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(12, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserMaxHr = new Property(13, int.class, "userMaxHr", false, "USER_MAX_HR");
        public final static Property WarmUpThreshold = new Property(14, int.class, "warmUpThreshold", false, "WARM_UP_THRESHOLD");
        public final static Property AnaerobicThreshold = new Property(15, int.class, "anaerobicThreshold", false, "ANAEROBIC_THRESHOLD");
        public final static Property WarmUpMins = new Property(16, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property AnaerobicMins = new Property(17, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Range1 = new Property(18, int.class, "range1", false, "RANGE1");
        public final static Property Range2 = new Property(19, int.class, "range2", false, "RANGE2");
        public final static Property Range3 = new Property(20, int.class, "range3", false, "RANGE3");
        public final static Property Range4 = new Property(21, int.class, "range4", false, "RANGE4");
        public final static Property Range5 = new Property(22, int.class, "range5", false, "RANGE5");
        /**
         * Typed as java.util.Date even though the column is INTEGER; bindValues and readEntity
         * convert between the Date and its millisecond value.
         */
        public final static Property Date = new Property(23, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id and MAC_ADDRESS, DATE is the only column without NOT NULL, because the
        // entity holds it as a nullable Date object; all 21 int columns require a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rateDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 6: silentHeart
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 7: burn_fat_threshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 8: aerobic_threshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL ," + // 9: limit_threshold
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 10: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 11: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 12: limit_mins
                "\"USER_MAX_HR\" INTEGER NOT NULL ," + // 13: userMaxHr
                "\"WARM_UP_THRESHOLD\" INTEGER NOT NULL ," + // 14: warmUpThreshold
                "\"ANAEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 15: anaerobicThreshold
                "\"WARM_UP_MINS\" INTEGER NOT NULL ," + // 16: warmUpMins
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL ," + // 17: anaerobicMins
                "\"RANGE1\" INTEGER NOT NULL ," + // 18: range1
                "\"RANGE2\" INTEGER NOT NULL ," + // 19: range2
                "\"RANGE3\" INTEGER NOT NULL ," + // 20: range3
                "\"RANGE4\" INTEGER NOT NULL ," + // 21: range4
                "\"RANGE5\" INTEGER NOT NULL ," + // 22: range5
                "\"DATE\" INTEGER );"); // 23: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRate entity) {
        // Cleared first because the id, MAC address and Date are skipped when null; otherwise
        // values bound for an earlier entity on this statement would be reused.
        stmt.clearBindings();

        Long rateDataId = entity.getRateDataId();
        // Leaving the id unbound inserts NULL into the AUTOINCREMENT key, so SQLite assigns a new
        // row id.
        if (rateDataId != null) {
            stmt.bindLong(1, rateDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The parameter index is the ordinal plus one: Year has ordinal 2 and binds to 3, and
        // Range5 has ordinal 22 and binds to 23.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getLimit_threshold());
        stmt.bindLong(11, entity.getBurn_fat_mins());
        stmt.bindLong(12, entity.getAerobic_mins());
        stmt.bindLong(13, entity.getLimit_mins());
        stmt.bindLong(14, entity.getUserMaxHr());
        stmt.bindLong(15, entity.getWarmUpThreshold());
        stmt.bindLong(16, entity.getAnaerobicThreshold());
        stmt.bindLong(17, entity.getWarmUpMins());
        stmt.bindLong(18, entity.getAnaerobicMins());
        stmt.bindLong(19, entity.getRange1());
        stmt.bindLong(20, entity.getRange2());
        stmt.bindLong(21, entity.getRange3());
        stmt.bindLong(22, entity.getRange4());
        stmt.bindLong(23, entity.getRange5());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as the millisecond count from Date.getTime(): a Date holding 1500 ms is bound
            // as 1500 and read back as new Date(1500).
            stmt.bindLong(24, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRate entity) {
        stmt.clearBindings();

        Long rateDataId = entity.getRateDataId();
        if (rateDataId != null) {
            stmt.bindLong(1, rateDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getLimit_threshold());
        stmt.bindLong(11, entity.getBurn_fat_mins());
        stmt.bindLong(12, entity.getAerobic_mins());
        stmt.bindLong(13, entity.getLimit_mins());
        stmt.bindLong(14, entity.getUserMaxHr());
        stmt.bindLong(15, entity.getWarmUpThreshold());
        stmt.bindLong(16, entity.getAnaerobicThreshold());
        stmt.bindLong(17, entity.getWarmUpMins());
        stmt.bindLong(18, entity.getAnaerobicMins());
        stmt.bindLong(19, entity.getRange1());
        stmt.bindLong(20, entity.getRange2());
        stmt.bindLong(21, entity.getRange3());
        stmt.bindLong(22, entity.getRange4());
        stmt.bindLong(23, entity.getRange5());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(24, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column; offset is where this entity's columns
        // begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthHeartRate readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, each read at offset plus ordinal;
        // with offset 0, userMaxHr comes from column 13 and the date from column 23.
        ProHealthHeartRate entity = new ProHealthHeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rateDataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // startTime
            cursor.getInt(offset + 6), // silentHeart
            cursor.getInt(offset + 7), // burn_fat_threshold
            cursor.getInt(offset + 8), // aerobic_threshold
            cursor.getInt(offset + 9), // limit_threshold
            cursor.getInt(offset + 10), // burn_fat_mins
            cursor.getInt(offset + 11), // aerobic_mins
            cursor.getInt(offset + 12), // limit_mins
            cursor.getInt(offset + 13), // userMaxHr
            cursor.getInt(offset + 14), // warmUpThreshold
            cursor.getInt(offset + 15), // anaerobicThreshold
            cursor.getInt(offset + 16), // warmUpMins
            cursor.getInt(offset + 17), // anaerobicMins
            cursor.getInt(offset + 18), // range1
            cursor.getInt(offset + 19), // range2
            cursor.getInt(offset + 20), // range3
            cursor.getInt(offset + 21), // range4
            cursor.getInt(offset + 22), // range5
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRate entity, int offset) {
        entity.setRateDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHeart(cursor.getInt(offset + 6));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 7));
        entity.setAerobic_threshold(cursor.getInt(offset + 8));
        entity.setLimit_threshold(cursor.getInt(offset + 9));
        entity.setBurn_fat_mins(cursor.getInt(offset + 10));
        entity.setAerobic_mins(cursor.getInt(offset + 11));
        entity.setLimit_mins(cursor.getInt(offset + 12));
        entity.setUserMaxHr(cursor.getInt(offset + 13));
        entity.setWarmUpThreshold(cursor.getInt(offset + 14));
        entity.setAnaerobicThreshold(cursor.getInt(offset + 15));
        entity.setWarmUpMins(cursor.getInt(offset + 16));
        entity.setAnaerobicMins(cursor.getInt(offset + 17));
        entity.setRange1(cursor.getInt(offset + 18));
        entity.setRange2(cursor.getInt(offset + 19));
        entity.setRange3(cursor.getInt(offset + 20));
        entity.setRange4(cursor.getInt(offset + 21));
        entity.setRange5(cursor.getInt(offset + 22));
        entity.setDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRate entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes address this
        // row, and returns it to the base class.
        entity.setRateDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthHeartRate entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getRateDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRate entity) {
        // True once an id is present, as it is after updateKeyAfterInsert.
        return entity.getRateDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity class as modifiable, which the base class relies on to
        // write generated keys back after insert.
        return true;
    }
    
}
