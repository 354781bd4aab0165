package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xutils' Selector: which entity table to read in {@link com.lidroid.xutils.DbUtils#findAll}
 * and in what order.
 */
public class Selector {

    private final Class<?> entityType;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Orders by the given column, descending when desc is true. */
    public Selector orderBy(String columnName, boolean desc) {
        this.orderBy = "\"" + columnName.replace("\"", "\"\"") + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The ORDER BY clause without the keywords, or null. */
    public String getOrderBy() {
        return orderBy;
    }
}
