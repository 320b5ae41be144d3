/*
 * SQLite store of UserSetting rows, one per login (uid, kind). The columns are the instance
 * fields of UserSetting, found by reflection, so a setting is saved by naming its field.
 * findUserSettingByUVId never returns null: a missing row is created with the defaults.
 * Values always go through ContentValues and selection arguments.
 */
package cn.lantaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.lantaria.model.UserSetting;

public class UserSettingDB extends SQLiteOpenHelper {

    private static final String TAG = "UserSettingDB";
    private static final String DB_NAME = "usersetting.db";
    private static final String TABLE = "user_setting";
    private static final String WHERE = "uid=? AND kind=?";

    private static UserSettingDB instance;
    private static final List<Field> FIELDS = new ArrayList<Field>();

    static {
        for (Field f : UserSetting.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            FIELDS.add(f);
        }
    }

    public static synchronized UserSettingDB getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UserSettingDB(app != null ? app : context);
        }
        return instance;
    }

    private UserSettingDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : FIELDS) {
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT" : (t == double.class || t == Double.class) ? "REAL" : "INTEGER";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The settings of this login; a row with the defaults is stored first when there is none. */
    public synchronized UserSetting findUserSettingByUVId(Integer uid, int kind) {
        UserSetting us = new UserSetting();
        us.setUid(uid);
        us.setKind(kind);
        String[] args = keyArgs(us);
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(TABLE, null, WHERE, args, null, null, null);
        try {
            if (c.moveToFirst()) {
                for (Field f : FIELDS) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !f.getName().equals("uid")) readColumn(c, i, f, us);
                }
                return us;
            }
        } finally {
            c.close();
        }
        ContentValues cv = new ContentValues();
        for (Field f : FIELDS) putValue(cv, f, us);
        cv.put("uid", keyUid(uid));
        db.insert(TABLE, null, cv);
        return us;
    }

    /** Saves one setting: column is the name of the UserSetting field to write. */
    public synchronized void updateUserSetting(UserSetting us, String column) {
        if (us == null) return;
        for (Field f : FIELDS) {
            if (!f.getName().equals(column)) continue;
            ContentValues cv = new ContentValues();
            putValue(cv, f, us);
            if (getWritableDatabase().update(TABLE, cv, WHERE, keyArgs(us)) == 0) {
                findUserSettingByUVId(us.getUid(), us.getKind());
                getWritableDatabase().update(TABLE, cv, WHERE, keyArgs(us));
            }
            return;
        }
        Log.w(TAG, "unknown setting column " + column);
    }

    private static int keyUid(Integer uid) {
        return uid == null ? 0 : uid;
    }

    private static String[] keyArgs(UserSetting us) {
        return new String[]{String.valueOf(keyUid(us.getUid())), String.valueOf(us.getKind())};
    }

    private static void putValue(ContentValues cv, Field f, UserSetting us) {
        try {
            Object v = f.get(us);
            String name = f.getName();
            if (v == null) cv.putNull(name);
            else if (v instanceof Boolean) cv.put(name, ((Boolean) v) ? 1 : 0);
            else if (v instanceof Double) cv.put(name, (Double) v);
            else if (v instanceof Integer) cv.put(name, (Integer) v);
            else cv.put(name, v.toString());
        } catch (IllegalAccessException e) {
            Log.w(TAG, e);
        }
    }

    private static void readColumn(Cursor c, int i, Field f, UserSetting us) {
        Class<?> t = f.getType();
        try {
            if (c.isNull(i)) {
                if (!t.isPrimitive()) f.set(us, null);
            } else if (t == boolean.class) f.setBoolean(us, c.getInt(i) != 0);
            else if (t == int.class) f.setInt(us, c.getInt(i));
            else if (t == Integer.class) f.set(us, c.getInt(i));
            else if (t == double.class) f.setDouble(us, c.getDouble(i));
            else if (t == Double.class) f.set(us, c.getDouble(i));
            else if (t == String.class) f.set(us, c.getString(i));
        } catch (IllegalAccessException e) {
            Log.w(TAG, e);
        }
    }
}
