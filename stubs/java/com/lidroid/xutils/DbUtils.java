/*
 * Saves, deletes and reads back objects in an SQLite database opened through the Context.
 * Reflection maps each class to a table named after its full class name, and each non-static,
 * non-transient String, integer, boolean or floating-point field to a column. save, delete and
 * findAll first run CREATE TABLE IF NOT EXISTS, so a table that already exists keeps its old
 * columns when the class's fields change. save writes the new row id back into a field named _id,
 * and findAll fills fields from the columns whose names match.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xutils' DbUtils: stores plain objects in an Android SQLite database, one table per
 * class (named after the class), one column per instance field of a simple type (String, numbers,
 * boolean). Every table has an auto-increment row key "_id" (filled into a numeric field of that
 * name if the class has one); an object is identified by its "id" field if it has one, else by
 * "_id". Values are always bound as parameters.
 */
public class DbUtils {

    private static final String ROW_KEY = "_id";

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts entity as a new row. */
    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                put(values, field.getName(), field.get(entity));
            }
            long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values);
            Field rowKey = field(entity.getClass(), ROW_KEY);
            if (rowKey != null) {
                setValue(rowKey, entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows with entity's key ("id" field, else "_id"). */
    public void delete(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            Field key = field(entity.getClass(), "id");
            if (key == null) {
                key = field(entity.getClass(), ROW_KEY);
            }
            if (key == null) {
                throw new IllegalArgumentException(entity.getClass() + " has no id or _id field");
            }
            Object value = key.get(entity);
            if (value == null) {
                database.delete(tableName(entity.getClass()), "\"" + key.getName() + "\" IS NULL", null);
            } else {
                database.delete(tableName(entity.getClass()), "\"" + key.getName() + "\" = ?",
                        new String[]{toArg(value)});
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** All rows of the selector's table, in its order. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        try {
            createTableIfNotExist(type);
            List<T> result = new ArrayList<T>();
            Cursor cursor = database.query(tableName(type), null, null, null, null, null, selector.getOrderBy());
            try {
                while (cursor.moveToNext()) {
                    @SuppressWarnings("unchecked")
                    T entity = (T) type.newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Field field = field(type, cursor.getColumnName(i));
                        if (field != null && !cursor.isNull(i)) {
                            setValue(field, entity, readValue(cursor, i, field.getType()));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS \"" + tableName(entityType) + "\"");
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type))
                .append("\" (\"").append(ROW_KEY).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        database.execSQL(sql.append(")").toString());
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    /** The stored fields: instance fields of simple types, except the row key. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || ROW_KEY.equals(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Number && (value instanceof Double || value instanceof Float))
            values.put(column, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(column, ((Number) value).longValue());
        else values.put(column, value.toString());
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return value.toString();
    }

    private static Object readValue(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) return cursor.getString(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getLong(i) != 0;
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return cursor.getDouble(i);
        return cursor.getLong(i);
    }

    private static void setValue(Field field, Object entity, Object value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == long.class || t == Long.class) value = n.longValue();
            else if (t == short.class || t == Short.class) value = n.shortValue();
            else if (t == float.class || t == Float.class) value = n.floatValue();
            else if (t == double.class || t == Double.class) value = n.doubleValue();
            else if (t == String.class) value = n.toString();
        }
        field.set(entity, value);
    }
}
