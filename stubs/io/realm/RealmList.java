/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * A plain ArrayList. A list held by a managed object copies RealmObjects added to it into the store (upserting
 * those with a primary key), as Realm's managed lists do; this needs a write transaction.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

public class RealmList<E> extends ArrayList<E> {
    transient Realm.Store store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        Collections.addAll(this, objects);
    }

    @Override
    public boolean add(E object) {
        return super.add(manage(object));
    }

    @Override
    public void add(int index, E object) {
        super.add(index, manage(object));
    }

    @Override
    public E set(int index, E object) {
        return super.set(index, manage(object));
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        for (E object : objects) add(object);
        return !objects.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private E manage(E object) {
        if (store == null || !(object instanceof RealmObject)) return object;
        store.checkWrite();
        return (E) store.copyIn(object, Realm.primaryKey(object.getClass()) != null, new IdentityHashMap<>());
    }
}
