// Stand-in for the litesuits ORM's LiteOrm, on Android's SQLite: one table per entity class (named
// after the class, one column per non-static, non-transient field; the field "id" or "_id" is the
// primary key, numbered by SQLite when it is numeric and still 0 at insert). Values always go in as
// SQL parameters or ContentValues. Fields of other types than numbers, booleans, text, enums and
// byte[] are stored as Gson JSON.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final Gson GSON = new Gson();

    private final Context mContext;
    private final String mName;
    private final Map<Class<?>, Table> mTables = new HashMap<>();
    private final Set<String> mCreated = new HashSet<>();
    private SQLiteDatabase mDb;

    private LiteOrm(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        Context app = context.getApplicationContext();
        return new LiteOrm(app != null ? app : context, dbName);
    }

    /** Inserts a new row; returns its row id, or -1 when it could not be inserted (e.g. the key is taken). */
    public synchronized long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    /** Inserts the row, or replaces the row with the same key. */
    public synchronized long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rewrites the row with the entity's key; returns how many rows changed. */
    public synchronized int update(Object entity) {
        Table table = tableOf(entity.getClass());
        ContentValues values = table.values(entity, false);
        return db().update(table.name, values, table.keyColumn() + " = ?", new String[]{table.keyArg(entity)});
    }

    /** Deletes the row with the entity's key; returns how many rows went. */
    public synchronized int delete(Object entity) {
        Table table = tableOf(entity.getClass());
        return db().delete(table.name, table.keyColumn() + " = ?", new String[]{table.keyArg(entity)});
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return select(claxx, "", new Object[0]);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return select(builder.getQueryClass(), builder.getWhere(), builder.getWhereArgs());
    }

    public synchronized <T> T queryById(long id, Class<T> claxx) {
        Table table = tableOf(claxx);
        ArrayList<T> rows = select(claxx, table.keyColumn() + " = ?", new Object[]{id});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized boolean deleteDatabase() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        mCreated.clear();
        return mContext.deleteDatabase(mName);
    }

    private long write(Object entity, int conflict) {
        Table table = tableOf(entity.getClass());
        boolean newKey = table.needsNewKey(entity);
        long rowId = db().insertWithOnConflict(table.name, null, table.values(entity, !newKey), conflict);
        if (newKey && rowId != -1) {
            table.setKey(entity, rowId);
        }
        return rowId;
    }

    private <T> ArrayList<T> select(Class<T> claxx, String where, Object[] whereArgs) {
        Table table = tableOf(claxx);
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = toArg(whereArgs[i]);
        }
        String sql = "SELECT * FROM " + table.name + (where.isEmpty() ? "" : " WHERE " + where);
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(claxx.cast(table.read(cursor)));
            }
        }
        return rows;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    private SQLiteDatabase db() {
        if (mDb == null || !mDb.isOpen()) {
            mDb = mContext.openOrCreateDatabase(mName, Context.MODE_PRIVATE, null);
        }
        return mDb;
    }

    private Table tableOf(Class<?> claxx) {
        Table table = mTables.get(claxx);
        if (table == null) {
            table = new Table(claxx);
            mTables.put(claxx, table);
        }
        if (mCreated.add(table.name)) {
            db().execSQL(table.createSql());
        }
        return table;
    }

    /** How one entity class maps onto its table. */
    private static final class Table {
        final String name;
        final Class<?> claxx;
        final List<Field> fields = new ArrayList<>();
        final Field key;

        Table(Class<?> claxx) {
            this.claxx = claxx;
            name = claxx.getName().replace('.', '_').replace('$', '_');
            Field found = null;
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    if (found == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                        found = field;
                    }
                }
            }
            if (found == null) {
                throw new IllegalArgumentException(claxx.getName() + " has no primary key field (id or _id)");
            }
            key = found;
        }

        String keyColumn() {
            return quote(key.getName());
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                if (field == key) {
                    sql.append(isAutoKey() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        boolean isAutoKey() {
            Class<?> type = key.getType();
            return type == int.class || type == long.class || type == Integer.class || type == Long.class;
        }

        /** A numeric key that is still 0 (or null) is left for SQLite to number. */
        boolean needsNewKey(Object entity) {
            if (!isAutoKey()) {
                return false;
            }
            Object value = get(key, entity);
            return value == null || ((Number) value).longValue() == 0;
        }

        void setKey(Object entity, long rowId) {
            try {
                Class<?> type = key.getType();
                key.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        String keyArg(Object entity) {
            return toArg(get(key, entity));
        }

        ContentValues values(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                if (field == key && !withKey) {
                    continue;
                }
                String column = field.getName();
                Object value = get(field, entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof String || value instanceof Character) {
                    values.put(column, value.toString());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else {
                    values.put(column, GSON.toJson(value, field.getGenericType()));
                }
            }
            return values;
        }

        Object read(Cursor cursor) {
            Object entity = newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                try {
                    field.set(entity, readValue(cursor, index, field));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return entity;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Object readValue(Cursor cursor, int index, Field field) {
            Class<?> type = field.getType();
            if (type == boolean.class || type == Boolean.class) {
                return cursor.getLong(index) != 0;
            } else if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                return cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                return cursor.getDouble(index);
            } else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                return text.isEmpty() ? '\0' : text.charAt(0);
            } else if (type == String.class) {
                return cursor.getString(index);
            } else if (type == byte[].class) {
                return cursor.getBlob(index);
            } else if (type.isEnum()) {
                return Enum.valueOf((Class) type, cursor.getString(index));
            }
            return GSON.fromJson(cursor.getString(index), field.getGenericType());
        }

        private Object newInstance() {
            try {
                Constructor<?> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(claxx.getName() + " needs a no-argument constructor", e);
            }
        }

        private static Object get(Field field, Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String sqlType(Class<?> type) {
            if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                    || type == long.class || type == Long.class || type == short.class || type == Short.class
                    || type == byte.class || type == Byte.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }

        private static String quote(String column) {
            return '"' + column + '"';
        }
    }
}
