package com.litesuits.orm.db.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Stand-in for LiteOrm's SQLStatement: a caller's own SQL with its bind arguments, run as a query
 * whose rows are read into entities.
 */
public class SQLStatement {

    private final String sql;
    private final String[] bindArgs;

    public SQLStatement(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = new String[bindArgs == null ? 0 : bindArgs.length];
        for (int i = 0; i < this.bindArgs.length; i++) {
            this.bindArgs[i] = EntityTable.toArg(bindArgs[i]);
        }
    }

    /** Runs the query on db and reads each row into a new object of type (its table is created if missing). */
    public <T> ArrayList<T> query(SQLiteDatabase db, Class<T> type) {
        EntityTable table = EntityTable.of(type);
        table.createIfNotExists(db);
        return table.readAll(db.rawQuery(sql, bindArgs), type);
    }
}
