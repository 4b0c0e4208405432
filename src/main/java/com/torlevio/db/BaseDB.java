/*
 * Reflection-based SQLite mapping for entity subclasses. db() opens one SQLiteOpenHelper per
 * database name from upgrade(), creates the class's table and adds missing columns on first use,
 * and remembers both in static caches. select, insert, update and delete all pass through db(),
 * and close() clears the cache for one database. Rows come back as new instances of the subclass,
 * with fields set by column name.
 */
package com.torlevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirator.mm.MmApplication;
import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.DefaultDbinfo;
import com.torlevio.db.info.IDbinfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实体基类：表名为类名，列为实体的 String/数值/布尔字段（FieldType.ignore 除外），
 * 存于 upgrade() 给出的数据库（Android SQLite）
 */
public abstract class BaseDB {

    /**
     * Helpers by database name, shared by every entity on that database.
     */
    private static final Map<String, Helper> HELPERS = new HashMap<>();
    /**
     * "dbName/table" keys of tables already created and checked in this process.
     */
    private static final Set<String> TABLES = new HashSet<>();
    /**
     * 打开数据库所用的 Application，重建时重新打开
     */
    private static Context owner;

    /**
     * 实体所在数据库的信息，子类可返回自己的库与升级方式
     */
    public IDbinfo upgrade() {
        // Returns a new object on each call; db() keys its caches by dbName.
        return new DefaultDbinfo();
    }

    private static class Helper extends SQLiteOpenHelper {
        private final IDbinfo info;

