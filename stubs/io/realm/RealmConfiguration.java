/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * Every configuration names the one default store. The store has no schema, so version and migration are
 * accepted and have no effect.
 */
package io.realm;

public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration("default.realm");
        }
    }
}
