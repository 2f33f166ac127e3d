/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * Holds only a schema, for the RealmMigration the app declares; the store never runs a migration.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
