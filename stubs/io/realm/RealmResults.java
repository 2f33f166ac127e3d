/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * The matches found when the query ran. Objects deleted since drop out (so deleteLastFromRealm can be called
 * repeatedly); objects stored since are not added. Iteration walks a copy, as Realm's snapshot iterators do.
 * Read-only as a List.
 */
package io.realm;

import java.util.ArrayList;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    private List<E> live() {
        synchronized (rows) {
            rows.removeIf(o -> ((RealmObject) o).realm$deleted);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return live().get(location);
    }

    @Override
    public int size() {
        return live().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(live()).iterator();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(live());
        sorted.sort(RealmQuery.order(clazz, fieldName, sortOrder));
        return new RealmResults<>(realm, clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.store().checkWrite();
        List<E> all = new ArrayList<>(live());
        for (E o : all) ((RealmObject) o).deleteFromRealm();
        return !all.isEmpty();
    }

    public boolean deleteLastFromRealm() {
        realm.store().checkWrite();
        List<E> all = live();
        if (all.isEmpty()) return false;
        ((RealmObject) all.get(all.size() - 1)).deleteFromRealm();
        return true;
    }
}
