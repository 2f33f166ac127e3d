/* Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm. Only PRIMARY_KEY has an effect (in RealmObjectSchema). */
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
