// Stand-in for LitePal 1.x's model base (org.litepal.crud.DataSupport): one SQLite table per model class
// (named after the class, a column per String/int/long/float/double/boolean field up the class chain), and
// the static members the app calls. The database comes from org.litepal.LitePal.initialize(Context).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the bulk statics and where/order are here; in the library, models also have instance save,
 * update and delete, and DataSupport offers find, findAll and count.
 */
public class DataSupport {

    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();

    static {
        SQL_TYPES.put(String.class, "TEXT");
        for (Class<?> c : Arrays.asList(int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class)) {
            SQL_TYPES.put(c, "INTEGER");
        }
        for (Class<?> c : Arrays.asList(float.class, Float.class, double.class, Double.class)) {
            SQL_TYPES.put(c, "REAL");
        }
    }

    /** Row id; 0 until saved. */
    private long baseObjId;

    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static synchronized ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** Inserts the models not yet saved and updates the others. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            // Associated models are not followed here; the library also saves the associations of
            // each model.
            for (DataSupport model : collection) {
                String table = table(model.getClass());
                ContentValues values = new ContentValues();
                for (Field f : columns(model.getClass())) {
                    put(values, f.getName(), f.get(model));
                }
                if (model.baseObjId > 0) {
                    db.update(table, values, "id=?", new String[]{String.valueOf(model.baseObjId)});
                } else {
                    model.baseObjId = db.insertOrThrow(table, null, values);
                    setId(model);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(table(modelClass), null, clause(conditions),
                args(conditions), null, null, orderBy)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                setId((DataSupport) model);
                for (Field f : fields) {
                    // primitive fields are always stored, so only boxed ones read back null
                    f.set(model, read(cursor, cursor.getColumnIndexOrThrow(f.getName()), f.getType()));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The table of a model class, created on first use. */
    private static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        // Tables appear on first use, and an existing table is never altered; the library builds
        // them from litepal.xml and adds columns when the version is raised.
        if (LitePal.TABLES.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(SQL_TYPES.get(f.getType()));
            }
            LitePal.getDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }

    /** Instance fields of a stored type, from the class up to DataSupport; a field named id is the row id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Only the six types in SQL_TYPES, boxed or not, become columns; the library also stores
        // Date, char, short and byte fields.
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && SQL_TYPES.containsKey(f.getType())
                        && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void setId(DataSupport model) {
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class || f.getType() == Long.class) {
                    f.set(model, model.baseObjId);
                } else if (f.getType() == int.class || f.getType() == Integer.class) {
                    f.set(model, (int) model.baseObjId);
                }
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (cursor.isNull(i)) {
            return null;
        } else if (type == String.class) {
            return cursor.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        return cursor.getInt(i) != 0;
    }
}
