/*
 * Maps OldHealthBloodPressed objects to rows of the HEALTH_BLOOD_PRESSED table and back through
 * greenDAO's AbstractDao. The Properties ordinals, the column list in createTable, the one-based
 * bind indices in both bindValues overloads and the cursor offsets in both readEntity overloads
 * all follow one order of ten columns and must be changed together. Nullable Boolean fields are
 * stored as INTEGER 1 or 0 and the Date as epoch milliseconds, with a null field written as NULL
 * and read back as null. There is no primary key, so the key type is Void.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_BLOOD_PRESSED".
*/
public class OldHealthBloodPressedDao extends AbstractDao<OldHealthBloodPressed, Void> {

    public static final String TABLENAME = "HEALTH_BLOOD_PRESSED";

    /**
     * Properties of entity OldHealthBloodPressed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give each column's position in a row and are added to the cursor offset
         * in readEntity; false means no column is the primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsUpload = new Property(1, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property BloodPressedDataId = new Property(2, long.class, "bloodPressedDataId", false, "BLOOD_PRESSED_DATA_ID");
        public final static Property Year = new Property(3, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, Integer.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, Integer.class, "day", false, "DAY");
        public final static Property Max_bp = new Property(6, Integer.class, "max_bp", false, "MAX_BP");
        public final static Property Minute_offset = new Property(7, Integer.class, "minute_offset", false, "MINUTE_OFFSET");
        public final static Property Sleep_avg_bp = new Property(8, Integer.class, "sleep_avg_bp", false, "SLEEP_AVG_BP");
        /**
         * Declared Date but kept in an INTEGER column as epoch milliseconds.
         */
        public final static Property Date = new Property(9, Date.class, "date", false, "DATE");
    }


    public OldHealthBloodPressedDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthBloodPressedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only D_ID and BLOOD_PRESSED_DATA_ID are NOT NULL, the columns behind the two primitive
        // long fields; each other column takes NULL when its boxed field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD_PRESSED\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER," + // 1: isUpload
                "\"BLOOD_PRESSED_DATA_ID\" INTEGER NOT NULL ," + // 2: bloodPressedDataId
                "\"YEAR\" INTEGER," + // 3: year
                "\"MONTH\" INTEGER," + // 4: month
                "\"DAY\" INTEGER," + // 5: day
                "\"MAX_BP\" INTEGER," + // 6: max_bp
                "\"MINUTE_OFFSET\" INTEGER," + // 7: minute_offset
                "\"SLEEP_AVG_BP\" INTEGER," + // 8: sleep_avg_bp
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "HEALTH_BLOOD_PRESSED", which
        // succeeds even when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD_PRESSED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthBloodPressed entity) {
        // Every nullable field is skipped when null, leaving its index unbound and so NULL;
        // clearing first stops a reused statement from keeping the previous entity's values at
        // those indices.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDId());
 
        // A null isUpload leaves index 2 as NULL rather than 0, so null, false and true stay
        // distinct.
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
        // The primitive id goes to index 3 without a null check, between two nullable columns.
        stmt.bindLong(3, entity.getBloodPressedDataId());
 
        Integer year = entity.getYear();
        if (year != null) {
            // The Integer is unboxed and widened to long; SQLite stores it in the INTEGER column
            // unchanged.
            stmt.bindLong(4, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(5, month);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(6, day);
        }
 
        Integer max_bp = entity.getMax_bp();
        if (max_bp != null) {
            stmt.bindLong(7, max_bp);
        }
 
        Integer minute_offset = entity.getMinute_offset();
        if (minute_offset != null) {
            stmt.bindLong(8, minute_offset);
        }
 
        Integer sleep_avg_bp = entity.getSleep_avg_bp();
        if (sleep_avg_bp != null) {
            stmt.bindLong(9, sleep_avg_bp);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Date becomes epoch milliseconds: a Date holding 1,000 ms binds 1000 at index 10.
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthBloodPressed entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; the indices
        // of the two must stay identical.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDId());
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
        stmt.bindLong(3, entity.getBloodPressedDataId());
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(4, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(5, month);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(6, day);
        }
 
        Integer max_bp = entity.getMax_bp();
        if (max_bp != null) {
            stmt.bindLong(7, max_bp);
        }
 
        Integer minute_offset = entity.getMinute_offset();
        if (minute_offset != null) {
            stmt.bindLong(8, minute_offset);
        }
 
        Integer sleep_avg_bp = entity.getSleep_avg_bp();
        if (sleep_avg_bp != null) {
            stmt.bindLong(9, sleep_avg_bp);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHealthBloodPressed readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so a query that places these columns
        // after others passes their starting index as offset. Each isNull check turns a NULL
        // column into a null field instead of 0, and isUpload uses getShort != 0, so any nonzero
        // stored value, not only 1, reads as true.
        OldHealthBloodPressed entity = new OldHealthBloodPressed( //
            cursor.getLong(offset + 0), // dId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // bloodPressedDataId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // year
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // month
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // day
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // max_bp
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // minute_offset
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sleep_avg_bp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHealthBloodPressed entity, int offset) {
        // Refills an existing entity with the same column reads as the overload above, through
        // setters instead of the constructor.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setBloodPressedDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMonth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMax_bp(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMinute_offset(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSleep_avg_bp(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // The stored milliseconds are wrapped in a new Date, so 1000 gives a Date 1,000 ms after
        // the epoch.
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthBloodPressed entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldHealthBloodPressed entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthBloodPressed entity) {
        // Returns false for every entity since none carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
