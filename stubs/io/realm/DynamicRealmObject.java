/* Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm. A row of a RealmObjectSchema, by field name; unknown fields are rejected as in Realm. */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    private Object value(String fieldName) {
        if (!schema.fields.containsKey(fieldName)) throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        return values.get(fieldName);
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) value(fieldName);
    }

    public String getString(String fieldName) {
        return (String) value(fieldName);
    }

    public void set(String fieldName, Object value) {
        value(fieldName);
        values.put(fieldName, value);
    }
}
