// Stand-in for the ActiveAndroid ORM: a small one over Android SQLite.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.activeandroid.annotation.*;
import java.lang.reflect.Field;
import java.util.*;

public final class ActiveAndroid {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Configuration c) { db = c.context.openOrCreateDatabase(c.name, 0, null); created.clear(); }
    public static void beginTransaction() { db.beginTransaction(); }
    public static void setTransactionSuccessful() { db.setTransactionSuccessful(); }
    public static void endTransaction() { db.endTransaction(); }
    public static SQLiteDatabase getDatabase() { return db; }

    public static String table(Class<? extends Model> type) {
        String name = type.getAnnotation(Table.class).name();
        if (created.add(type)) {
            String sql = "CREATE TABLE IF NOT EXISTS " + name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT";
            // Every non-String field is declared INTEGER here, doubles included; ActiveAndroid
            // declares floating-point columns REAL.
            for (Field f : columns(type)) sql += ", " + column(f) + (f.getType() == String.class ? " TEXT" : " INTEGER");
            db.execSQL(sql + ")");
        }
        return name;
    }

    public static <T extends Model> T load(Class<T> type, Cursor c) throws ReflectiveOperationException {
        T m = type.newInstance();
        m.id = c.getLong(0);
        for (Field f : columns(type)) {
            int i = c.getColumnIndex(column(f));
            Class<?> t = f.getType();
            if (!c.isNull(i)) f.set(m, t == String.class ? c.getString(i) : t == int.class || t == Integer.class ? (Object) c.getInt(i)
                    : t == long.class || t == Long.class ? (Object) c.getLong(i) : c.getDouble(i));
        }
        return m;
    }

    static List<Field> columns(Class<?> type) {
        List<Field> l = new ArrayList<>();
        for (Field f : type.getFields()) if (f.isAnnotationPresent(Column.class)) l.add(f);
        return l;
    }

    static String column(Field f) { return f.getAnnotation(Column.class).name(); }
}
