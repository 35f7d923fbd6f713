// Stand-in for ActiveAndroid's query: where clauses, run as select or delete.
package com.activeandroid.query;

import android.database.Cursor;
import com.activeandroid.*;
import java.util.*;

public class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) { this.type = type; this.delete = delete; }

    public From where(String clause, Object... a) {
        where = (where == null ? "(" : where + " AND (") + clause + ")";
        for (Object o : a) args.add("" + o);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.table(type);
        String[] a = args.toArray(new String[0]);
        List<T> list = new ArrayList<>();
        // Selects sort by Id and deletes return an empty list; ActiveAndroid sorts only via
        // orderBy and returns null after deleting.
        if (delete) ActiveAndroid.getDatabase().delete(table, where, a);
        else try (Cursor c = ActiveAndroid.getDatabase().query(table, null, where, a, null, null, "Id")) {
            while (c.moveToNext()) list.add((T) ActiveAndroid.load(type, c));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public <T extends Model> T executeSingle() {
        List<T> l = execute();
        return l.isEmpty() ? null : l.get(0);
    }
}
