/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store (librealm-jni.so, built for
 * bionic) cannot load on a JVM. This one is in memory: a store per configuration name, a table per model class.
 * - Managed objects are the stored instances themselves, so a field set on one inside a transaction persists,
 *   as with Realm's live objects. Fields are read and written by reflection under their Java names; static,
 *   transient, synthetic and @Ignore fields are not persisted (managed copies keep their constructor values).
 * - copyToRealm/copyToRealmOrUpdate/insert copy deeply: linked RealmObjects and RealmList elements become managed
 *   objects of their own tables, upserted by @PrimaryKey when updating; an existing key is otherwise an error.
 * - Writes need a write transaction, held per store and thread through a lock (Realm allows one writer at a time).
 *   cancelTransaction restores which objects are stored, not field values changed in the transaction.
 * - getDefaultInstance/getInstance return a per-thread, reference-counted instance; close() ends it at zero.
 * - executeTransactionAsync runs the transaction at once on the calling thread and posts the callbacks to its
 *   Looper (or runs them directly when there is none).
 * - Deleting an object removes it from every RealmList holding it and clears object fields pointing at it.
 * - There is no schema: a store starts empty at the current model, so a configured migration never runs.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private int references = 1;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        // The context is ignored and may be null here, unlike Realm, which throws
        // IllegalArgumentException for a null context. The only effect is to create the default
        // configuration if none is set yet.
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    /** "default.realm" unless set; no Realm.init is needed first. */
    public static synchronized RealmConfiguration getDefaultConfiguration() {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(getDefaultConfiguration());
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm != null) {
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration);
        open.put(configuration.name, realm);
        return realm;
    }

    /** Drops every object stored under the configuration's name; instances still open see an empty store. Tests reset with it. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Realm itself throws IllegalStateException while any instance of the file is still open.
        // This stub never throws here, and it returns false when nothing was ever stored under the
        // name.
        return STORES.remove(configuration.name) != null;
    }

    Store store() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        synchronized (Realm.class) {
            return STORES.computeIfAbsent(configuration.name, k -> new Store());
        }
    }

    @Override
    public void close() {
        if (closed || --references > 0) return;
        Store store = store();
        if (store.writer.isHeldByCurrentThread()) cancelTransaction();
        closed = true;
        OPEN.get().remove(configuration.name, this);
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return !closed && store().writer.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        Store store = store();
        if (store.writer.isHeldByCurrentThread())
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.name);
        store.writer.lock();
        synchronized (store) {
            store.backup = new HashMap<>();
            store.tables.forEach((k, v) -> store.backup.put(k, new ArrayList<>(v)));
        }
    }

    public void commitTransaction() {
        Store store = store();
        store.checkWrite();
        store.backup = null;
        store.writer.unlock();
    }

    public void cancelTransaction() {
        Store store = store();
        store.checkWrite();
        synchronized (store) {
            for (List<RealmObject> table : store.tables.values()) for (RealmObject o : table) o.realm$deleted = true;
            for (List<RealmObject> table : store.backup.values()) for (RealmObject o : table) o.realm$deleted = false;
            store.tables = store.backup;
            store.backup = null;
        }
        store.writer.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            if (store().writer.isHeldByCurrentThread()) commitTransaction();
        } catch (Throwable e) {
            if (!closed && store().writer.isHeldByCurrentThread()) cancelTransaction();
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** Runs now; a caller already inside a write transaction has the work joined to it. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Realm background = new Realm(configuration);
        Throwable failure = null;
        try {
            if (store().writer.isHeldByCurrentThread()) transaction.execute(background);
            else background.executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        } finally {
            background.closed = true;
        }
        boolean[] cancelled = {false};
        Throwable error = failure;
        Runnable callback = () -> {
            if (cancelled[0]) return;
            if (error == null) {
                if (onSuccess != null) onSuccess.onSuccess();
            } else if (onError != null) {
                onError.onError(error);
            } else {
                // With no onError, Realm throws this RealmException on the callback thread. This
                // stub only prints the stack trace, so the failure does not propagate.
                new RealmException("Async transaction failed", error).printStackTrace();
            }
        };
        // Realm throws IllegalStateException when callbacks are given on a thread without a
        // Looper. Here they simply run at once on the calling thread.
        Looper looper = Looper.myLooper();
        if (looper != null) new Handler(looper).post(callback);
        else callback.run();
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        store();
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        Store store = store();
        store.checkWrite();
        if (primaryKey(clazz) != null)
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        RealmObject object = (RealmObject) newInstance(clazz);
        store.add(object);
        return (E) object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && primaryKey(object.getClass()) == null)
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        if (objects != null) for (E object : objects) managed.add(copyToRealmOrUpdate(object));
        return managed;
    }

    public void insert(RealmModel object) {
        copy(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) copy(object, false);
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, boolean update) {
        Store store = store();
        store.checkWrite();
        synchronized (store) {
            return (E) store.copyIn(object, update, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkValid(object);
        return (E) detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        if (objects == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            checkValid(object);
            @SuppressWarnings("unchecked") E copy = (E) detach(object, done);
            copies.add(copy);
        }
        return copies;
    }

    private void checkValid(Object object) {
        store();
        if (!(object instanceof RealmObject) || ((RealmObject) object).realm$store == null || ((RealmObject) object).realm$deleted)
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
    }

    private static Object detach(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object copy = done.get(value);
            if (copy != null) return copy;
            copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : fields(value.getClass())) write(f, copy, detach(read(f, value), done));
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) value) list.add(detach(e, done));
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The objects of one realm file. Guarded by its own monitor; writers also hold {@link #writer}. */
    static final class Store {
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        Map<Class<?>, List<RealmObject>> backup;
        final ReentrantLock writer = new ReentrantLock();

        void checkWrite() {
            if (!writer.isHeldByCurrentThread())
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }

        synchronized List<RealmObject> rows(Class<?> clazz) {
            return new ArrayList<>(tables.getOrDefault(clazz, Collections.emptyList()));
        }

        synchronized void add(RealmObject object) {
            object.realm$store = this;
            object.realm$deleted = false;
            tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        }

        synchronized RealmObject copyIn(Object source, boolean update, Map<Object, RealmObject> done) {
            if (!(source instanceof RealmObject))
                throw new IllegalArgumentException(source == null ? "Null objects cannot be copied into Realm."
                        : "Only RealmObject subclasses can be stored: " + source.getClass());
            RealmObject object = (RealmObject) source;
            if (object.realm$store == this && !object.realm$deleted) return object;
            RealmObject target = done.get(object);
            if (target != null) return target;
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            if (key != null) {
                Object value = read(key, object);
                for (RealmObject o : rows(clazz)) if (equal(read(key, o), value)) target = o;
                if (target != null && !update)
                    throw new RealmException("Attempting to create an object of type '" + clazz.getSimpleName()
                            + "' with an existing primary key value '" + value + "'.");
            }
            boolean created = target == null;
            if (created) target = (RealmObject) newInstance(clazz);
            done.put(object, target);
            for (Field f : fields(clazz)) write(f, target, manage(read(f, object), update, done));
            if (created) add(target);
            return target;
        }

        private Object manage(Object value, boolean update, Map<Object, RealmObject> done) {
            if (value instanceof RealmModel) return copyIn(value, update, done);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) value) list.add(manage(e, update, done));
                list.store = this;
                return list;
            }
            return value instanceof Date ? new Date(((Date) value).getTime()) : value;
        }

        synchronized void delete(RealmObject object) {
            checkWrite();
            if (object.realm$store != this || object.realm$deleted)
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            tables.get(object.getClass()).removeIf(o -> o == object);
            object.realm$deleted = true;
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    for (Field f : fields(o.getClass())) {
                        Object value = read(f, o);
                        if (value == object) write(f, o, null);
                        else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(e -> e == object);
                    }
                }
            }
        }
    }

    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, k -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = k; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage(), e);
        }
    }

    static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage(), e);
        }
    }

    static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** Numbers compare by value whatever their boxed type, as Realm's integer columns do. */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return Objects.equals(a, b);
    }

    /** Nulls sort first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
