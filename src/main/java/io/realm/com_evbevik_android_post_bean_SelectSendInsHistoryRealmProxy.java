/*
 * Maps the SelectSendInsHistory model, which holds one integer field, ddItemBeanId, onto a Realm
 * table row. Static helpers do several jobs: they build the expected schema and column keys,
 * create managed objects from JSON, copy unmanaged objects into a Realm, bulk-insert rows and make
 * detached copies. Each of these paths ends by writing ddItemBeanId into one row. newProxyInstance
 * produces managed proxies by filling the thread-local object context that
 * realm$injectObjectContext then reads, so the context has to be set before construction and
 * cleared after it. Accessors check that the owning Realm is still usable and then go straight to
 * the row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.SelectSendInsHistory;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy extends SelectSendInsHistory
    implements RealmObjectProxy, com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface {

    /**
     * Holds the ddItemBeanId column key resolved against the live schema. super(1) sizes it for
     * one column, and the copy constructor plus the two copy overrides let a copy of the column
     * info be made with either mutability.
     */
    static final class SelectSendInsHistoryColumnInfo extends ColumnInfo {
        long ddItemBeanIdColKey;

        SelectSendInsHistoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SelectSendInsHistory");
            // Looks up ddItemBeanId in the SelectSendInsHistory object schema and keeps its key
            // for every row read and write below.
            this.ddItemBeanIdColKey = addColumnDetails("ddItemBeanId", "ddItemBeanId", objectSchemaInfo);
        }

        SelectSendInsHistoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call ddItemBeanIdColKey would stay 0 in the new instance, because only
            // copy(src, dst) transfers the subclass field.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SelectSendInsHistoryColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SelectSendInsHistoryColumnInfo src = (SelectSendInsHistoryColumnInfo) rawSrc;
            final SelectSendInsHistoryColumnInfo dst = (SelectSendInsHistoryColumnInfo) rawDst;
            dst.ddItemBeanIdColKey = src.ddItemBeanIdColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so all callers
     * share one schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are null until realm$injectObjectContext runs, and every accessor below
     * dereferences them.
     */
    private SelectSendInsHistoryColumnInfo columnInfo;
    private ProxyState<SelectSendInsHistory> proxyState;

    /**
     * Marks construction as finished, so later realmSet$ calls write to the row directly instead
     * of taking the default-value branch. proxyState must already be set by
     * realm$injectObjectContext when this runs.
     */
    com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection runs once; a second call keeps the existing state rather than rebinding the
        // proxy to whatever context is current.
        if (this.proxyState != null) {
            return;
        }

        // Reads the realm, row, column info, default-value flag and excluded fields that
        // newProxyInstance placed in the thread-local context just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SelectSendInsHistoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SelectSendInsHistory>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$ddItemBeanId() {
        // Fails before touching the row if the owning Realm can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.ddItemBeanIdColKey);
    }

    public void realmSet$ddItemBeanId(long value) {
        // While the proxy is still under construction, the write is treated as a default value
        // rather than a normal set.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // newProxyInstance passes false for this flag, so defaults assigned while building
                // a proxy over an existing row never overwrite the stored value.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks the value as a default rather than an explicit set.
            row.getTable().setLong(columnInfo.ddItemBeanIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.ddItemBeanIdColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the single property added on the next line.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, ClassNameHelper.INTERNAL_CLASS_NAME, false, 1, 0);
        builder.addPersistedProperty(NO_ALIAS, "ddItemBeanId", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SelectSendInsHistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SelectSendInsHistoryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "SelectSendInsHistory";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SelectSendInsHistory";
    }

    /**
     * Creates a new managed object with no excluded fields, then sets ddItemBeanId only if the key
     * is present. A missing key leaves the column's default, and the update flag is not consulted.
     * An explicit JSON null throws IllegalArgumentException, because the field is a primitive
     * long. Example: {"ddItemBeanId": 42} yields a row holding 42, while {} yields a row with the
     * default.
     */
    @SuppressWarnings("cast")
    public static SelectSendInsHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is managed from the start, so the setter below writes straight into its row.
        SelectSendInsHistory obj = realm.createObjectInternal(SelectSendInsHistory.class, true, excludeFields);
        final com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface objProxy = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) obj;
        if (json.has("ddItemBeanId")) {
            if (json.isNull("ddItemBeanId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ddItemBeanId' to null.");
            } else {
                objProxy.realmSet$ddItemBeanId((long) json.getLong("ddItemBeanId"));
            }
        }
        return obj;
    }

    /**
     * Unlike the JSONObject variant, this fills an unmanaged object while streaming and copies it
     * into the Realm only after endObject. A failure partway through therefore leaves nothing
     * stored. Unknown keys are skipped with skipValue so the reader stays aligned on the next
     * name.
     */
    @SuppressWarnings("cast")
    public static SelectSendInsHistory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final SelectSendInsHistory obj = new SelectSendInsHistory();
        final com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface objProxy = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("ddItemBeanId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ddItemBeanId' to null.");
                } else {
                    objProxy.realmSet$ddItemBeanId((long) reader.nextLong());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    static com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // realm$injectObjectContext copies the false flag and the empty exclusion list into the
        // new proxy. The false flag makes realmSet$ calls made during construction return without
        // writing.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SelectSendInsHistory.class), false, Collections.<String> emptyList());
        com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy obj = new com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy();
        // Clearing right after construction stops a later proxy from picking up this realm and
        // row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the input unchanged when it is a live proxy already stored in a Realm at the same
     * path. A live proxy from another thread is rejected with IllegalArgumentException. Frozen or
     * unmanaged objects fall through to the cache check and then to copy, which creates a new row;
     * the update flag makes no difference on this path.
     */
    public static SelectSendInsHistory copyOrUpdate(Realm realm, SelectSendInsHistoryColumnInfo columnInfo,
            SelectSendInsHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies within one copy operation, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SelectSendInsHistory) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the row through OsObjectBuilder with its one integer column, then wraps the row in a
     * managed proxy. The proxy is recorded in the cache so that repeated sources map to the same
     * copy.
     */
    @SuppressWarnings("cast")
    public static SelectSendInsHistory copy(Realm realm, SelectSendInsHistoryColumnInfo columnInfo,
            SelectSendInsHistory newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SelectSendInsHistory) cachedRealmObject;
        }

        final com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) newObject;

        Table table = realm.getTable(SelectSendInsHistory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.ddItemBeanIdColKey, realmObjectSource.realmGet$ddItemBeanId());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before returning lets copyOrUpdate and copy hand back this proxy if the same
        // source appears again.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes a row directly through native table calls, without building a proxy, and returns the
     * row's object key. A live proxy already in a Realm at the same path is not inserted again;
     * its existing key is returned instead. The cache entry is added before the value is written
     * and maps the source object to its new key.
     */
    public static long insert(Realm realm, SelectSendInsHistory object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SelectSendInsHistory.class);
        long tableNativePtr = table.getNativePtr();
        SelectSendInsHistoryColumnInfo columnInfo = (SelectSendInsHistoryColumnInfo) realm.getSchema().getColumnInfo(SelectSendInsHistory.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.ddItemBeanIdColKey, rowIndex, ((com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface)object).realmGet$ddItemBeanId(), false);
        return rowIndex;
    }

    /**
     * Resolves the table and column info once for the whole batch. Objects already in the cache
     * are skipped, so a duplicate in the iterator produces one row. Live proxies from the same
     * Realm path are recorded with their existing key instead of being inserted. Each element is
     * cast to SelectSendInsHistory, so an element of any other model type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SelectSendInsHistory.class);
        long tableNativePtr = table.getNativePtr();
        SelectSendInsHistoryColumnInfo columnInfo = (SelectSendInsHistoryColumnInfo) realm.getSchema().getColumnInfo(SelectSendInsHistory.class);
        SelectSendInsHistory object = null;
        while (objects.hasNext()) {
            object = (SelectSendInsHistory) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ddItemBeanIdColKey, rowIndex, ((com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) object).realmGet$ddItemBeanId(), false);
            }
        }
    }

    /**
     * Follows the same steps as the single-object insert, with no lookup of an existing row, so
     * each unmanaged object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, SelectSendInsHistory object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SelectSendInsHistory.class);
        long tableNativePtr = table.getNativePtr();
        SelectSendInsHistoryColumnInfo columnInfo = (SelectSendInsHistoryColumnInfo) realm.getSchema().getColumnInfo(SelectSendInsHistory.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.ddItemBeanIdColKey, rowIndex, ((com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface)object).realmGet$ddItemBeanId(), false);
        return rowIndex;
    }

    /**
     * Uses the same batch logic as the iterator form of insert, including the cache skip and the
     * same-path shortcut.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SelectSendInsHistory.class);
        long tableNativePtr = table.getNativePtr();
        SelectSendInsHistoryColumnInfo columnInfo = (SelectSendInsHistoryColumnInfo) realm.getSchema().getColumnInfo(SelectSendInsHistory.class);
        SelectSendInsHistory object = null;
        while (objects.hasNext()) {
            object = (SelectSendInsHistory) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.ddItemBeanIdColKey, rowIndex, ((com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) object).realmGet$ddItemBeanId(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache keeps one unmanaged copy per
     * source, together with the smallest depth at which it was reached. A copy found again at the
     * same or a greater depth is returned as is; one reached at a smaller depth is filled again
     * and its minDepth lowered. Example: cached at depth 3 and seen again at depth 2, 2 < 3, so it
     * is refilled and minDepth becomes 2. Seen at depth 4, it is returned untouched.
     */
    public static SelectSendInsHistory createDetachedCopy(SelectSendInsHistory realmObject,
            int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SelectSendInsHistory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SelectSendInsHistory();
            // The copy is cached before its field is filled, so a later encounter with the same
            // source maps back to this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SelectSendInsHistory)cachedObject.object;
            }
            unmanagedObject = (SelectSendInsHistory)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface realmSource = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$ddItemBeanId(realmSource.realmGet$ddItemBeanId());

        return unmanagedObject;
    }

    /**
     * Returns a fixed placeholder for an invalid object instead of reading the row. Otherwise it
     * renders, for example, SelectSendInsHistory = proxy[{ddItemBeanId:42}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SelectSendInsHistory = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("ddItemBeanId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$ddItemBeanId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity comes from the Realm path, table name and object key, not from the field value, so
     * two proxies over the same row hash alike. The key is folded to 32 bits by XOR-ing its
     * halves: for key 5 the high half is 0, so the term adds 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share Realm path, frozen state, Realm version, table
     * name and object key; the stored ddItemBeanId is never compared. So a frozen proxy and a live
     * proxy over the same row differ, as do proxies read at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes plain SelectSendInsHistory instances and proxies of
        // other types.
        if (o == null || getClass() != o.getClass()) return false;

        com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy aSelectSendInsHistory = (com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSelectSendInsHistory.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSelectSendInsHistory.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSelectSendInsHistory.proxyState.getRow$realm().getObjectKey())  return false;

        return true;
    }
}
