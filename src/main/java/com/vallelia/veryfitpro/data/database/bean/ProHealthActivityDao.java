/*
 * Maps ProHealthActivity objects to rows of the PRO_HEALTH_ACTIVITY SQLite table for greenDAO's
 * AbstractDao, which drives insert, query and update through these overrides. Writing goes through
 * bindValues, which copies entity getters into statement parameters 1 to 23. Reading goes through
 * readKey and the two readEntity methods, which take cursor columns offset+0 to offset+22.
 * Properties, createTable, the bind indexes and the cursor offsets all follow one column order, so
 * a column added or moved must change in all of them together. The key is a nullable Long that
 * stays null until insert, when updateKeyAfterInsert stores the row id SQLite assigned.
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
 * DAO for table "PRO_HEALTH_ACTIVITY".
*/
public class ProHealthActivityDao extends AbstractDao<ProHealthActivity, Long> {

    /**
     * The same table name is also written out as a literal inside createTable and dropTable, so a
     * rename must touch all three places.
     */
    public static final String TABLENAME = "PRO_HEALTH_ACTIVITY";

    /**
     * Properties of entity ProHealthActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the flag true marks the primary key, mapped to the "_id" column rather
         * than an upper-case name like the others. Every other ordinal equals its cursor offset
         * and is one less than its bind index.
         */
        public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Hr_data_interval_minute = new Property(8, int.class, "hr_data_interval_minute", false, "HR_DATA_INTERVAL_MINUTE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(10, int.class, "step", false, "STEP");
        public final static Property Durations = new Property(11, int.class, "durations", false, "DURATIONS");
        public final static Property Calories = new Property(12, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(13, int.class, "distance", false, "DISTANCE");
        public final static Property Avg_hr_value = new Property(14, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value = new Property(15, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property Burn_fat_mins = new Property(16, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(17, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(18, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property Hr_data_vlaue_json = new Property(19, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        public final static Property DataFrom = new Property(20, int.class, "dataFrom", false, "DATA_FROM");
        /**
         * Stored as an INTEGER column holding 1 or 0, since SQLite has no boolean type; bindValues
         * and readEntity do the conversion.
         */
        public final static Property IsUploaded = new Property(21, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * Stored as nullable INTEGER milliseconds from Date.getTime(), unlike the int fields,
         * which are always present.
         */
        public final static Property Date = new Property(22, java.util.Date.class, "date", false, "DATE");
    }


    /**
     * Constructor without a session; the base class receives only the table configuration.
     */
    public ProHealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession; both arguments go straight to the
     * base class.
     */
    public ProHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int and boolean field gets NOT NULL because its Java type can't hold null, while
        // the Long key, the Strings and the Date are nullable. INTEGER PRIMARY KEY AUTOINCREMENT
        // lets SQLite pick the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: activityId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"HR_DATA_INTERVAL_MINUTE\" INTEGER NOT NULL ," + // 8: hr_data_interval_minute
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"STEP\" INTEGER NOT NULL ," + // 10: step
                "\"DURATIONS\" INTEGER NOT NULL ," + // 11: durations
                "\"CALORIES\" INTEGER NOT NULL ," + // 12: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 13: distance
                "\"AVG_HR_VALUE\" INTEGER NOT NULL ," + // 14: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL ," + // 15: max_hr_value
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 16: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 17: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 18: limit_mins
                "\"HR_DATA_VLAUE_JSON\" TEXT ," + // 19: hr_data_vlaue_json
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 20: dataFrom
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 21: isUploaded
                "\"DATE\" INTEGER );"); // 22: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is absent; with true it is skipped.
        // Dropping deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_ACTIVITY\"";
        db.execSQL(sql);
    }

    /**
     * Variant for greenDAO's Database abstraction; the SQLiteStatement overload below must bind
     * the same values to the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthActivity entity) {
        // The statement may be reused for many entities, so old bindings are cleared first.
        // Without this, a null field would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // A null id is left unbound, which makes parameter 1 NULL, so the AUTOINCREMENT key
        // assigns a new id on insert.
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Parameter indexes are 1-based and run one ahead of the Properties ordinals: year is
        // ordinal 2, so it binds to 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
        stmt.bindLong(15, entity.getAvg_hr_value());
        stmt.bindLong(16, entity.getMax_hr_value());
        stmt.bindLong(17, entity.getBurn_fat_mins());
        stmt.bindLong(18, entity.getAerobic_mins());
        stmt.bindLong(19, entity.getLimit_mins());

        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(20, hr_data_vlaue_json);
        }
        stmt.bindLong(21, entity.getDataFrom());
        // true binds 1L and false binds 0L, matching the NOT NULL INTEGER column.
        stmt.bindLong(22, entity.getIsUploaded() ? 1L: 0L);

        // A null date leaves parameter 23 unbound (NULL); otherwise epoch milliseconds are stored,
        // which readEntity turns back into a Date.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw Android SQLiteStatement;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthActivity entity) {
        stmt.clearBindings();

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
        stmt.bindLong(15, entity.getAvg_hr_value());
        stmt.bindLong(16, entity.getMax_hr_value());
        stmt.bindLong(17, entity.getBurn_fat_mins());
        stmt.bindLong(18, entity.getAerobic_mins());
        stmt.bindLong(19, entity.getLimit_mins());

        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(20, hr_data_vlaue_json);
        }
        stmt.bindLong(21, entity.getDataFrom());
        stmt.bindLong(22, entity.getIsUploaded() ? 1L: 0L);

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    /**
     * Reads only the key column at offset, and returns null rather than 0 when that column is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor's current row, passing columns to the 23-argument
     * constructor in declaration order. offset is the cursor column where this entity's first
     * column sits, so the row may hold other columns before it.
     */
    @Override
    public ProHealthActivity readEntity(Cursor cursor, int offset) {
        ProHealthActivity entity = new ProHealthActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // hr_data_interval_minute
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // step
            cursor.getInt(offset + 11), // durations
            cursor.getInt(offset + 12), // calories
            cursor.getInt(offset + 13), // distance
            cursor.getInt(offset + 14), // avg_hr_value
            cursor.getInt(offset + 15), // max_hr_value
            cursor.getInt(offset + 16), // burn_fat_mins
            cursor.getInt(offset + 17), // aerobic_mins
            cursor.getInt(offset + 18), // limit_mins
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // hr_data_vlaue_json
            cursor.getInt(offset + 20), // dataFrom
            cursor.getShort(offset + 21) != 0, // isUploaded
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)) // date
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row instead of allocating a
     * new one, reading the same offsets as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthActivity entity, int offset) {
        entity.setActivityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setHr_data_interval_minute(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setStep(cursor.getInt(offset + 10));
        entity.setDurations(cursor.getInt(offset + 11));
        entity.setCalories(cursor.getInt(offset + 12));
        entity.setDistance(cursor.getInt(offset + 13));
        entity.setAvg_hr_value(cursor.getInt(offset + 14));
        entity.setMax_hr_value(cursor.getInt(offset + 15));
        entity.setBurn_fat_mins(cursor.getInt(offset + 16));
        entity.setAerobic_mins(cursor.getInt(offset + 17));
        entity.setLimit_mins(cursor.getInt(offset + 18));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDataFrom(cursor.getInt(offset + 20));
        // getShort(...) != 0 turns the stored flag back into a boolean: a row holding 1 reads as
        // true and a row holding 0 reads as false.
        entity.setIsUploaded(cursor.getShort(offset + 21) != 0);
        // A NULL DATE column yields a null Date; otherwise the stored milliseconds rebuild it.
        entity.setDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
     }
    
    /**
     * Receives the row id SQLite returns after insert, writes it into the entity so that getKey
     * and hasKey see it afterwards, and returns it.
     */
    @Override
    protected final Long updateKeyAfterInsert(ProHealthActivity entity, long rowId) {
        entity.setActivityId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(ProHealthActivity entity) {
        if(entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id. Unlike getKey, this dereferences entity, so entity must not
     * be null.
     */
    @Override
    public boolean hasKey(ProHealthActivity entity) {
        return entity.getActivityId() != null;
    }

    /**
     * Returns true, so the base class treats entities of this type as updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
