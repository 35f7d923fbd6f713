// Stand-in for ActiveAndroid's Select.
package com.activeandroid.query;

public class Select {
    public From from(Class<? extends com.activeandroid.Model> type) { return new From(type, false); }
}
