/* Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm. Cancelling stops callbacks not yet delivered; the transaction itself has already run. */
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
