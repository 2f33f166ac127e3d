/*
 * Maps the CustomFrequencyBean model onto a Realm table with a required integer week column and a
 * times list of links to PresetTimeItem rows. newProxyInstance fills the thread's object context
 * so that realm$injectObjectContext can take the realm, row, column keys and default-value rules
 * from it; the accessors then read and write that row directly. The static methods bring unmanaged
 * beans, JSON objects and JSON streams into a Realm, and hand each times element to the
 * PresetTimeItem proxy along with a shared identity cache, so a source object met twice is written
 * once. createDetachedCopy goes the other way, building unmanaged copies of a managed graph down
 * to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.CustomFrequencyBean;
import com.evbevik.android.post.bean.PresetTimeItem;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy extends com.evbevik.android.post.bean.CustomFrequencyBean
    implements RealmObjectProxy, com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface {

    /**
     * Holds the column keys of the two persisted properties, resolved once against the schema so
     * that accessors can address cells by key instead of looking names up on every call.
     */
    static final class CustomFrequencyBeanColumnInfo extends ColumnInfo {
        long weekColKey;
        long timesColKey;

        CustomFrequencyBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 2 matches the two columns registered below; a new persisted field
            // would need this count and the copy method updated together.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CustomFrequencyBean");
            // addColumnDetails looks up the named property in the CustomFrequencyBean object
            // schema and returns its column key, which the getters and setters use from then on.
            this.weekColKey = addColumnDetails("week", "week", objectSchemaInfo);
            this.timesColKey = addColumnDetails("times", "times", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another column info; copy moves the key values over so the new
         * instance addresses the same columns.
         */
        CustomFrequencyBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CustomFrequencyBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two infos describe this same class; passing another class's
            // ColumnInfo would throw ClassCastException.
            final CustomFrequencyBeanColumnInfo src = (CustomFrequencyBeanColumnInfo) rawSrc;
            final CustomFrequencyBeanColumnInfo dst = (CustomFrequencyBeanColumnInfo) rawDst;
            dst.weekColKey = src.weekColKey;
            dst.timesColKey = src.timesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set in realm$injectObjectContext from the thread's object context; every accessor reads its
     * column keys through this field.
     */
    private CustomFrequencyBeanColumnInfo columnInfo;
    private ProxyState<com.evbevik.android.post.bean.CustomFrequencyBean> proxyState;
    /**
     * Lazily filled by realmGet$times so repeated reads return the same RealmList wrapper over the
     * row's link list.
     */
    private RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesRealmList;

    com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy() {
        // proxyState must already be set when this line runs; realm$injectObjectContext sets it
        // from the thread's object context, which newProxyInstance fills before calling this
        // constructor.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per proxy; a second call leaves the existing realm, row
        // and column info in place.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so it only holds the right values while newProxyInstance
        // has it set on this thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CustomFrequencyBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.evbevik.android.post.bean.CustomFrequencyBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and exclude list decide whether field initializers that run
        // during construction reach the row, as the setters below check.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$week() {
        // checkIfValid throws when the realm is closed or used on the wrong thread, so a stale
        // proxy fails here instead of reading a dead row.
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long and narrowed to int; the JSON readers and setters only
        // ever write int values into it.
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekColKey);
    }

    @Override
    public void realmSet$week(int value) {
        // While the proxy is still being built, calls here come from the model's field
        // initializers rather than from user code.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With defaults rejected, as newProxyInstance always sets, the initializer value
                // is dropped so an existing row keeps its stored week.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written through the table with the default flag set to true, marking the value as an
            // initial default instead of an ordinary update.
            row.getTable().setLong(columnInfo.weekColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction the realm must be open and on its own thread before the cell is
        // changed.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.weekColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.evbevik.android.post.bean.PresetTimeItem> realmGet$times() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (timesRealmList != null) {
            return timesRealmList;
        } else {
            // The row's link list is wrapped once; later calls return the cached wrapper, which
            // stays backed by the same native list.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.timesColKey);
            timesRealmList = new RealmList<com.evbevik.android.post.bean.PresetTimeItem>(com.evbevik.android.post.bean.PresetTimeItem.class, osList, proxyState.getRealm$realm());
            return timesRealmList;
        }
    }

    @Override
    public void realmSet$times(RealmList<com.evbevik.android.post.bean.PresetTimeItem> value) {
        // During construction a default times list from the field initializer is only applied when
        // defaults are accepted and times was not listed in the exclude fields.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes times when the JSON carries it, so the
            // initializer's list does not create rows that the JSON contents would then replace.
            if (proxyState.getExcludeFields$realm().contains("times")) {
                return;
            }
            // Unmanaged items are copied into the Realm before being linked
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.evbevik.android.post.bean.PresetTimeItem> original = value;
                value = new RealmList<com.evbevik.android.post.bean.PresetTimeItem>();
                for (com.evbevik.android.post.bean.PresetTimeItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.timesColKey);
        // Equal sizes let the existing slots be overwritten in place: a stored list of 3 given a
        // new list of 3 gets setRow for indexes 0, 1 and 2, which also keeps the new order.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            // List order may have changed and we need to sync it
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element must pass checkValidObject before its row key is read, and the cast
                // that follows only works on a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // With different sizes, or a null value, the stored list is emptied first; null then
            // leaves it empty, so setting null clears the links without deleting the linked rows.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            // For example a stored list of 3 given a new list of 2 ends with exactly those 2 keys,
            // appended in the new list's order.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is told the class is not embedded and has room for 2 persisted and 0
        // computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CustomFrequencyBean", false, 2, 0);
        // The flags mark week as neither primary key nor indexed but required, which matches the
        // null rejection in both JSON readers.
        builder.addPersistedProperty("", "week", RealmFieldType.INTEGER, false, false, true);
        // times is a list of links to the PresetTimeItem table, so that class must be part of the
        // same schema.
        builder.addPersistedLinkProperty("", "times", RealmFieldType.LIST, "PresetTimeItem");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column keys can only be resolved against a schema that has a CustomFrequencyBean object
     * schema, as the ColumnInfo constructor looks it up by that name.
     */
    public static CustomFrequencyBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomFrequencyBeanColumnInfo(schemaInfo);
    }

    public static com.evbevik.android.post.bean.CustomFrequencyBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Listing times here makes the setter skip the initializer's default list while the object
        // is created, because the JSON value is applied right after.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("times")) {
            excludeFields.add("times");
        }
        // The object is created managed with defaults accepted, so fields missing from the JSON
        // keep their initializer values.
        com.evbevik.android.post.bean.CustomFrequencyBean obj = realm.createObjectInternal(com.evbevik.android.post.bean.CustomFrequencyBean.class, true, excludeFields);

        final com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) obj;
        if (json.has("week")) {
            // A JSON null for week is rejected because the column is required; a missing week key
            // leaves the default instead.
            if (json.isNull("week")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'week' to null.");
            } else {
                objProxy.realmSet$week((int) json.getInt("week"));
            }
        }
        if (json.has("times")) {
            if (json.isNull("times")) {
                // A JSON null for times empties the link list through the setter's null path.
                objProxy.realmSet$times(null);
            } else {
                // The list is cleared and refilled in JSON order; each element is created or
                // updated by the PresetTimeItem proxy with the same update flag.
                objProxy.realmGet$times().clear();
                JSONArray array = json.getJSONArray("times");
                for (int i = 0; i < array.length(); i++) {
                    com.evbevik.android.post.bean.PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$times().add(item);
                }
            }
        }
        return obj;
    }

    public static com.evbevik.android.post.bean.CustomFrequencyBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The stream is read into an unmanaged bean first; nothing from this object reaches the
        // Realm until copyToRealm at the end.
        com.evbevik.android.post.bean.CustomFrequencyBean obj = new com.evbevik.android.post.bean.CustomFrequencyBean();
        final com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("week")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, though the reader is still left
                    // partway through the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'week' to null.");
                } else {
                    objProxy.realmSet$week((int) reader.nextInt());
                }
            } else if (name.equals("times")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$times(null);
                } else {
                    // A fresh unmanaged list is set first so each parsed PresetTimeItem can be
                    // appended to it as the array is read.
                    objProxy.realmSet$times(new RealmList<com.evbevik.android.post.bean.PresetTimeItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.evbevik.android.post.bean.PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$times().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys other than week and times are skipped with their whole value, so unknown
                // fields in the stream do not cause an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the filled unmanaged bean into a managed one and returns that managed
        // copy.
        return realm.copyToRealm(obj);
    }

    static com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Defaults are rejected and no field is excluded, so field initializers run by the
        // constructor cannot overwrite the row's stored values.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class), false, Collections.<String>emptyList());
        com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy obj = new com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy();
        // Clearing right after construction keeps a later proxy on this thread from picking up
        // this row and realm.
        objectContext.clear();
        return obj;
    }

    public static com.evbevik.android.post.bean.CustomFrequencyBean copyOrUpdate(Realm realm, CustomFrequencyBeanColumnInfo columnInfo, com.evbevik.android.post.bean.CustomFrequencyBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed proxy needs no copy: one from another thread is refused, and one from a
        // Realm file with the same path is returned as-is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already copied during this operation maps to its earlier copy, so shared
        // references stay shared in the result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.evbevik.android.post.bean.CustomFrequencyBean) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static com.evbevik.android.post.bean.CustomFrequencyBean copy(Realm realm, CustomFrequencyBeanColumnInfo columnInfo, com.evbevik.android.post.bean.CustomFrequencyBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache check is repeated so copy can also be called directly and still reuse copies
        // already made.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.evbevik.android.post.bean.CustomFrequencyBean) cachedRealmObject;
        }

        final com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Plain values go into the builder first; createNewObject then writes them as one new row
        // before any link is set.
        builder.addInteger(columnInfo.weekColKey, realmObjectSource.realmGet$week());

        com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The copy is cached before the links are followed, so a cycle leading back to this bean
        // resolves to this copy instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesList = realmObjectSource.realmGet$times();
        if (timesList != null) {
            RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesRealmList = realmObjectCopy.realmGet$times();
            // The new row's list is cleared and then filled in source order, each element taken
            // from the cache or copied by the PresetTimeItem proxy.
            timesRealmList.clear();
            for (int i = 0; i < timesList.size(); i++) {
                com.evbevik.android.post.bean.PresetTimeItem timesItem = timesList.get(i);
                com.evbevik.android.post.bean.PresetTimeItem cachetimes = (com.evbevik.android.post.bean.PresetTimeItem) cache.get(timesItem);
                if (cachetimes != null) {
                    timesRealmList.add(cachetimes);
                } else {
                    timesRealmList.add(com_evbevik_android_post_bean_PresetTimeItemRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_PresetTimeItemRealmProxy.PresetTimeItemColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.PresetTimeItem.class), timesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the bean as a row without creating a proxy and returns the new object key; the cache
     * maps each written source object to its key.
     */
    public static long insert(Realm realm, com.evbevik.android.post.bean.CustomFrequencyBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A managed object already stored in a Realm with this path is not written again; its
            // existing key is returned.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomFrequencyBeanColumnInfo columnInfo = (CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long rowIndex = OsObject.createRow(table);
        // The key is cached before the list is written, so a reference cycle back to this bean
        // finds the key instead of inserting it again.
        cache.put(object, rowIndex);
        // The last argument marks the value as an ordinary write rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.weekColKey, rowIndex, ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$week(), false);

        RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesList = ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$times();
        if (timesList != null) {
            // A null times list leaves the new row's list untouched; otherwise each element's key
            // is looked up in the cache or inserted, then appended.
            OsList timesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timesColKey);
            for (com.evbevik.android.post.bean.PresetTimeItem timesItem : timesList) {
                Long cacheItemIndextimes = cache.get(timesItem);
                if (cacheItemIndextimes == null) {
                    cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, timesItem, cache);
                }
                timesOsList.addRow(cacheItemIndextimes);
            }
        }

        return rowIndex;
    }

    /**
     * Writes each bean from the iterator as insert does for one, sharing one table, column info
     * and cache across the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomFrequencyBeanColumnInfo columnInfo = (CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        com.evbevik.android.post.bean.CustomFrequencyBean object = null;
        while (objects.hasNext()) {
            object = (com.evbevik.android.post.bean.CustomFrequencyBean) objects.next();
            // An object already in the cache, such as one that appears twice in the iterator, is
            // written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from a Realm with this path are only recorded with their
                    // existing key, so links to them from later objects still resolve.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.weekColKey, rowIndex, ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$week(), false);

            RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesList = ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$times();
            if (timesList != null) {
                OsList timesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timesColKey);
                for (com.evbevik.android.post.bean.PresetTimeItem timesItem : timesList) {
                    Long cacheItemIndextimes = cache.get(timesItem);
                    if (cacheItemIndextimes == null) {
                        cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, timesItem, cache);
                    }
                    timesOsList.addRow(cacheItemIndextimes);
                }
            }
        }
    }

    /**
     * Works like insert, but the times list is synchronised the way realmSet$times does it and
     * elements go through PresetTimeItem insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.evbevik.android.post.bean.CustomFrequencyBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomFrequencyBeanColumnInfo columnInfo = (CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.weekColKey, rowIndex, ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$week(), false);

        OsList timesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timesColKey);
        RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesList = ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$times();
        // Equal sizes overwrite slots in place with setRow; otherwise the list is emptied and the
        // elements appended, and a null times list leaves it empty.
        if (timesList != null && timesList.size() == timesOsList.size()) {
            int objectCount = timesList.size();
            for (int i = 0; i < objectCount; i++) {
                com.evbevik.android.post.bean.PresetTimeItem timesItem = timesList.get(i);
                Long cacheItemIndextimes = cache.get(timesItem);
                if (cacheItemIndextimes == null) {
                    cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timesItem, cache);
                }
                timesOsList.setRow(i, cacheItemIndextimes);
            }
        } else {
            timesOsList.removeAll();
            if (timesList != null) {
                for (com.evbevik.android.post.bean.PresetTimeItem timesItem : timesList) {
                    Long cacheItemIndextimes = cache.get(timesItem);
                    if (cacheItemIndextimes == null) {
                        cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timesItem, cache);
                    }
                    timesOsList.addRow(cacheItemIndextimes);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: cached objects
     * are passed over and managed ones from this path are only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomFrequencyBeanColumnInfo columnInfo = (CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        com.evbevik.android.post.bean.CustomFrequencyBean object = null;
        while (objects.hasNext()) {
            object = (com.evbevik.android.post.bean.CustomFrequencyBean) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.weekColKey, rowIndex, ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$week(), false);

            OsList timesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timesColKey);
            RealmList<com.evbevik.android.post.bean.PresetTimeItem> timesList = ((com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) object).realmGet$times();
            // Same list handling as the single-object insertOrUpdate, applied to each bean's own
            // new row.
            if (timesList != null && timesList.size() == timesOsList.size()) {
                int objectCount = timesList.size();
                for (int i = 0; i < objectCount; i++) {
                    com.evbevik.android.post.bean.PresetTimeItem timesItem = timesList.get(i);
                    Long cacheItemIndextimes = cache.get(timesItem);
                    if (cacheItemIndextimes == null) {
                        cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timesItem, cache);
                    }
                    timesOsList.setRow(i, cacheItemIndextimes);
                }
            } else {
                timesOsList.removeAll();
                if (timesList != null) {
                    for (com.evbevik.android.post.bean.PresetTimeItem timesItem : timesList) {
                        Long cacheItemIndextimes = cache.get(timesItem);
                        if (cacheItemIndextimes == null) {
                            cacheItemIndextimes = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timesItem, cache);
                        }
                        timesOsList.addRow(cacheItemIndextimes);
                    }
                }
            }
        }
    }

    public static com.evbevik.android.post.bean.CustomFrequencyBean createDetachedCopy(com.evbevik.android.post.bean.CustomFrequencyBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null when the depth limit is passed or the source is null; callers get null list
        // entries or fields in those cases.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.evbevik.android.post.bean.CustomFrequencyBean unmanagedObject;
        // The first visit creates the unmanaged bean and records the depth it was reached at.
        if (cachedObject == null) {
            unmanagedObject = new com.evbevik.android.post.bean.CustomFrequencyBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.evbevik.android.post.bean.CustomFrequencyBean) cachedObject.object;
            }
            unmanagedObject = (com.evbevik.android.post.bean.CustomFrequencyBean) cachedObject.object;
            // Lowering minDepth, for example from 2 to 1, makes later visits at depth 1 or more
            // reuse this refilled copy.
            cachedObject.minDepth = currentDepth;
        }
        com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface realmSource = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of week
        unmanagedCopy.realmSet$week(realmSource.realmGet$week());

        // Deep copy of times
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$times(null);
        } else {
            RealmList<com.evbevik.android.post.bean.PresetTimeItem> managedtimesList = realmSource.realmGet$times();
            RealmList<com.evbevik.android.post.bean.PresetTimeItem> unmanagedtimesList = new RealmList<com.evbevik.android.post.bean.PresetTimeItem>();
            // The empty unmanaged list is attached before filling, so the bean is linked to it
            // even if an item copy comes back null.
            unmanagedCopy.realmSet$times(unmanagedtimesList);
            int nextDepth = currentDepth + 1;
            int size = managedtimesList.size();
            for (int i = 0; i < size; i++) {
                com.evbevik.android.post.bean.PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createDetachedCopy(managedtimesList.get(i), nextDepth, maxDepth, cache);
                unmanagedtimesList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row was deleted or whose realm was closed prints as "Invalid object"
        // instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For a bean with week 3 and two items the result is CustomFrequencyBean =
        // proxy[{week:3},{times:RealmList<PresetTimeItem>[2]}]; only the list size is shown, not
        // its items.
        StringBuilder stringBuilder = new StringBuilder("CustomFrequencyBean = proxy[");
        stringBuilder.append("{week:");
        stringBuilder.append(realmGet$week());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{times:");
        stringBuilder.append("RealmList<PresetTimeItem>[").append(realmGet$times().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash mixes the Realm path, table name and object key, the same identity parts equals
        // compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit object key is folded to 32 bits by xoring its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal; an unmanaged CustomFrequencyBean never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy aCustomFrequencyBean = (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aCustomFrequencyBean.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // Proxies from a frozen and a live realm, or from different frozen versions, are never
        // equal even when they point at the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCustomFrequencyBean.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Within the same file, version and table, the object key alone decides identity, so two
        // proxies for one row compare equal.
        if (proxyState.getRow$realm().getObjectKey() != aCustomFrequencyBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // The same name is used for the object schema in createExpectedObjectSchemaInfo and for
        // the lookup in the ColumnInfo constructor.
        return "CustomFrequencyBean";
    }

    public static final class ClassNameHelper {
        /**
         * Kept equal to getSimpleClassName so code that reads the constant and code that calls the
         * method get the same internal class name.
         */
        public static final String INTERNAL_CLASS_NAME = "CustomFrequencyBean";
    }
}
