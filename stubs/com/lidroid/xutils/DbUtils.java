// Replaces xUtils 2 for this project: a small object store over SQLite (android.database.sqlite). Each entity
// class has a table named after the class (simple name), with the integer auto-increment key field "id" and
// one column per other non-static, non-transient field of a simple type (numbers, boolean, char, String).
// Tables are created on first use, and columns missing from an older table are added. Values always go in
// as arguments or ContentValues.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DbUtils {
    private static final Map<Context, Map<String, DbUtils>> INSTANCES = new WeakHashMap<Context, Map<String, DbUtils>>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> readyTables = new HashSet<Class<?>>();
    private volatile boolean allowTransaction;
    private volatile boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** One instance per application and database name. */
    public static DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            Map<String, DbUtils> byName = INSTANCES.get(app);
            if (byName == null) INSTANCES.put(app, byName = new HashMap<String, DbUtils>());
            DbUtils d = byName.get(dbName);
            if (d == null || !d.db.isOpen()) {
                d = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
                byName.put(dbName, d);
            }
            return d;
        }
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        Map<String, Field> cols = columns(type);
        WhereBuilder w = selector.getWhere();
        String where = w != null ? w.sql() : null;
        String[] args = w != null ? w.args() : null;
        log("SELECT " + type.getSimpleName() + " WHERE " + where + " " + Arrays.toString(args) + " ORDER BY " + selector.getOrderBy());
        try {
            // The table is created here when missing, so a class never saved yields an empty list,
            // whereas xUtils 2 findAll returns null when the table does not exist.
            ensureTable(type, cols);
            Cursor c = db.query(table(type), null, where, args, null, null, selector.getOrderBy());
            try {
                List<T> out = new ArrayList<T>();
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                while (c.moveToNext()) {
                    Object e = ctor.newInstance();
                    for (Map.Entry<String, Field> col : cols.entrySet()) {
                        int i = c.getColumnIndex(col.getKey());
                        if (i >= 0) read(c, i, col.getValue(), e);
                    }
                    out.add((T) e);
                }
                return out;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException("findAll " + type.getName() + " failed", e);
        }
    }

    /** Inserts the entity (the key is generated) and writes the new key back into its id field. */
    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Map<String, Field> cols = columns(type);
        try {
            ensureTable(type, cols);
            ContentValues values = values(entity, cols, null);
            log("INSERT " + type.getSimpleName() + " " + values);
            long id = db.insertOrThrow(table(type), null, values);
            // Writing the generated key back into the entity is what xUtils 2 does only in
            // saveBindingId; its save leaves the id field unchanged.
            Field key = cols.get("id");
            if (key.getType() == long.class || key.getType() == Long.class) key.set(entity, id);
            else key.set(entity, (int) id);
        } catch (Exception e) {
            throw new DbException("save " + type.getName() + " failed", e);
        }
    }

    /** Writes the named columns (all but id when none are named) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        Map<String, Field> cols = columns(type);
        try {
            // In xUtils 2, update and delete return without effect when the table does not exist;
            // here the table is created first.
            ensureTable(type, cols);
            ContentValues values = values(entity, cols, updateColumnNames);
            String[] args = {String.valueOf(cols.get("id").get(entity))};
            log("UPDATE " + type.getSimpleName() + " " + values + " WHERE id=" + args[0]);
            db.update(table(type), values, "\"id\" = ?", args);
        } catch (Exception e) {
            throw new DbException("update " + type.getName() + " failed", e);
        }
    }

    /** Deletes the rows of the class's table that match the condition (all rows when it is null). */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Map<String, Field> cols = columns(entityType);
        try {
            ensureTable(entityType, cols);
            String where = whereBuilder != null ? whereBuilder.sql() : null;
            String[] args = whereBuilder != null ? whereBuilder.args() : null;
            log("DELETE " + entityType.getSimpleName() + " WHERE " + where + " " + Arrays.toString(args));
            db.delete(table(entityType), where, args);
        } catch (Exception e) {
            throw new DbException("delete " + entityType.getName() + " failed", e);
        }
    }

    /** Deletes the rows with the ids of the given entities (in one transaction when allowed). */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        boolean tx = allowTransaction;
        try {
            if (tx) db.beginTransaction();
            try {
                for (Object entity : entities) {
                    Class<?> type = entity.getClass();
                    Map<String, Field> cols = columns(type);
                    ensureTable(type, cols);
                    String[] args = {String.valueOf(cols.get("id").get(entity))};
                    log("DELETE " + type.getSimpleName() + " WHERE id=" + args[0]);
                    db.delete(table(type), "\"id\" = ?", args);
                }
                if (tx) db.setTransactionSuccessful();
            } finally {
                if (tx) db.endTransaction();
            }
        } catch (Exception e) {
            throw new DbException("deleteAll failed", e);
        }
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    /** Column name to field, "id" first; fails when the class has no integer id field. */
    private static Map<String, Field> columns(Class<?> type) throws DbException {
        Map<String, Field> cols = new LinkedHashMap<String, Field>();
        Field key = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // xUtils 2 skips fields that carry its @Transient annotation, which is not looked
                // at here.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f) == null) continue;
                if (cols.containsKey(f.getName()) || (f.getName().equals("id") && key != null)) continue;
                f.setAccessible(true);
                if (f.getName().equals("id")) key = f;
                else cols.put(f.getName(), f);
            }
        }
        Class<?> kt = key == null ? null : key.getType();
        // Only a field literally named id is accepted as the key; xUtils 2 also accepts a field
        // annotated @Id or one named _id.
        if (kt != int.class && kt != Integer.class && kt != long.class && kt != Long.class) {
            throw new DbException(type.getName() + " has no integer field \"id\"", null);
        }
        Map<String, Field> all = new LinkedHashMap<String, Field>();
        all.put("id", key);
        all.putAll(cols);
        return all;
    }

    /**
     * Fields of other types, such as java.util.Date or byte[], which xUtils 2 stores through its
     * column converters, get null here and so are left out of the table.
     */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private synchronized void ensureTable(Class<?> type, Map<String, Field> cols) {
        if (readyTables.contains(type)) return;
        String t = WhereBuilder.quoteName(table(type));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t)
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> col : cols.entrySet()) {
            if (col.getKey().equals("id")) continue;
            sql.append(", ").append(WhereBuilder.quoteName(col.getKey())).append(' ').append(sqlType(col.getValue()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + t + ")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
        } finally {
            c.close();
        }
        // xUtils 2 leaves the columns of an existing table as they are; this step adds the missing
        // ones.
        for (Map.Entry<String, Field> col : cols.entrySet()) {
            if (!existing.contains(col.getKey())) {
                db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + WhereBuilder.quoteName(col.getKey()) + ' ' + sqlType(col.getValue()));
            }
        }
        readyTables.add(type);
    }

    /** The entity's column values (without id); only the named columns when names are given. */
    private static ContentValues values(Object entity, Map<String, Field> cols, String[] only) throws Exception {
        List<String> names = new ArrayList<String>();
        if (only != null && only.length > 0) {
            for (String n : only) {
                if (!cols.containsKey(n) || n.equals("id")) throw new IllegalArgumentException("no column " + n);
                names.add(n);
            }
        } else {
            names.addAll(cols.keySet());
            names.remove("id");
        }
        ContentValues v = new ContentValues();
        for (String n : names) {
            Object o = cols.get(n).get(entity);
            if (o == null) v.putNull(n);
            else if (o instanceof String) v.put(n, (String) o);
            else if (o instanceof Character) v.put(n, o.toString());
            else if (o instanceof Boolean) v.put(n, ((Boolean) o) ? 1 : 0);
            else if (o instanceof Double || o instanceof Float) v.put(n, ((Number) o).doubleValue());
            else v.put(n, ((Number) o).longValue());
        }
        return v;
    }

    private static void read(Cursor c, int i, Field f, Object e) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(e, null);
            return;
        }
        if (t == String.class) f.set(e, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(e, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(e, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(e, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(e, (byte) c.getInt(i));
        else if (t == boolean.class || t == Boolean.class) f.set(e, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(e, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(e, c.getDouble(i));
        else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            if (s != null && s.length() > 0) f.set(e, s.charAt(0));
        }
    }

    private void log(String msg) {
        if (debug) Log.d("DbUtils", msg);
    }
}
