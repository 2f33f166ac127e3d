/*
 * Stand-in for Realm (io.realm:realm-android-library 10.19.0), whose native store cannot load on a JVM; in memory, see Realm.
 * Field names and types of one class, its primary key and its rows; new fields get the type's default value in
 * every row. Errors follow Realm's: duplicate or missing fields, a second key, duplicate key values.
 */
package io.realm;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> rows = new ArrayList<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    private static Object initial(Class<?> type) {
        if (type == RealmList.class) return new RealmList<>();
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    private RealmObjectSchema add(String fieldName, Class<?> type) {
        if (fields.containsKey(fieldName))
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        fields.put(fieldName, type);
        for (DynamicRealmObject row : rows) row.values.put(fieldName, initial(type));
        return this;
    }

    /**
     * Any Class is accepted as a field type, unlike Realm, which throws IllegalArgumentException
     * for types it cannot store.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        add(fieldName, fieldType);
        for (FieldAttribute attribute : attributes) if (attribute == FieldAttribute.PRIMARY_KEY) addPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // The objectSchema argument is ignored, so no link target class is recorded, unlike Realm,
        // where the new column links to that schema's class.
        return add(fieldName, DynamicRealmObject.class);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, RealmList.class);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) throw new IllegalStateException(fieldName + " does not exist.");
        if (fieldName.equals(primaryKey)) primaryKey = null;
        for (DynamicRealmObject row : rows) row.values.remove(fieldName);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (primaryKey != null) throw new IllegalStateException("Field '" + primaryKey + "' has been already defined as primary key.");
        if (!fields.containsKey(fieldName)) throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        Set<Object> seen = new HashSet<>();
        for (DynamicRealmObject row : rows)
            if (!seen.add(row.values.get(fieldName)))
                throw new IllegalArgumentException("Field '" + fieldName + "' contains duplicate values in '" + className + "'.");
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) function.apply(row);
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
