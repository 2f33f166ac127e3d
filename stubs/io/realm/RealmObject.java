/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * A managed object is an instance held in a store; the two fields below are transient, so Gson and
 * serialization skip them.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store realm$store;
    transient boolean realm$deleted;

    /** True once stored, also after deletion (as in Realm, where such an object is managed but no longer valid). */
    public boolean isManaged() {
        return realm$store != null;
    }

    public final void deleteFromRealm() {
        if (realm$store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        realm$store.delete(this);
    }
}
