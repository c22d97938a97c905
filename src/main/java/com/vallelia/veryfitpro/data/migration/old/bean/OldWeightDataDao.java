/*
 * Maps rows of the legacy six-column table ADDWEIGHTDADA to OldWeightData objects through
 * greenDAO's AbstractDao. Every column is TEXT and there is no primary key, so the key type is
 * Void and every key method returns null or false. createTable and dropTable manage the schema.
 * The two bindValues overloads write entity fields into statement parameters 1 to 6, and the
 * readEntity overloads read them back from a cursor starting at an offset. The column order in
 * Properties, createTable, bindValues and readEntity must match exactly, or values would land in
 * the wrong fields.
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
 * The Void key type means greenDAO can never identify a row by key, which is why readKey, getKey
 * and updateKeyAfterInsert return null and hasKey returns false.
 */
public class OldWeightDataDao extends AbstractDao<OldWeightData,Void>{

    /**
     * The same literal table name is hard-coded in the SQL of createTable and dropTable, so a
     * change here must be repeated in both strings.
     */
    public static final String TABLENAME = "ADDWEIGHTDADA";

    /**
     * Properties of entity OldWeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity, and the bind index is the ordinal plus one; for example, WeightValue is
         * ordinal 3, cursor offset+3 and bind index 4.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "date");
        public final static Property YearMonthDay = new Property(1, String.class, "yearMonthDay", false, "yearMonthDay");
        public final static Property HourMinuteSecond = new Property(2,String.class,"hourMinuteSecond",false,"hourMinuteSecond");
        public final static Property WeightValue = new Property(3,String.class,"weightValue",false,"weightValue");
        public final static Property LastWeightValue = new Property(4,String.class,"lastWeightValue",false,"lastWeightValue");
        public final static Property WeightUnit = new Property(5,String.class,"weightUnit",false,"weightUnit");

    }

    public OldWeightDataDao(DaoConfig config) {
        super(config);
    }

    public OldWeightDataDao(DaoConfig config, DaoSession daoSession){
        super(config,daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ADDWEIGHTDADA"
        // (...), so an existing table is left alone instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDWEIGHTDADA\" (" +
            "\"date\" TEXT," + // 0: date
            "\"yearMonthDay\" TEXT," + // 1: yearMonthDay
            "\"hourMinuteSecond\" TEXT," + //2: hourMinuteSecond
            "\"weightValue\" TEXT," +//3: weightValue
            "\"lastWeightValue\" TEXT," +//4：lastWeightValue
            "\"weightUnit\" TEXT);");//5：weightUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDWEIGHTDADA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldWeightData entity) {
        // Null fields are skipped below, so clearing first is what leaves their parameters NULL;
        // without it a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();

        // A null getter result leaves parameter 1 unbound, so the column is stored as SQL NULL
        // rather than an empty string.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }

        String yearMonthDay = entity.getYearMonthDay();
        if (yearMonthDay != null){
            stmt.bindString(2,yearMonthDay);
        }

        String hourMinuteSecond = entity.getHourMinuteSecond();
        if (hourMinuteSecond != null){
            stmt.bindString(3,hourMinuteSecond);
        }

        String weightValue = entity.getWeightValue();
        if (weightValue != null){
            stmt.bindString(4,weightValue);
        }

        String lastWeightValue = entity.getLastWeightValue();
        if (lastWeightValue != null){
            stmt.bindString(5,lastWeightValue);
        }

        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null){
            stmt.bindString(6,weightUnit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldWeightData entity) {
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }

        String yearMonthDay = entity.getYearMonthDay();
        if (yearMonthDay != null){
            stmt.bindString(2,yearMonthDay);
        }

        String hourMinuteSecond = entity.getHourMinuteSecond();
        if (hourMinuteSecond != null){
            stmt.bindString(3,hourMinuteSecond);
        }

        String weightValue = entity.getWeightValue();
        if (weightValue != null){
            stmt.bindString(4,weightValue);
        }

        String lastWeightValue = entity.getLastWeightValue();
        if (lastWeightValue != null){
            stmt.bindString(5,lastWeightValue);
        }

        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null){
            stmt.bindString(6,weightUnit);
        }
    }


    @Override
    public OldWeightData readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's data begins. Column offset+i feeds
        // constructor argument i, so the argument order must follow the Properties ordinals, and
        // the isNull checks turn SQL NULL into Java null.
        OldWeightData entity = new OldWeightData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //yearMonthDay
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //hourMinuteSecond
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //weightValue
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //lastWeightValue
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) //weightUnit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldWeightData entity, int offset) {
        // Refreshes an existing entity in place, using the same offset-to-field mapping as the
        // constructor-based readEntity above.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYearMonthDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHourMinuteSecond(cursor.isNull(offset + 2) ?null : cursor.getString(offset+2));
        entity.setWeightValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastWeightValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeightUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(OldWeightData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OldWeightData entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldWeightData entity) {
        // Reports that no entity has a key, consistent with the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
