// Replaces xUtils 2 for this project: what DbUtils.findAll reads: an entity class, an optional condition
// (values as arguments) and an optional ordering.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) where = WhereBuilder.b(columnName, op, value);
        else where.append("AND", columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append(WhereBuilder.quoteName(columnName)).append(desc ? " DESC" : " ASC");
        return this;
    }

    /** Used by DbUtils. */
    public Class<?> getEntityType() {
        return entityType;
    }

    /** Used by DbUtils: the condition, or null for all rows. */
    public WhereBuilder getWhere() {
        return where;
    }

    /** Used by DbUtils: the ORDER BY clause, or null. */
    public String getOrderBy() {
        return orderBy.length() > 0 ? orderBy.toString() : null;
    }
}
