/*
 * Maps OldAppGpsTrace objects to and from the latLng table through greenDAO's AbstractDao.
 * Latitude and longitude are NOT NULL REAL columns, while contrailId and time_String may be NULL.
 * Writing therefore binds those two only when present, and reading checks isNull before fetching
 * them. The table has no primary key, so the key type is Void and the key methods return null or
 * false. Properties, createTable, bindValues and readEntity share the column order 0 to 3.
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

public class OldAppGpsTraceDao extends AbstractDao<OldAppGpsTrace, Void> {

    /**
     * Table and column names here reuse the field spellings, such as latLng and time_String,
     * rather than upper-case forms.
     */
    public static final String TABLENAME = "latLng";

    /**
     * Properties of entity OldAppGpsTrace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Latitude = new Property(0, double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(1, double.class, "longitude", false, "longitude");
        public final static Property ContrailId = new Property(2, Long.class, "contrailId", false, "contrailId");
        public final static Property Time_String = new Property(3, String.class, "time_String", false, "time_String");
    }


    public OldAppGpsTraceDao(DaoConfig config) {
        super(config);
    }

    public OldAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // contrailId and time_String have no NOT NULL, so rows may hold NULL in those two columns.
        db.execSQL("CREATE TABLE " + constraint + "\"latLng\" (" + //
                "\"latitude\" REAL NOT NULL ," + // 0: latitude
                "\"longitude\" REAL NOT NULL ," + // 1: longitude
                "\"contrailId\" INTEGER," + // 2: contrailId
                "\"time_String\" TEXT);"); // 3: time_String
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"latLng\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldAppGpsTrace entity) {
        // Clearing matters here because a null contrailId or time_String skips its bind. The
        // cleared parameter then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLatitude());
        stmt.bindDouble(2, entity.getLongitude());

        Long contrailId = entity.getContrailId();
        // A null Long is left unbound, which stores NULL in column 3. For example, an entity with
        // contrailId null and time_String "12:00" writes NULL and "12:00".
        if (contrailId != null) {
            stmt.bindLong(3, contrailId);
        }

        String time_String = entity.getTime_String();
        if (time_String != null) {
            stmt.bindString(4, time_String);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldAppGpsTrace entity) {
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLatitude());
        stmt.bindDouble(2, entity.getLongitude());

        Long contrailId = entity.getContrailId();
        if (contrailId != null) {
            stmt.bindLong(3, contrailId);
        }

        String time_String = entity.getTime_String();
        if (time_String != null) {
            stmt.bindString(4, time_String);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldAppGpsTrace readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL contrailId or time_String
        // becomes null in the entity instead of whatever getLong or getString would return.
        OldAppGpsTrace entity = new OldAppGpsTrace( //
                cursor.getDouble(offset + 0), // latitude
                cursor.getDouble(offset + 1), // longitude
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // contrailId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time_String
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldAppGpsTrace entity, int offset) {
        // Refills an existing instance from the same four columns, with the same null handling.
        entity.setLatitude(cursor.getDouble(offset + 0));
        entity.setLongitude(cursor.getDouble(offset + 1));
        entity.setContrailId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime_String(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldAppGpsTrace entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldAppGpsTrace entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldAppGpsTrace entity) {
        // Returning false marks every entity as keyless for the framework.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
