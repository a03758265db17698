// Part of the ActiveAndroid replacement (not served by any registry): holds the app's SQLite database
// and maps Model classes onto tables through their @Table and @Column annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Cache {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private Cache() {
    }

    /**
     * Called by app.Application.onCreate. A database opened by an earlier Application (a test's)
     * is closed, and tables made for it are made again.
     */
    public static void initialize(SQLiteDatabase db) {
        if (database != null) {
            database.close();
        }
        database = db;
        createdTables.clear();
    }

    /**
     * The database, once the class's table exists: key column "Id", then one column per @Column
     * field (String as TEXT, double and float as REAL, the rest as INTEGER).
     */
    public static SQLiteDatabase openTable(Class<? extends Model> type) {
        if (!createdTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                Class<?> fieldType = field.getType();
                String sqlType = fieldType == String.class ? "TEXT"
                        : fieldType == double.class || fieldType == float.class ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
            }
            database.execSQL(sql.append(')').toString());
            createdTables.add(type);
        }
        return database;
    }

    public static String getTableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /**
     * The @Column fields of the class and of its superclasses up to Model, made accessible.
     */
    static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumnFields(model.getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Reads every row into a new instance of the class (no-argument constructor), then closes the
     * cursor. A column the row lacks, or a null one, leaves the field as the constructor set it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> toModels(Class<? extends Model> type, Cursor cursor) {
        List<T> models = new ArrayList<>();
        try {
            List<Field> fields = getColumnFields(type);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = (T) constructor.newInstance();
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (fieldType == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (fieldType == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (fieldType == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (fieldType == double.class) {
                        field.setDouble(model, cursor.getDouble(index));
                    } else if (fieldType == float.class) {
                        field.setFloat(model, cursor.getFloat(index));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
