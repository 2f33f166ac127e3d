/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * Conditions test field values read by reflection; numbers match by value. Calling sort again makes the new field
 * the primary order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Builds a query as a list of predicates over field values read by reflection plus a list of
 * comparators; findAll then scans the class's rows in the in-memory store, keeps rows that pass
 * every predicate and sorts them in Java, unlike Realm, which evaluates queries in its native
 * core.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Comparator<Object>> orders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> match(String fieldName, Predicate<Object> test) {
        Field f = Realm.field(clazz, fieldName);
        conditions.add(o -> test.test(Realm.read(f, o)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return match(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return match(fieldName, v -> Realm.equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return match(fieldName, v -> Realm.equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return match(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return match(fieldName, v -> !Realm.equal(v, value));
    }

    /** An empty or null array matches nothing. */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, (Object[]) values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, (Object[]) values);
    }

    private RealmQuery<E> in(String fieldName, Object[] values) {
        return match(fieldName, v -> {
            if (values != null) for (Object value : values) if (Realm.equal(v, value)) return true;
            return false;
        });
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        orders.add(order(clazz, fieldName, sortOrder));
        return this;
    }

    static Comparator<Object> order(Class<?> clazz, String fieldName, Sort sortOrder) {
        Field f = Realm.field(clazz, fieldName);
        Comparator<Object> c = (a, b) -> Realm.compare(Realm.read(f, a), Realm.read(f, b));
        return sortOrder == Sort.DESCENDING ? c.reversed() : c;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (Object o : realm.store().rows(clazz)) if (conditions.stream().allMatch(c -> c.test(o))) rows.add((E) o);
        for (Comparator<Object> order : orders) rows.sort(order);
        return new RealmResults<>(realm, clazz, rows);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
