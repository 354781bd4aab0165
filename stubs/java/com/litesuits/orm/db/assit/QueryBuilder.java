package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.impl.EntityTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LiteOrm's QueryBuilder: a SELECT on one entity's table, with a WHERE clause whose
 * values are bound as parameters, an order and a limit.
 */
public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String where;
    private final List<String> whereArgs = new ArrayList<String>();
    private final StringBuilder orderBy = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Sets the WHERE clause, "?" marking each of whereArgs. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs.clear();
        for (Object arg : whereArgs) {
            this.whereArgs.add(EntityTable.toArg(arg));
        }
        return this;
    }

    /** Adds "column = value" to the WHERE clause (joined with AND). */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        String clause = EntityTable.quote(column) + " = ?";
        where = where == null ? clause : "(" + where + ") AND " + clause;
        whereArgs.add(EntityTable.toArg(value));
        return this;
    }

    /** Adds "column DESC" to the ORDER BY clause. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(EntityTable.quote(column)).append(" DESC");
        return this;
    }

    /** Returns at most length rows, skipping the first start. */
    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }

    public String getOrderBy() {
        return orderBy.length() == 0 ? null : orderBy.toString();
    }

    public String getLimit() {
        return limit;
    }
}
