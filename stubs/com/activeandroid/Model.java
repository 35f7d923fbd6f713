// Stand-in for ActiveAndroid's model: a row of its public @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import java.lang.reflect.Field;

public abstract class Model {
    Long id;

    public Long getId() { return id; }

    public Long save() {
        String table = ActiveAndroid.table(getClass());
        ContentValues v = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                Object o = f.get(this);
                // Each value is put as text here; ActiveAndroid puts values by field type.
                v.put(ActiveAndroid.column(f), o == null ? null : o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id == null) id = ActiveAndroid.getDatabase().insert(table, null, v);
        else ActiveAndroid.getDatabase().update(table, v, "Id=?", new String[] {"" + id});
        return id;
    }
}
