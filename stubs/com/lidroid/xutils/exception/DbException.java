// Replaces xUtils 2 for this project: checked failure of a DbUtils operation (wraps the SQLite error).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
