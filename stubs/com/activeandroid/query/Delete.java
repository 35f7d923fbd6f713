// Stand-in for ActiveAndroid's Delete.
package com.activeandroid.query;

public class Delete {
    public From from(Class<? extends com.activeandroid.Model> type) { return new From(type, true); }
}
