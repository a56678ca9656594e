// Stand-in for Realm Java 0.8x (io.realm.RealmConfiguration): only the name picks the store.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    final Context context;
    final String name;

    private RealmConfiguration(Builder builder) {
        this.context = builder.context;
        this.name = builder.name;
    }

    public static class Builder {
        private final Context context;
        private String name = "default.realm";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Ignored here, as is deleteRealmIfMigrationNeeded, while in real Realm they drive schema
         * migration.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
