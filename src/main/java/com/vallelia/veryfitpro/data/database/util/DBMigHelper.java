package com.vallelia.veryfitpro.data.database.util;

import android.database.Cursor;

import com.id.app.comm.lib.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * Schema upgrade steps that keep the stored rows: create the tables a version adds, and add the
 * columns a version adds to a table.
 */
public class DBMigHelper {

    /**
     * Creates the table of the DAO if it does not exist yet.
     */
    public void onAddTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Method createTable = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            createTable.invoke(null, db, true);
        } catch (Exception e) {
            throw new RuntimeException("create table failed: " + daoClass.getSimpleName(), e);
        }
    }

    /**
     * Adds to the DAO's table every column of its Properties that the table does not have yet.
     * Columns of primitive fields get the default 0.
     */
    public void onAlterTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        String tableName;
        List<Property> properties = new ArrayList<>();
        try {
            tableName = (String) daoClass.getField("TABLENAME").get(null);
            Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
            for (Field field : propertiesClass.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Property.class) {
                    properties.add((Property) field.get(null));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("alter table failed: " + daoClass.getSimpleName(), e);
        }
        List<String> columns = getColumns(db, tableName);
        if (columns.isEmpty()) {
            // no table yet: create it whole
            onAddTable(db, daoClass);
            return;
        }
        for (Property property : properties) {
            if (columns.contains(property.columnName)) {
                continue;
            }
            String sql = "ALTER TABLE \"" + tableName + "\" ADD COLUMN \"" + property.columnName + "\" " + getColumnType(property.type);
            LogUtil.d("DBMigHelper " + sql);
            db.execSQL(sql);
        }
    }

    private List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    private String getColumnType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class || type == boolean.class) {
            return "INTEGER NOT NULL DEFAULT 0";
        }
        if (type == float.class || type == double.class) {
            return "REAL NOT NULL DEFAULT 0";
        }
        if (type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        // Long, Integer, Boolean, Date
        return "INTEGER";
    }
}
