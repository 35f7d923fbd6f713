// Stand-in for ActiveAndroid's configuration (context, database name).
package com.activeandroid;

import android.content.Context;

public class Configuration {
    Context context;
    String name = "Application.db";

    public static class Builder {
        private final Configuration c = new Configuration();
        public Builder(Context context) { c.context = context; }
        public Builder setDatabaseName(String name) { c.name = name; return this; }
        /**
         * Ignored; ActiveAndroid uses the version for schema upgrades.
         */
        public Builder setDatabaseVersion(int version) { return this; }
        public Configuration create() { return c; }
    }
}
