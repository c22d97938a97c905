/*
 * Maps ProAppGpsTrace objects to rows of the PRO_APP_GPS_TRACE table for greenDAO: an id,
 * longitude, latitude, start date and a creation time string. createTable and dropTable issue the
 * DDL. The bindValues overloads copy an entity into a statement, and the readEntity methods build
 * or refill an entity from a cursor. updateKeyAfterInsert writes the generated id back. Column
 * positions are shared: Properties ordinal n is cursor offset n and statement parameter n + 1, so
 * the DDL, both bind methods and both read methods must change together.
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
 * DAO for table "PRO_APP_GPS_TRACE".
*/
public class ProAppGpsTraceDao extends AbstractDao<ProAppGpsTrace, Long> {

    public static final String TABLENAME = "PRO_APP_GPS_TRACE";

    /**
     * Properties of entity ProAppGpsTrace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is the primary key stored in column _id; the other properties use upper-case column
         * names matching the DDL.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Longitude = new Property(1, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
        public final static Property StartDate = new Property(3, Long.class, "startDate", false, "START_DATE");
        public final static Property CreateTimeString = new Property(4, String.class, "createTimeString", false, "CREATE_TIME_STRING");
    }


    public ProAppGpsTraceDao(DaoConfig config) {
        super(config);
    }
    
    public ProAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint; AUTOINCREMENT keeps SQLite from reusing ids of deleted rows,
        // and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_APP_GPS_TRACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"LONGITUDE\" REAL ," + // 1: longitude
                "\"LATITUDE\" REAL ," + // 2: latitude
                "\"START_DATE\" INTEGER ," + // 3: startDate
                "\"CREATE_TIME_STRING\" TEXT );"); // 4: createTimeString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_APP_GPS_TRACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProAppGpsTrace entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound,
        // so it must read as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long ID = entity.getID();
        // A null ID leaves parameter 1 unbound, so on insert SQLite assigns a new row id.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(2, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }

        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate);
        }

        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(5, createTimeString);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProAppGpsTrace entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(2, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }

        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate);
        }

        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(5, createTimeString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProAppGpsTrace readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads
        // them when they follow other columns.
        ProAppGpsTrace entity = new ProAppGpsTrace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // longitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTimeString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProAppGpsTrace entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing form.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLongitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTimeString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProAppGpsTrace entity, long rowId) {
        // The row id returned by the insert becomes the entity's ID, so later updates and deletes
        // can find the row.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProAppGpsTrace entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProAppGpsTrace entity) {
        // An entity without an ID counts as not yet stored.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated in place.
        return true;
    }
    
}
