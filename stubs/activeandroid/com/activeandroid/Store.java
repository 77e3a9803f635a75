// Stand-in helper for ActiveAndroid, written for this app (not part of the library's API):
// maps Model classes to tables by reflection, converts values to and from SQLite, runs the
// generated SQL with typed parameters, and keeps one live instance per row (class + id).
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    public static final String ID = "Id";

    // Table name and @Column fields of one Model class.
    private static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        String createSql;

        TableInfo(String name) {
            this.name = name;
        }
    }

    private static final Map<Class<?>, TableInfo> sTables = new ConcurrentHashMap<>();
    // The live instance of each saved or loaded row.
    private static final Map<Class<?>, Map<Long, Model>> sCache = new ConcurrentHashMap<>();

    private Store() {
    }

    static void reset() {
        sTables.clear();
        sCache.clear();
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    // Quoted table name of a Model class; creates the table if it does not exist yet.
    public static String table(Class<? extends Model> type) {
        TableInfo info = info(type);
        // Cheap when the table exists; run every time so a rolled-back CREATE cannot be missed.
        ActiveAndroid.getDatabase().execSQL(info.createSql);
        return quote(info.name);
    }

    // ---- saving ----

    static Long save(Model model) {
        Class<? extends Model> type = model.getClass();
        TableInfo info = info(type);
        String table = table(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();

        int n = info.fields.size();
        Object[] values = new Object[n + 1];
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        for (int i = 0; i < n; i++) {
            values[i] = toSql(get(info.fields.get(i), model));
            String col = quote(info.columns.get(i));
            if (i > 0) {
                cols.append(", ");
                marks.append(", ");
                sets.append(", ");
            }
            cols.append(col);
            marks.append('?');
            sets.append(col).append(" = ?");
        }

        Long id = model.getId();
        if (id != null) {
            if (n == 0) {
                return id;
            }
            values[n] = id;
            executeUpdate(db, "UPDATE " + table + " SET " + sets + " WHERE " + quote(ID) + " = ?", values);
        } else {
            String sql = n == 0 ? "INSERT INTO " + table + " DEFAULT VALUES"
                    : "INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")";
            Object[] args = new Object[n];
            System.arraycopy(values, 0, args, 0, n);
            id = executeInsert(db, sql, args);
            model.setId(id);
        }
        // Unlike ActiveAndroid's Model.save, which also sends a change notification for the row's
        // content URI, this stub only caches the model.
        cache(model);
        return id;
    }

    // ---- loading ----

    // Reads every row of the cursor as type; cached rows give the same instance, refreshed.
    public static <T extends Model> ArrayList<T> load(Class<? extends Model> type, Cursor cursor) {
        ArrayList<T> result = new ArrayList<>();
        int idIndex = cursor.getColumnIndexOrThrow(ID);
        while (cursor.moveToNext()) {
            Long id = cursor.getLong(idIndex);
            Model model = cached(type, id);
            if (model == null) {
                model = newInstance(type);
                model.setId(id);
                // Cached before its fields are read, so a reference back to it finds it.
                cache(model);
            }
            fill(model, cursor);
            @SuppressWarnings("unchecked")
            T row = (T) model;
            result.add(row);
        }
        return result;
    }

    // The row a Model column points to: the cached instance, else read from its table.
    private static Model loadReference(Class<? extends Model> type, long id) {
        Model model = cached(type, id);
        if (model != null) {
            return model;
        }
        String sql = "SELECT * FROM " + table(type) + " WHERE " + quote(ID) + " = ?";
        Cursor cursor = query(sql, new Object[] {id});
        try {
            List<Model> rows = load(type, cursor);
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            cursor.close();
        }
    }

    private static void fill(Model model, Cursor cursor) {
        TableInfo info = info(model.getClass());
        for (int i = 0; i < info.fields.size(); i++) {
            Field field = info.fields.get(i);
            int index = cursor.getColumnIndex(info.columns.get(i));
            if (index < 0) {
                continue;
            }
            Object value = cursor.isNull(index) ? null : read(field.getType(), cursor, index);
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Class<?> type, Cursor cursor, int index) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            Object raw;
            switch (serializer.getSerializedType()) {
                case INTEGER:
                    raw = cursor.getLong(index);
                    break;
                case REAL:
                    raw = cursor.getDouble(index);
                    break;
                default:
                    raw = cursor.getString(index);
                    break;
            }
            return serializer.deserialize(raw);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (Model.class.isAssignableFrom(type)) {
            return loadReference((Class<? extends Model>) type, cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }

    // ---- cache ----

    private static Model cached(Class<?> type, Long id) {
        Map<Long, Model> rows = sCache.get(type);
        return rows == null ? null : rows.get(id);
    }

    private static void cache(Model model) {
        sCache.computeIfAbsent(model.getClass(), k -> new ConcurrentHashMap<>()).put(model.getId(), model);
    }

    public static void evict(Class<?> type, List<Long> ids) {
        Map<Long, Model> rows = sCache.get(type);
        if (rows != null) {
            for (Long id : ids) {
                rows.remove(id);
            }
        }
    }

    // ---- SQL helpers ----

    // A Java value as SQLite stores it: Long, Double, String or null.
    public static Object toSql(Object value) {
        if (value == null) {
            return null;
        }
        Class<?> type = value instanceof Enum ? ((Enum<?>) value).getDeclaringClass() : value.getClass();
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            value = serializer.serialize(value);
            if (value == null) {
                return null;
            }
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }

    // Runs a query, binding args (already converted by toSql) with their SQLite types.
    public static Cursor query(String sql, final Object[] args) {
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        };
        return ActiveAndroid.getDatabase().rawQueryWithFactory(factory, sql, null, null);
    }

    public static int executeUpdate(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static long executeInsert(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            long id = statement.executeInsert();
            // A failed insert throws here, unlike ActiveAndroid's save, which keeps
            // SQLiteDatabase.insert's -1 as the model's id.
            if (id == -1) {
                throw new IllegalStateException("Insert failed: " + sql);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Long || arg instanceof Integer) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Double) {
                program.bindDouble(i + 1, (Double) arg);
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }

    // ---- reflection ----

    private static TableInfo info(Class<?> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = buildInfo(type);
            sTables.put(type, info);
        }
        return info;
    }

    private static TableInfo buildInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        TableInfo info = new TableInfo(table != null ? table.name() : type.getSimpleName());
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(info.name)).append(" (")
                .append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                field.setAccessible(true);
                info.fields.add(field);
                info.columns.add(column.name());
                sql.append(", ").append(quote(column.name())).append(' ').append(sqlType(field.getType()));
            }
        }
        info.createSql = sql.append(')').toString();
        return info;
    }

    private static String sqlType(Class<?> type) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            switch (serializer.getSerializedType()) {
                case INTEGER:
                    return "INTEGER";
                case REAL:
                    return "REAL";
                default:
                    return "TEXT";
            }
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static Object get(Field field, Model model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
