package com.lidroid.xutils.exception;

/**
 * Stand-in for xutils' DbException: a database operation of {@link com.lidroid.xutils.DbUtils} failed.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
