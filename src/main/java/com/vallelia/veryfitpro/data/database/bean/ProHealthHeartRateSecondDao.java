/*
 * Maps ProHealthHeartRateSecond entities to rows of the PRO_HEALTH_HEART_RATE_SECOND SQLite table
 * through greenDAO. Four things follow one column order, from dataId through date: the Properties
 * ordinals, the column order in createTable, the 1-based bind slots in bindValues and the cursor
 * offsets in readEntity. A column that is added or moved must be changed in all four together. The
 * two list fields are each stored as one TEXT column through converter objects held in fields, and
 * the date is stored as epoch milliseconds. After an insert, the base class passes the new row id
 * to updateKeyAfterInsert, which writes it back into dataId.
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
 * Keyed by the Long dataId, which maps to the _id column.
 */
public class ProHealthHeartRateSecondDao extends AbstractDao<ProHealthHeartRateSecond, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name literally in their SQL.
     */
    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_SECOND";

    /**
     * Properties of entity ProHealthHeartRateSecond.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag and maps to _id, which is why readKey and
         * readEntity read the key at cursor offset+0.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHR = new Property(6, int.class, "silentHR", false, "SILENT_HR");
        /**
         * HR_INTERVAL and ITEMS each hold a whole list as one string, turned back into lists by
         * hr_intervalConverter and itemsConverter.
         */
        public final static Property Hr_interval = new Property(7, String.class, "hr_interval", false, "HR_INTERVAL");
        public final static Property Items = new Property(8, String.class, "items", false, "ITEMS");
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One converter instance per DAO is reused for every bind and read; bindValues and both
     * readEntity methods call it only for non-null values.
     */
    private final ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert hr_intervalConverter = new ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert();
    private final ProHealthHeartRateSecondItem.ProHealthHeartRateSecondItemConvert itemsConverter = new ProHealthHeartRateSecondItem.ProHealthHeartRateSecondItemConvert();

    public ProHealthHeartRateSecondDao(DaoConfig config) {
        super(config);
    }

    public ProHealthHeartRateSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running creation against an existing table does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Year, month, day, startTime and silentHR are NOT NULL because the entity holds them as
        // int; _id, MAC_ADDRESS, HR_INTERVAL, ITEMS and DATE accept NULL to match the object-typed
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_SECOND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HR\" INTEGER NOT NULL ," + // 6: silentHR
                "\"HR_INTERVAL\" TEXT," + // 7: hr_interval
                "\"ITEMS\" TEXT," + // 8: items
                "\"DATE\" INTEGER);"); // 9: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_SECOND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateSecond entity) {
        // Clearing first means every slot skipped by the null checks below goes in as SQL NULL,
        // rather than keeping a value from an entity bound earlier on this reused statement.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        // A null dataId leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each bind slot is the property ordinal plus one: year has ordinal 2 and binds to slot 3,
        // silentHR has ordinal 6 and binds to slot 7.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());

        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            // Only a null list is skipped; an empty list is still passed to the converter and
            // stored as whatever string it returns.
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }

        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            stmt.bindString(9, itemsConverter.convertToDatabaseValue(items));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch, so a Date 1000 ms past the epoch is stored
            // as 1000 and readEntity rebuilds it from that same long.
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateSecond entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // column change has to be made in both overloads.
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
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());

        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }

        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            stmt.bindString(9, itemsConverter.convertToDatabaseValue(items));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ProHealthHeartRateSecond readEntity(Cursor cursor, int offset) {
        // Object-typed columns are checked with isNull so that SQL NULL becomes Java null, and the
        // list columns go through the converters only when present; int columns are read directly
        // because the schema forbids NULL there.
        ProHealthHeartRateSecond entity = new ProHealthHeartRateSecond( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // startTime
                cursor.getInt(offset + 6), // silentHR
                cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)), // hr_interval
                cursor.isNull(offset + 8) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // items
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateSecond entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping and null
        // handling as the constructing readEntity.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHR(cursor.getInt(offset + 6));
        entity.setHr_interval(cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setItems(cursor.isNull(offset + 8) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateSecond entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; writing it into dataId lets later update
        // and delete calls find that row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRateSecond entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRateSecond entity) {
        // True once dataId is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable to the base class.
        return true;
    }


}
