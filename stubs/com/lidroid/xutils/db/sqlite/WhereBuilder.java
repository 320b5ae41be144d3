// Replaces xUtils 2 for this project: a WHERE condition for DbUtils, kept as SQL with "?" placeholders and
// the values as separate arguments (never concatenated into the SQL).
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private static final List<String> OPS = Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE");
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {}

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder w = new WhereBuilder();
        w.append("AND", columnName, op, value);
        return w;
    }

    /** Adds "joiner column op ?" (joiner left out for the first term); used by Selector. */
    void append(String joiner, String columnName, String op, Object value) {
        String o = op == null ? "" : op.trim().toUpperCase(java.util.Locale.ROOT);
        if (!OPS.contains(o)) throw new IllegalArgumentException("unsupported operator: " + op);
        if (sql.length() > 0) sql.append(' ').append(joiner).append(' ');
        sql.append(quoteName(columnName)).append(' ');
        if (value == null) {
            if (o.equals("=") || o.equals("==")) sql.append("IS NULL");
            else if (o.equals("!=") || o.equals("<>")) sql.append("IS NOT NULL");
            else throw new IllegalArgumentException("null value with operator " + op);
            return;
        }
        sql.append(o).append(" ?");
        args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
    }

    /** Used by DbUtils: the condition with placeholders. */
    public String sql() {
        return sql.toString();
    }

    /** Used by DbUtils: the placeholder values, in order. */
    public String[] args() {
        return args.toArray(new String[0]);
    }

    /** Checks a table or column name and quotes it for SQL. */
    public static String quoteName(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad column or table name: " + name);
        }
        return '"' + name + '"';
    }
}
