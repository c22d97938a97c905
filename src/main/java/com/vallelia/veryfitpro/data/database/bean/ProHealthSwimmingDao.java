/*
 * Maps ProHealthSwimming objects to rows of the PRO_HEALTH_SWIMMING table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and updates entities. On writing,
 * the entity's getters feed bindValues, which fills statement positions 1 to 18. On reading,
 * cursor columns offset+0 to offset+17 feed either the constructor or the setters. The Properties
 * ordinals, the column order in createTable, the bind positions and the cursor offsets must all
 * stay in step. The items list is stored as one string through a shared
 * ProHealthSwimmingDetailListConvert, and the date is stored as milliseconds.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long rather than long so that a missing id can be null, which lets SQLite assign
 * the row id on insert.
 */
public class ProHealthSwimmingDao extends AbstractDao<ProHealthSwimming, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_HEALTH_SWIMMING";

    /**
     * Properties of entity ProHealthSwimming.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DataId is the only property flagged as primary key (the true argument) and maps to the
         * "_id" column; its ordinal 0 is also the cursor offset that readKey reads.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Calories = new Property(9, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(10, int.class, "distance", false, "DISTANCE");
        public final static Property Trips = new Property(11, int.class, "trips", false, "TRIPS");
        public final static Property AverageSWOLF = new Property(12, int.class, "averageSWOLF", false, "AVERAGE_SWOLF");
        public final static Property TotalStrokesNumber = new Property(13, int.class, "totalStrokesNumber", false, "TOTAL_STROKES_NUMBER");
        public final static Property SwimmingPosture = new Property(14, int.class, "swimmingPosture", false, "SWIMMING_POSTURE");
        public final static Property PoolDistance = new Property(15, int.class, "poolDistance", false, "POOL_DISTANCE");
        /**
         * Items is typed String because that is the column's database-side type; the entity holds
         * a List<ProHealthSwimmingDetail>, and itemsConverter translates between the two.
         */
        public final static Property Items = new Property(16, String.class, "items", false, "ITEMS");
        /**
         * The DATE column is INTEGER and holds the Date's millisecond value, not a formatted
         * string.
         */
        public final static Property Date = new Property(17, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One converter instance serves every bind and read in this DAO, and the converter class
     * declares no fields of its own.
     */
    private final ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert itemsConverter = new ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert();

    public ProHealthSwimmingDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSwimmingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "PRO_HEALTH_SWIMMING" (...), so calling it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, MAC_ADDRESS, ITEMS and DATE may hold NULL; these are exactly the fields that
        // bindValues binds conditionally and that readEntity guards with isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SWIMMING\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CALORIES\" INTEGER NOT NULL ," + // 9: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 10: distance
                "\"TRIPS\" INTEGER NOT NULL ," + // 11: trips
                "\"AVERAGE_SWOLF\" INTEGER NOT NULL ," + // 12: averageSWOLF
                "\"TOTAL_STROKES_NUMBER\" INTEGER NOT NULL ," + // 13: totalStrokesNumber
                "\"SWIMMING_POSTURE\" INTEGER NOT NULL ," + // 14: swimmingPosture
                "\"POOL_DISTANCE\" INTEGER NOT NULL ," + // 15: poolDistance
                "\"ITEMS\" TEXT," + // 16: items
                "\"DATE\" INTEGER);"); // 17: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SWIMMING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSwimming entity) {
        // Clearing first makes a field skipped for being null go in as NULL, instead of keeping a
        // value left over from an earlier entity if the statement is reused.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        // A null id is left unbound, so NULL reaches the INTEGER PRIMARY KEY AUTOINCREMENT column
        // and SQLite picks the row id, which updateKeyAfterInsert then copies back.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Primitive int fields are always bound, at position ordinal + 1 because SQLite bind
        // indexes start at 1; for example, Year has ordinal 2 and binds at 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getTrips());
        stmt.bindLong(13, entity.getAverageSWOLF());
        stmt.bindLong(14, entity.getTotalStrokesNumber());
        stmt.bindLong(15, entity.getSwimmingPosture());
        stmt.bindLong(16, entity.getPoolDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        // A null list is stored as NULL, but an empty list still goes through the converter and
        // stores whatever string the converter returns for it.
        if (items != null) {
            stmt.bindString(17, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its epoch milliseconds; a Date of 1500 ms after the epoch is
            // stored as 1500 and is read back as new Date(1500).
            stmt.bindLong(18, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSwimming entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so any column change
        // must be made in both methods.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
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
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getTrips());
        stmt.bindLong(13, entity.getAverageSWOLF());
        stmt.bindLong(14, entity.getTotalStrokesNumber());
        stmt.bindLong(15, entity.getSwimmingPosture());
        stmt.bindLong(16, entity.getPoolDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            stmt.bindString(17, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(18, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthSwimming readEntity(Cursor cursor, int offset) {
        // The offset lets the same mapping read this entity's columns when they do not start at
        // column 0 of the row; the arguments follow the constructor's parameter order, which must
        // match the column order.
        ProHealthSwimming entity = new ProHealthSwimming(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // type
            cursor.getInt(offset + 9), // calories
            cursor.getInt(offset + 10), // distance
            cursor.getInt(offset + 11), // trips
            cursor.getInt(offset + 12), // averageSWOLF
            cursor.getInt(offset + 13), // totalStrokesNumber
            cursor.getInt(offset + 14), // swimmingPosture
            cursor.getInt(offset + 15), // poolDistance
            cursor.isNull(offset + 16) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // items
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSwimming entity, int offset) {
        // Overwrites every field of an existing object, setting the nullable ones to null when
        // their column is NULL.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCalories(cursor.getInt(offset + 9));
        entity.setDistance(cursor.getInt(offset + 10));
        entity.setTrips(cursor.getInt(offset + 11));
        entity.setAverageSWOLF(cursor.getInt(offset + 12));
        entity.setTotalStrokesNumber(cursor.getInt(offset + 13));
        entity.setSwimmingPosture(cursor.getInt(offset + 14));
        entity.setPoolDistance(cursor.getInt(offset + 15));
        // For a NULL column, items is left null without calling the converter, so the converter
        // only ever sees non-NULL strings.
        entity.setItems(cursor.isNull(offset + 16) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSwimming entity, long rowId) {
        // The row id produced by the insert is written into the entity so that later updates and
        // deletes can find the row, and the same id is returned as the key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSwimming entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences its argument.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ProHealthSwimming entity) {
        // The entity must not be null here; the method returns false while no id has been assigned
        // or read.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that the entity's fields can be set, which matches the setters
        // used by the in-place readEntity and by updateKeyAfterInsert.
        return true;
    }
    
}
