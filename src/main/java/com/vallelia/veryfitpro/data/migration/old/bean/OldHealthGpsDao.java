/*
 * Maps OldHealthGps rows to and from the HEALTH_GPS table through greenDAO. createTable and
 * dropTable manage the table, the two bindValues methods fill insert statements, and the
 * readEntity methods rebuild beans from a cursor. The table has no primary key, so the key methods
 * all report none and each saved bean becomes a new row. A field's column position is shared by
 * Properties, the CREATE statement, the bind indices and the cursor offsets, so all four must
 * change together.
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
 * DAO for table "HEALTH_GPS".
*/
public class OldHealthGpsDao extends AbstractDao<OldHealthGps, Void> {

    public static final String TABLENAME = "HEALTH_GPS";

    /**
     * Properties of entity OldHealthGps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary key flag and a
         * column name. Ordinal n is bind index n+1 and cursor column offset+n, so Data_interval at
         * ordinal 7 binds to index 8.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        public final static Property Data_interval = new Property(7, int.class, "data_interval", false, "DATA_INTERVAL");
    }


    public OldHealthGpsDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthGpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "HEALTH_GPS", so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_GPS\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"DATA_INTERVAL\" INTEGER NOT NULL );"); // 7: data_interval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) runs DROP TABLE IF EXISTS "HEALTH_GPS"; with false, a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthGps entity) {
        // A statement can be reused for many beans, so old bindings are cleared before the eight
        // values are bound in column order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getData_interval());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthGps entity) {
        // Binds the same values as the DatabaseStatement overload, but for a raw platform
        // statement; the two overloads must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getData_interval());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }    

    @Override
    public OldHealthGps readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of D_ID, and the next seven columns follow in table order.
        // All are read without null checks because every column is NOT NULL.
        OldHealthGps entity = new OldHealthGps( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minute
            cursor.getInt(offset + 6), // second
            cursor.getInt(offset + 7) // data_interval
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthGps entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setData_interval(cursor.getInt(offset + 7));
     }
    
    /**
     * The SQLite row id is not copied into the bean, because the bean has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthGps entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldHealthGps entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthGps entity) {
        // Always false, so greenDAO's save inserts a new row instead of updating an existing one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
