package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LiteOrm's ConflictAlgorithm: what SQLite does when a write breaks a constraint.
 */
public enum ConflictAlgorithm {
    /** Plain statement: the write fails. */
    None(SQLiteDatabase.CONFLICT_NONE);

    private final int sqliteValue;

    ConflictAlgorithm(int sqliteValue) {
        this.sqliteValue = sqliteValue;
    }

    /** The matching SQLiteDatabase.CONFLICT_* value. */
    public int getSqliteValue() {
        return sqliteValue;
    }
}
