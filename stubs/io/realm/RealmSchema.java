/* Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm. Class schemas by name, with Realm's checks on create and remove. */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** Null when there is no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public void remove(String className) {
        if (classes.remove(className) == null)
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
    }
}