        Helper(Context context, IDbinfo info) {
            // Sets the file name and version. getWritableDatabase calls onUpgrade when the stored
            // version is lower.
            super(context, info.dbName(), null, info.version());
            this.info = info;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            info.onUpgrade(db, oldVersion, newVersion);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        // Superclasses up to BaseDB count too. Every stored field name must therefore be unique in
        // the hierarchy, since each becomes a column.
        for (Class<?> c = cls; c != null && c != BaseDB.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                FieldTag tag = f.getAnnotation(FieldTag.class);
                if (tag != null && tag.type() == FieldType.ignore) {
                    continue;
                }
                Class<?> t = f.getType();
                // Other types, such as lists or dates, are skipped.
                if (t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * E.g. String gives TEXT, float or Double gives REAL, and int, long, boolean or char give
     * INTEGER.
     */
    private static String columnType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    protected String tableName() {
        // Uses the simple class name, so same-named entity classes in different packages share one
        // table.
        return getClass().getSimpleName();
    }

    /**
     * 打开数据库，首次使用时建表并补齐缺少的列
     */
    protected SQLiteDatabase db() {
        synchronized (HELPERS) {
            // Compared by identity. A new application instance drops both caches, so helpers
            // reopen on it.
            if (owner != MmApplication.getInstance()) {
                HELPERS.clear();
                TABLES.clear();
                owner = MmApplication.getInstance();
            }
            IDbinfo info = upgrade();
            // The first IDbinfo cached for a name fixes its version and upgrade steps for later
            // calls.
            Helper helper = HELPERS.get(info.dbName());
            if (helper == null) {
                helper = new Helper(owner, info);
                HELPERS.put(info.dbName(), helper);
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            String key = info.dbName() + "/" + tableName();
            if (!TABLES.contains(key)) {
                List<Field> list = fields(getClass());
                // IF NOT EXISTS keeps an existing table. Fields added since then are added by the
                // loop below, and columns of removed fields stay.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName())
                        .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : list) {
                    sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
                }
                db.execSQL(sql.append(')').toString());
                Set<String> columns = new HashSet<>();
                Cursor c = db.rawQuery("PRAGMA table_info(" + tableName() + ")", null);
                while (c.moveToNext()) {
                    columns.add(c.getString(c.getColumnIndex("name")));
                }
                c.close();
                for (Field f : list) {
                    if (!columns.contains(f.getName())) {
                        // E.g. a new int field age runs ALTER TABLE X ADD COLUMN age INTEGER. Old
                        // rows hold NULL there, which fromCursor skips.
                        db.execSQL("ALTER TABLE " + tableName() + " ADD COLUMN " + f.getName() + " " + columnType(f.getType()));
                    }
                }
                // Marked only after all statements succeed, so a failure retries on the next call.
                TABLES.add(key);
            }
            return db;
        }
    }

    protected ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // Stored as 1/0 for the INTEGER column; fromCursor reads any non-zero value as
                    // true.
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    // Numbers go in as text; SQLite's column affinity turns them back into INTEGER
                    // or REAL.
                    values.put(f.getName(), v.toString());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private BaseDB fromCursor(Cursor c) throws Exception {
        // Needs a no-argument constructor the code can reach; otherwise select wraps the failure
        // in a RuntimeException.
        BaseDB o = getClass().newInstance();
        for (Field f : fields(getClass())) {
            int i = c.getColumnIndex(f.getName());
            // Missing columns and NULLs leave the value the constructor set.
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(o, c.getString(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(o, c.getInt(i) != 0);
            } else if (t == int.class || t == Integer.class) {
                f.set(o, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(o, c.getLong(i));
            } else if (t == float.class || t == Float.class) {
                f.set(o, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(o, c.getDouble(i));
            } else if (t == short.class || t == Short.class) {
                f.set(o, c.getShort(i));
            }
        }
        return o;
    }

    private static String[] strings(Object... args) {
        if (args == null) {
            return null;
        }
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            s[i] = args[i] == null ? null : args[i].toString();
        }
        return s;
    }

    /**
     * 按条件查询，where 可带 ORDER BY；参数以 ? 传入
     */
    public <T extends BaseDB> List<T> select(String where, Object... args) {
        List<T> list = new ArrayList<>();
        // where is spliced in as given. E.g. ("name = ? ORDER BY _id DESC", "a") gives SELECT *
        // FROM T WHERE name = ? ORDER BY _id DESC, and a null where reads every row.
        String sql = "SELECT * FROM " + tableName() + (where == null ? "" : " WHERE " + where);
        Cursor c = db().rawQuery(sql, strings(args));
        try {
            while (c.moveToNext()) {
                // Rows are built as this object's class, so any instance can query its table; the
                // cast to T is unchecked.
                list.add((T) fromCursor(c));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public BaseDB selectFirst(String where, Object... args) {
        List<BaseDB> list = select(where, args);
        // Null when nothing matches; otherwise the first row in where's order.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 写入本对象；给出条件时，已有符合条件的行则不再写入
     */
    public long insert(String where, Object... args) {
        // Returns -1 when a match exists; SQLiteDatabase.insert also returns -1 on error.
        if (where != null && selectFirst(where, args) != null) {
            return -1;
        }
        // _id is not a field, so SQLite assigns it and the new row id is returned.
        return db().insert(tableName(), null, toValues());
    }

    /**
     * 用本对象的各列更新符合条件的行
     */
    public int update(String where, Object... args) {
        // Writes every stored field, nulls and defaults included, not only the changed ones.
        return update(toValues(), where, strings(args));
    }

    public int update(ContentValues values, String where, String... args) {
        return db().update(tableName(), values, where, args);
    }

    public int delete(String where, Object... args) {
        return db().delete(tableName(), where, strings(args));
    }

    /**
     * 清空本表
     */
    public int deleteAll() {
        return delete(null);
    }

    /**
     * 关闭本实体所在的数据库，下次使用时重新打开
     */
    public void close() {
        String name = upgrade().dbName();
        synchronized (HELPERS) {
            Helper helper = HELPERS.remove(name);
            if (helper != null) {
                helper.close();
            }
            for (Iterator<String> it = TABLES.iterator(); it.hasNext(); ) {
                // The '/' keeps closing database a from touching the keys of a database named ab.
                if (it.next().startsWith(name + "/")) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 在一个事务中写入全部对象
     */
    public static <T extends BaseDB> void insertAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Every item goes through the first item's database, each into its own table.
        SQLiteDatabase db = list.get(0).db();
        db.beginTransaction();
        try {
            for (T t : list) {
                db.insert(t.tableName(), null, t.toValues());
            }
            // If anything in the loop throws, such as toValues, this is skipped and endTransaction
            // rolls back every row.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
