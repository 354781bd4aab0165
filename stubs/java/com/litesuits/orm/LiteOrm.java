package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.impl.EntityTable;
import com.litesuits.orm.db.impl.SQLStatement;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;

/**
 * Stand-in for LiteOrm: stores annotated entities (@Table, @Column, @PrimaryKey ...) in an Android
 * SQLite database, one table per class (see {@link EntityTable}). Tables are created on first use;
 * values are always bound as parameters.
 */
public class LiteOrm {

    private final SQLiteOpenHelper helper;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens (creating if needed) the database dbName. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /** Inserts entity, replacing a stored row with the same key; returns the row id. */
    public long save(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        EntityTable table = EntityTable.of(entity.getClass());
        return db.insertWithOnConflict(EntityTable.quote(table.name), null, table.toValues(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the given columns of the row with entity's key; returns the number of rows changed. */
    public int update(Object entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        SQLiteDatabase db = table(entity.getClass());
        EntityTable table = EntityTable.of(entity.getClass());
        ContentValues values = new ContentValues();
        for (int i = 0; i < cvs.getColumns().length; i++) {
            EntityTable.put(values, cvs.getColumns()[i], cvs.getValue(i));
        }
        return db.updateWithOnConflict(EntityTable.quote(table.name), values,
                EntityTable.quote(table.keyColumn()) + " = ?", new String[]{table.keyArg(entity)},
                conflictAlgorithm.getSqliteValue());
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> type = qb.getQueryClass();
        SQLiteDatabase db = table(type);
        EntityTable table = EntityTable.of(type);
        return table.readAll(db.query(EntityTable.quote(table.name), null, qb.getWhere(), qb.getWhereArgs(),
                null, null, qb.getOrderBy(), qb.getLimit()), type);
    }

    /** The row whose key is id, or null. */
    public <T> T queryById(String id, Class<T> type) {
        SQLiteDatabase db = table(type);
        EntityTable table = EntityTable.of(type);
        ArrayList<T> list = table.readAll(db.query(EntityTable.quote(table.name), null,
                EntityTable.quote(table.keyColumn()) + " = ?", new String[]{id}, null, null, null), type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the row with entity's key; returns the number of rows deleted. */
    public int delete(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        EntityTable table = EntityTable.of(entity.getClass());
        return db.delete(EntityTable.quote(table.name), EntityTable.quote(table.keyColumn()) + " = ?",
                new String[]{table.keyArg(entity)});
    }

    public SQLStatement createSQLStatement(String sql, Object[] bindArgs) {
        return new SQLStatement(sql, bindArgs);
    }

    /** The writable database, with type's table created if missing. */
    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        EntityTable.of(type).createIfNotExists(db);
        return db;
    }
}
