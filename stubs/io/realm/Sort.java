/* Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm. */
package io.realm;

public enum Sort {
    DESCENDING
}
