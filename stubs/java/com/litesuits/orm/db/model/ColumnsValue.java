package com.litesuits.orm.db.model;

/**
 * Stand-in for LiteOrm's ColumnsValue: the columns an update sets, with their new values (same order).
 */
public class ColumnsValue {

    private final String[] columns;
    private final Object[] values;

    public ColumnsValue(String[] columns, Object[] values) {
        if (columns.length != values.length) {
            throw new IllegalArgumentException("columns and values differ in length");
        }
        this.columns = columns;
        this.values = values;
    }

    public String[] getColumns() {
        return columns;
    }

    public Object getValue(int index) {
        return values[index];
    }
}
