/*
 * Maps PresetTimeBean objects onto rows of a Realm table with seven columns: three required
 * integers (pk, pageType, frequencyType), two nullable strings (timeZoneId, repeat) and two lists
 * that link to PresetTimeItem and CustomFrequencyBean rows. A proxy instance reads and writes its
 * own row through column keys held in PresetTimeBeanColumnInfo, and it gets its Realm, row and
 * settings from a thread-local context that newProxyInstance fills and realm$injectObjectContext
 * reads. Static helpers turn JSON, unmanaged beans and iterators of beans into rows (copy, insert,
 * insertOrUpdate), recursing into the two linked types' proxies and sharing a cache map so each
 * source object yields one row. createDetachedCopy goes the other way, building unmanaged copies
 * cut off at a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.CustomFrequencyBean;
import com.evbevik.android.post.bean.PresetTimeBean;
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
public class com_evbevik_android_post_bean_PresetTimeBeanRealmProxy extends PresetTimeBean
    implements RealmObjectProxy, com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface {

    /**
     * Holds the native column key of each of the seven persisted properties, so accessors can
     * reach a column by key instead of looking it up by name on every read or write.
     */
    static final class PresetTimeBeanColumnInfo extends ColumnInfo {
        long pkColKey;
        long timeZoneIdColKey;
        long repeatColKey;
        long pageTypeColKey;
        long timeListColKey;
        long frequencyTypeColKey;
        long customFrequencyColKey;

        /**
         * Resolves every column key by its property name in the "PresetTimeBean" object schema.
         * The 7 passed to super must equal the number of addColumnDetails calls and the property
         * count declared in createExpectedObjectSchemaInfo.
         */
        PresetTimeBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PresetTimeBean");
            this.pkColKey = addColumnDetails("pk", "pk", objectSchemaInfo);
            this.timeZoneIdColKey = addColumnDetails("timeZoneId", "timeZoneId", objectSchemaInfo);
            this.repeatColKey = addColumnDetails("repeat", "repeat", objectSchemaInfo);
            this.pageTypeColKey = addColumnDetails("pageType", "pageType", objectSchemaInfo);
            this.timeListColKey = addColumnDetails("timeList", "timeList", objectSchemaInfo);
            this.frequencyTypeColKey = addColumnDetails("frequencyType", "frequencyType", objectSchemaInfo);
            this.customFrequencyColKey = addColumnDetails("customFrequency", "customFrequency", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column info: super records the mutability flag, and
         * copy(src, this) then transfers all seven keys.
         */
        PresetTimeBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PresetTimeBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PresetTimeBeanColumnInfo src = (PresetTimeBeanColumnInfo) rawSrc;
            final PresetTimeBeanColumnInfo dst = (PresetTimeBeanColumnInfo) rawDst;
            dst.pkColKey = src.pkColKey;
            dst.timeZoneIdColKey = src.timeZoneIdColKey;
            dst.repeatColKey = src.repeatColKey;
            dst.pageTypeColKey = src.pageTypeColKey;
            dst.timeListColKey = src.timeListColKey;
            dst.frequencyTypeColKey = src.frequencyTypeColKey;
            dst.customFrequencyColKey = src.customFrequencyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and handed out by getExpectedObjectSchemaInfo, so
     * each caller receives this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext from the thread-local context; every accessor
     * dereferences it, so accessors used before injection throw NullPointerException.
     */
    private PresetTimeBeanColumnInfo columnInfo;
    private ProxyState<PresetTimeBean> proxyState;
    /**
     * Lazily built wrapper around the native timeList link list, cached so that repeated
     * realmGet$timeList calls return the same RealmList instance.
     */
    private RealmList<PresetTimeItem> timeListRealmList;
    /**
     * Same lazy cache as timeListRealmList, but for the customFrequency links.
     */
    private RealmList<CustomFrequencyBean> customFrequencyRealmList;

    /**
     * Only newProxyInstance calls this constructor here, after it has stored the Realm, row and
     * column info in BaseRealm.objectContext. proxyState has to be set by
     * realm$injectObjectContext before this line runs; marking construction finished makes later
     * setter calls write to the row directly instead of taking the under-construction branch.
     */
    com_evbevik_android_post_bean_PresetTimeBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PresetTimeBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PresetTimeBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$pk() {
        // checkIfValid runs before every read, so reading a closed Realm or from a wrong thread
        // fails here rather than touching the native row. The stored long is narrowed to int,
        // keeping only its low 32 bits.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pkColKey);
    }

    @Override
    public void realmSet$pk(int value) {
        // While the proxy is still being constructed, writes are dropped unless the context
        // accepts default values; newProxyInstance passes false, so assignments made during
        // construction never overwrite data already in the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction the write goes through the table with the row's object key, and
            // the trailing true flags it as a default value rather than an ordinary write.
            row.getTable().setLong(columnInfo.pkColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pkColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timeZoneId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timeZoneIdColKey);
    }

    @Override
    public void realmSet$timeZoneId(String value) {
        // Same construction-time rules as realmSet$pk; a null is stored as a null column value
        // because timeZoneId is declared nullable in the schema.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeZoneIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.timeZoneIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction a null clears the column through setNull, since setString is only
        // called with a non-null value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeZoneIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timeZoneIdColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$repeat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.repeatColKey);
    }

    @Override
    public void realmSet$repeat(String value) {
        // Follows the same pattern as realmSet$timeZoneId: construction-time writes depend on the
        // default-value flag, and null becomes a null cell.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.repeatColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.repeatColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.repeatColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.repeatColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$pageType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pageTypeColKey);
    }

    @Override
    public void realmSet$pageType(int value) {
        // Same construction guard as realmSet$pk; pageType is a required integer, so there is no
        // null path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pageTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pageTypeColKey, value);
    }

    @Override
    public RealmList<PresetTimeItem> realmGet$timeList() {
        proxyState.getRealm$realm().checkIfValid();
        if (timeListRealmList != null) {
            return timeListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.timeListColKey);
            timeListRealmList = new RealmList<PresetTimeItem>(PresetTimeItem.class, osList, proxyState.getRealm$realm());
            return timeListRealmList;
        }
    }

    @Override
    public void realmSet$timeList(RealmList<PresetTimeItem> value) {
        // Under construction the call is ignored when defaults are not accepted or when "timeList"
        // is in the excluded fields; createOrUpdateUsingJsonObject excludes the list when its JSON
        // has the key, so the JSON contents, not a construction-time value, fill it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("timeList")) {
                return;
            }
            // An unmanaged list is rebuilt with copyToRealm applied to each unmanaged element,
            // while null and already-managed elements are kept as they are, so the linking loops
            // below see managed objects.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PresetTimeItem> original = value;
                value = new RealmList<PresetTimeItem>();
                for (PresetTimeItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // This part also runs after construction. With equal sizes each slot is overwritten by
        // index; otherwise the native list is cleared and refilled. Example: 3 stored links and a
        // new list of 3 give three setRow calls, while a new list of 2 gives removeAll followed by
        // two addRow calls.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.timeListColKey);
        // A null value counts as size 0: if the stored list is already empty the equal-size loop
        // runs zero times, otherwise the list is emptied and the method returns before adding
        // anything.
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // For lists of equal lengths, set each element directly
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                // Each element is passed to checkValidObject before its row key is read, and is
                // then cast to RealmObjectProxy to obtain that key.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$frequencyType() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int in the same way as realmGet$pk.
        return (int) proxyState.getRow$realm().getLong(columnInfo.frequencyTypeColKey);
    }

    @Override
    public void realmSet$frequencyType(int value) {
        // Same construction guard as the other integer setters; frequencyType is required, so no
        // null path exists.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.frequencyTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.frequencyTypeColKey, value);
    }

    @Override
    public RealmList<CustomFrequencyBean> realmGet$customFrequency() {
        proxyState.getRealm$realm().checkIfValid();
        if (customFrequencyRealmList != null) {
            return customFrequencyRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customFrequencyColKey);
            customFrequencyRealmList = new RealmList<CustomFrequencyBean>(CustomFrequencyBean.class, osList, proxyState.getRealm$realm());
            return customFrequencyRealmList;
        }
    }

    @Override
    public void realmSet$customFrequency(RealmList<CustomFrequencyBean> value) {
        // Mirrors realmSet$timeList: construction-time writes honour the default-value flag and
        // the "customFrequency" exclusion, and unmanaged elements are copied into the Realm first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customFrequency")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomFrequencyBean> original = value;
                value = new RealmList<CustomFrequencyBean>();
                for (CustomFrequencyBean item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Same reconciliation as for timeList: equal sizes overwrite slot by slot, different sizes
        // clear and append, and null leaves the list empty.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.customFrequencyColKey);
        int objects = (value == null) ? 0 : value.size();
        if (objects == links.size()) {
            // For lists of equal lengths, set each element directly
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the schema this class expects: 7 persisted and 0 computed properties, none of them
     * primary key or indexed. The three integers are required while the two strings are nullable,
     * which is why only the string setters have null branches. The two lists link by class name to
     * "PresetTimeItem" and "CustomFrequencyBean", which must match those models' schema names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PresetTimeBean", false, 7, 0);
        OsObjectSchemaInfo.Builder propertyBuilder = builder;
        propertyBuilder.addPersistedProperty("", "pk", RealmFieldType.INTEGER, false, false, true);
        propertyBuilder.addPersistedProperty("", "timeZoneId", RealmFieldType.STRING, false, false, false);
        propertyBuilder.addPersistedProperty("", "repeat", RealmFieldType.STRING, false, false, false);
        propertyBuilder.addPersistedProperty("", "pageType", RealmFieldType.INTEGER, false, false, true);
        propertyBuilder.addPersistedLinkProperty("", "timeList", RealmFieldType.LIST, "PresetTimeItem");
        propertyBuilder.addPersistedProperty("", "frequencyType", RealmFieldType.INTEGER, false, false, true);
        propertyBuilder.addPersistedLinkProperty("", "customFrequency", RealmFieldType.LIST, "CustomFrequencyBean");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a fresh column info resolved against the given schema each time; it does not reuse
     * one from an earlier call.
     */
    public static PresetTimeBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PresetTimeBeanColumnInfo(schemaInfo);
    }

    public static PresetTimeBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Capacity 2 covers the only two fields that can be excluded. Listing a list key here
        // keeps the object's construction from setting that list, because the JSON below fills it
        // instead.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("timeList")) {
            excludeFields.add("timeList");
        }
        if (json.has("customFrequency")) {
            excludeFields.add("customFrequency");
        }
        // The object is created first and then filled field by field; keys missing from the JSON
        // leave the object's values as creation left them.
        PresetTimeBean obj = realm.createObjectInternal(PresetTimeBean.class, true, excludeFields);

        final com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) obj;
        // has() and isNull() tell an absent key apart from an explicit JSON null: absent keeps the
        // current value, while null on a required integer throws IllegalArgumentException.
        if (json.has("pk")) {
            if (json.isNull("pk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pk' to null.");
            } else {
                objProxy.realmSet$pk((int) json.getInt("pk"));
            }
        }
        if (json.has("timeZoneId")) {
            if (json.isNull("timeZoneId")) {
                objProxy.realmSet$timeZoneId(null);
            } else {
                objProxy.realmSet$timeZoneId((String) json.getString("timeZoneId"));
            }
        }
        if (json.has("repeat")) {
            if (json.isNull("repeat")) {
                objProxy.realmSet$repeat(null);
            } else {
                objProxy.realmSet$repeat((String) json.getString("repeat"));
            }
        }
        if (json.has("pageType")) {
            if (json.isNull("pageType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pageType' to null.");
            } else {
                objProxy.realmSet$pageType((int) json.getInt("pageType"));
            }
        }
        // An explicit null empties the list through realmSet$timeList(null). Otherwise the list is
        // cleared and each array element becomes a PresetTimeItem through its own proxy's JSON
        // method, with the same update flag. Example: "timeList":[{...},{...}] leaves exactly two
        // linked items, whatever was there before.
        if (json.has("timeList")) {
            if (json.isNull("timeList")) {
                objProxy.realmSet$timeList(null);
            } else {
                objProxy.realmGet$timeList().clear();
                JSONArray array = json.getJSONArray("timeList");
                for (int i = 0; i < array.length(); i++) {
                    PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$timeList().add(item);
                }
            }
        }
        if (json.has("frequencyType")) {
            if (json.isNull("frequencyType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyType' to null.");
            } else {
                objProxy.realmSet$frequencyType((int) json.getInt("frequencyType"));
            }
        }
        // Same handling as timeList, with each element built by the CustomFrequencyBean proxy's
        // JSON method and appended in array order.
        if (json.has("customFrequency")) {
            if (json.isNull("customFrequency")) {
                objProxy.realmSet$customFrequency(null);
            } else {
                objProxy.realmGet$customFrequency().clear();
                JSONArray array = json.getJSONArray("customFrequency");
                for (int i = 0; i < array.length(); i++) {
                    CustomFrequencyBean item = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customFrequency().add(item);
                }
            }
        }
        return obj;
    }

    public static PresetTimeBean createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Unlike the JSONObject path, the values are gathered into a plain unmanaged
        // PresetTimeBean and only copied into the Realm at the end, so nothing from this object
        // reaches the Realm if parsing throws part way.
        PresetTimeBean obj = new PresetTimeBean();
        final com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pk")) {
                // For a required integer the JSON null is consumed with skipValue before the
                // exception is thrown, leaving the reader positioned after the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pk' to null.");
                } else {
                    objProxy.realmSet$pk((int) reader.nextInt());
                }
            } else if (name.equals("timeZoneId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeZoneId(null);
                } else {
                    objProxy.realmSet$timeZoneId((String) reader.nextString());
                }
            } else if (name.equals("repeat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$repeat(null);
                } else {
                    objProxy.realmSet$repeat((String) reader.nextString());
                }
            } else if (name.equals("pageType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pageType' to null.");
                } else {
                    objProxy.realmSet$pageType((int) reader.nextInt());
                }
            } else if (name.equals("timeList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeList(null);
                } else {
                    // A new unmanaged list is set first so that the items parsed by the
                    // PresetTimeItem proxy can be appended to it one by one until the array ends.
                    objProxy.realmSet$timeList(new RealmList<PresetTimeItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$timeList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("frequencyType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyType' to null.");
                } else {
                    objProxy.realmSet$frequencyType((int) reader.nextInt());
                }
            } else if (name.equals("customFrequency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customFrequency(null);
                } else {
                    objProxy.realmSet$customFrequency(new RealmList<CustomFrequencyBean>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomFrequencyBean item = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customFrequency().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys that are not one of the seven property names are consumed and ignored, so
                // extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The object returned is the managed copy made by copyToRealm, not the unmanaged obj built
        // above.
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the thread-local context with this Realm, row and column info, default values rejected
     * and no excluded fields, then constructs the proxy that reads them in
     * realm$injectObjectContext. The context is cleared right afterwards so a later construction
     * does not pick up this row.
     */
    static com_evbevik_android_post_bean_PresetTimeBeanRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PresetTimeBean.class), false, Collections.<String> emptyList());
        com_evbevik_android_post_bean_PresetTimeBeanRealmProxy obj = new com_evbevik_android_post_bean_PresetTimeBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the given object itself when it is a live proxy already managed by a Realm at the
     * same path on the same thread. A proxy of another thread throws IllegalArgumentException, and
     * frozen objects always take the copy route. Otherwise the cache entry for the object is
     * returned if present, and copy is called only when there is none.
     */
    public static PresetTimeBean copyOrUpdate(Realm realm, PresetTimeBeanColumnInfo columnInfo,
            PresetTimeBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        PresetTimeBean realmObject = null;
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (PresetTimeBean) cachedRealmObject;
        } else {
            realmObject = copy(realm, columnInfo, object, update, cache, flags);
        }
        return realmObject;
    }

    public static PresetTimeBean copy(Realm realm, PresetTimeBeanColumnInfo columnInfo,
            PresetTimeBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // A cached entry means this source object was already copied during the current operation,
        // for example when reached again through a list, so the same managed copy is returned.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PresetTimeBean) cachedRealmObject;
        }

        final com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(PresetTimeBean.class);
        // The builder gathers scalar values with the import flags and writes them all at once when
        // createNewObject creates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.pkColKey, realmObjectSource.realmGet$pk());
        builder.addString(columnInfo.timeZoneIdColKey, realmObjectSource.realmGet$timeZoneId());
        builder.addString(columnInfo.repeatColKey, realmObjectSource.realmGet$repeat());
        builder.addInteger(columnInfo.pageTypeColKey, realmObjectSource.realmGet$pageType());
        builder.addInteger(columnInfo.frequencyTypeColKey, realmObjectSource.realmGet$frequencyType());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_evbevik_android_post_bean_PresetTimeBeanRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the new proxy before the lists are copied is what stops cycles: if a linked
        // object leads back to this source, the copy above returns this proxy instead of recursing
        // without end.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<PresetTimeItem> timeListList = realmObjectSource.realmGet$timeList();
        // A null source list leaves the new row's list untouched. Otherwise the managed list is
        // cleared and each element is appended as its cached managed copy or as the result of the
        // PresetTimeItem proxy's copyOrUpdate, which also fills the cache.
        if (timeListList != null) {
            RealmList<PresetTimeItem> timeListManagedList = realmObjectCopy.realmGet$timeList();
            timeListManagedList.clear();
            for (int i = 0; i < timeListList.size(); i++) {
                PresetTimeItem timeListItem = timeListList.get(i);
                PresetTimeItem cachetimeList = (PresetTimeItem) cache.get(timeListItem);
                if (cachetimeList != null) {
                    timeListManagedList.add(cachetimeList);
                } else {
                    timeListManagedList.add(com_evbevik_android_post_bean_PresetTimeItemRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_PresetTimeItemRealmProxy.PresetTimeItemColumnInfo) realm.getSchema().getColumnInfo(PresetTimeItem.class), timeListItem, update, cache, flags));
                }
            }
        }

        // Same list copying as timeList, delegating uncached elements to the CustomFrequencyBean
        // proxy's copyOrUpdate with the same update flag, cache and flags.
        RealmList<CustomFrequencyBean> customFrequencyList = realmObjectSource.realmGet$customFrequency();
        if (customFrequencyList != null) {
            RealmList<CustomFrequencyBean> customFrequencyManagedList = realmObjectCopy.realmGet$customFrequency();
            customFrequencyManagedList.clear();
            for (int i = 0; i < customFrequencyList.size(); i++) {
                CustomFrequencyBean customFrequencyItem = customFrequencyList.get(i);
                CustomFrequencyBean cachecustomFrequency = (CustomFrequencyBean) cache.get(customFrequencyItem);
                if (cachecustomFrequency != null) {
                    customFrequencyManagedList.add(cachecustomFrequency);
                } else {
                    customFrequencyManagedList.add(com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(CustomFrequencyBean.class), customFrequencyItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, PresetTimeBean object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at this path gets no new row; its existing object
        // key is returned instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PresetTimeBean.class);
        long tableNativePtr = table.getNativePtr();
        PresetTimeBeanColumnInfo columnInfo = (PresetTimeBeanColumnInfo) realm.getSchema().getColumnInfo(PresetTimeBean.class);
        // The row is created and its key cached before any list is written, so a linked item that
        // refers back to this object finds the key in the cache instead of inserting a second row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.pkColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pk(), false);
        String realmGet$timeZoneId = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeZoneId();
        // Null strings are skipped, leaving those columns as the new row holds them;
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$timeZoneId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, realmGet$timeZoneId, false);
        }
        String realmGet$repeat = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$repeat();
        if (realmGet$repeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.repeatColKey, rowIndex, realmGet$repeat, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pageTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pageType(), false);

        RealmList<PresetTimeItem> timeListList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeList();
        // Each element's row key comes from the cache when it was already inserted during this
        // call chain, otherwise from inserting it through the PresetTimeItem proxy, and is then
        // appended to the native link list. A null list adds no links.
        if (timeListList != null) {
            OsList timeListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timeListColKey);
            for (PresetTimeItem timeListItem : timeListList) {
                Long cacheItemIndextimeList = cache.get(timeListItem);
                if (cacheItemIndextimeList == null) {
                    cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, timeListItem, cache);
                }
                timeListOsList.addRow(cacheItemIndextimeList);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.frequencyTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$frequencyType(), false);

        RealmList<CustomFrequencyBean> customFrequencyList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$customFrequency();
        // Same linking as timeList, inserting uncached elements through the CustomFrequencyBean
        // proxy.
        if (customFrequencyList != null) {
            OsList customFrequencyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFrequencyColKey);
            for (CustomFrequencyBean customFrequencyItem : customFrequencyList) {
                Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                if (cacheItemIndexcustomFrequency == null) {
                    cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insert(realm, customFrequencyItem, cache);
                }
                customFrequencyOsList.addRow(cacheItemIndexcustomFrequency);
            }
        }

        // The value returned is the new row's object key, which is also what was stored in the
        // cache for this object.
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table handle and column info across all objects.
     * Objects already in the cache are skipped entirely, so an object appearing twice in the
     * iterator gets one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PresetTimeBean.class);
        long tableNativePtr = table.getNativePtr();
        PresetTimeBeanColumnInfo columnInfo = (PresetTimeBeanColumnInfo) realm.getSchema().getColumnInfo(PresetTimeBean.class);
        PresetTimeBean object = null;
        while (objects.hasNext()) {
            object = (PresetTimeBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A proxy already managed at this path is only recorded in the cache with its
                    // existing key, so later links to it reuse that row; no row is created for it.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here each object is written as in the single-object insert: key cached
                // first, null strings skipped, list elements taken from the cache or inserted
                // recursively.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.pkColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pk(), false);
                String realmGet$timeZoneId = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeZoneId();
                if (realmGet$timeZoneId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, realmGet$timeZoneId, false);
                }
                String realmGet$repeat = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$repeat();
                if (realmGet$repeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.repeatColKey, rowIndex, realmGet$repeat, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.pageTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pageType(), false);

                RealmList<PresetTimeItem> timeListList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeList();
                if (timeListList != null) {
                    OsList timeListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timeListColKey);
                    for (PresetTimeItem timeListItem : timeListList) {
                        Long cacheItemIndextimeList = cache.get(timeListItem);
                        if (cacheItemIndextimeList == null) {
                            cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, timeListItem, cache);
                        }
                        timeListOsList.addRow(cacheItemIndextimeList);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.frequencyTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$frequencyType(), false);

                RealmList<CustomFrequencyBean> customFrequencyList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$customFrequency();
                if (customFrequencyList != null) {
                    OsList customFrequencyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFrequencyColKey);
                    for (CustomFrequencyBean customFrequencyItem : customFrequencyList) {
                        Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                        if (cacheItemIndexcustomFrequency == null) {
                            cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insert(realm, customFrequencyItem, cache);
                        }
                        customFrequencyOsList.addRow(cacheItemIndexcustomFrequency);
                    }
                }
            }
        }
    }

    /**
     * Returns the existing key for an object already managed at this path; otherwise it creates a
     * new row and fills every column. Unlike insert, null strings are written as explicit nulls
     * and each list is reconciled rather than only appended to.
     */
    public static long insertOrUpdate(Realm realm, PresetTimeBean object,
            Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PresetTimeBean.class);
        long tableNativePtr = table.getNativePtr();
        PresetTimeBeanColumnInfo columnInfo = (PresetTimeBeanColumnInfo) realm.getSchema().getColumnInfo(PresetTimeBean.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.pkColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pk(), false);
        String realmGet$timeZoneId = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeZoneId();
        if (realmGet$timeZoneId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, realmGet$timeZoneId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, false);
        }
        String realmGet$repeat = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$repeat();
        if (realmGet$repeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.repeatColKey, rowIndex, realmGet$repeat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.repeatColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pageTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pageType(), false);

        OsList timeListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timeListColKey);
        RealmList<PresetTimeItem> timeListList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeList();
        // With a non-null source of the same size as the native list, slots are overwritten by
        // index through setRow; in every other case, including a null source, the list is cleared
        // and, for a non-null source, refilled with addRow. Elements are resolved through the
        // cache or the PresetTimeItem proxy's insertOrUpdate.
        if (timeListList != null && timeListList.size() == timeListOsList.size()) {
            int objectCount = timeListList.size();
            for (int i = 0; i < objectCount; i++) {
                PresetTimeItem timeListItem = timeListList.get(i);
                Long cacheItemIndextimeList = cache.get(timeListItem);
                if (cacheItemIndextimeList == null) {
                    cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timeListItem, cache);
                }
                timeListOsList.setRow(i, cacheItemIndextimeList);
            }
        } else {
            timeListOsList.removeAll();
            if (timeListList != null) {
                for (PresetTimeItem timeListItem : timeListList) {
                    Long cacheItemIndextimeList = cache.get(timeListItem);
                    if (cacheItemIndextimeList == null) {
                        cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timeListItem, cache);
                    }
                    timeListOsList.addRow(cacheItemIndextimeList);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.frequencyTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$frequencyType(), false);

        // Same reconciliation as timeList, resolving uncached elements through the
        // CustomFrequencyBean proxy's insertOrUpdate.
        OsList customFrequencyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFrequencyColKey);
        RealmList<CustomFrequencyBean> customFrequencyList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$customFrequency();
        if (customFrequencyList != null && customFrequencyList.size() == customFrequencyOsList.size()) {
            int objectCount = customFrequencyList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomFrequencyBean customFrequencyItem = customFrequencyList.get(i);
                Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                if (cacheItemIndexcustomFrequency == null) {
                    cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, customFrequencyItem, cache);
                }
                customFrequencyOsList.setRow(i, cacheItemIndexcustomFrequency);
            }
        } else {
            customFrequencyOsList.removeAll();
            if (customFrequencyList != null) {
                for (CustomFrequencyBean customFrequencyItem : customFrequencyList) {
                    Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                    if (cacheItemIndexcustomFrequency == null) {
                        cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, customFrequencyItem, cache);
                    }
                    customFrequencyOsList.addRow(cacheItemIndexcustomFrequency);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: cached objects are skipped, same-Realm proxies are only cached
     * with their key, and every other object gets a new row written with explicit nulls and
     * reconciled lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PresetTimeBean.class);
        long tableNativePtr = table.getNativePtr();
        PresetTimeBeanColumnInfo columnInfo = (PresetTimeBeanColumnInfo) realm.getSchema().getColumnInfo(PresetTimeBean.class);
        PresetTimeBean object = null;
        while (objects.hasNext()) {
            object = (PresetTimeBean) objects.next();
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
                Table.nativeSetLong(tableNativePtr, columnInfo.pkColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pk(), false);
                String realmGet$timeZoneId = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeZoneId();
                if (realmGet$timeZoneId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, realmGet$timeZoneId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIdColKey, rowIndex, false);
                }
                String realmGet$repeat = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$repeat();
                if (realmGet$repeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.repeatColKey, rowIndex, realmGet$repeat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.repeatColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.pageTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$pageType(), false);

                OsList timeListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.timeListColKey);
                RealmList<PresetTimeItem> timeListList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$timeList();
                if (timeListList != null && timeListList.size() == timeListOsList.size()) {
                    int objectCount = timeListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PresetTimeItem timeListItem = timeListList.get(i);
                        Long cacheItemIndextimeList = cache.get(timeListItem);
                        if (cacheItemIndextimeList == null) {
                            cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timeListItem, cache);
                        }
                        timeListOsList.setRow(i, cacheItemIndextimeList);
                    }
                } else {
                    timeListOsList.removeAll();
                    if (timeListList != null) {
                        for (PresetTimeItem timeListItem : timeListList) {
                            Long cacheItemIndextimeList = cache.get(timeListItem);
                            if (cacheItemIndextimeList == null) {
                                cacheItemIndextimeList = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, timeListItem, cache);
                            }
                            timeListOsList.addRow(cacheItemIndextimeList);
                        }
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.frequencyTypeColKey, rowIndex, ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$frequencyType(), false);

                OsList customFrequencyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFrequencyColKey);
                RealmList<CustomFrequencyBean> customFrequencyList = ((com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) object).realmGet$customFrequency();
                if (customFrequencyList != null && customFrequencyList.size() == customFrequencyOsList.size()) {
                    int objectCount = customFrequencyList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CustomFrequencyBean customFrequencyItem = customFrequencyList.get(i);
                        Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                        if (cacheItemIndexcustomFrequency == null) {
                            cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, customFrequencyItem, cache);
                        }
                        customFrequencyOsList.setRow(i, cacheItemIndexcustomFrequency);
                    }
                } else {
                    customFrequencyOsList.removeAll();
                    if (customFrequencyList != null) {
                        for (CustomFrequencyBean customFrequencyItem : customFrequencyList) {
                            Long cacheItemIndexcustomFrequency = cache.get(customFrequencyItem);
                            if (cacheItemIndexcustomFrequency == null) {
                                cacheItemIndexcustomFrequency = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, customFrequencyItem, cache);
                            }
                            customFrequencyOsList.addRow(cacheItemIndexcustomFrequency);
                        }
                    }
                }
            }
        }
    }

    public static PresetTimeBean createDetachedCopy(PresetTimeBean realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when the object is null or the depth limit is already passed; a parent that
        // receives null for a list element adds it as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PresetTimeBean unmanagedObject;
        // The cache maps each managed object to its unmanaged copy and the smallest depth it was
        // filled at, so an object reached several times through lists is copied once.
        if (cachedObject == null) {
            unmanagedObject = new PresetTimeBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PresetTimeBean) cachedObject.object;
            }
            unmanagedObject = (PresetTimeBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface realmSource = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxyInterface) realmObject;
        // The source's Realm is read from its proxy state, so realmObject must be a managed proxy;
        // an unmanaged PresetTimeBean would fail this cast.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$pk(realmSource.realmGet$pk());
        unmanagedCopy.realmSet$timeZoneId(realmSource.realmGet$timeZoneId());
        unmanagedCopy.realmSet$repeat(realmSource.realmGet$repeat());
        unmanagedCopy.realmSet$pageType(realmSource.realmGet$pageType());

        // Deep copy of timeList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$timeList(null);
        } else {
            RealmList<PresetTimeItem> managedtimeListList = realmSource.realmGet$timeList();
            RealmList<PresetTimeItem> unmanagedtimeListList = new RealmList<PresetTimeItem>();
            // The new list is set on the copy before it is filled, and each item is copied at
            // currentDepth + 1 with the same cache, so shared items become one shared unmanaged
            // instance.
            unmanagedCopy.realmSet$timeList(unmanagedtimeListList);
            int nextDepth = currentDepth + 1;
            int size = managedtimeListList.size();
            for (int i = 0; i < size; i++) {
                PresetTimeItem item = com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createDetachedCopy(managedtimeListList.get(i), nextDepth, maxDepth, cache);
                unmanagedtimeListList.add(item);
            }
        }
        unmanagedCopy.realmSet$frequencyType(realmSource.realmGet$frequencyType());

        // Deep copy of customFrequency
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$customFrequency(null);
        } else {
            // Same depth-limited copying as timeList, with each item handed to the
            // CustomFrequencyBean proxy's createDetachedCopy.
            RealmList<CustomFrequencyBean> managedcustomFrequencyList = realmSource.realmGet$customFrequency();
            RealmList<CustomFrequencyBean> unmanagedcustomFrequencyList = new RealmList<CustomFrequencyBean>();
            unmanagedCopy.realmSet$customFrequency(unmanagedcustomFrequencyList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomFrequencyList.size();
            for (int i = 0; i < size; i++) {
                CustomFrequencyBean item = com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createDetachedCopy(managedcustomFrequencyList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomFrequencyList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid prints as "Invalid object" instead of reading its row,
        // which would throw in checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PresetTimeBean = proxy[");
        stringBuilder.append("{pk:");
        stringBuilder.append(realmGet$pk());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZoneId:");
        stringBuilder.append(realmGet$timeZoneId() != null ? realmGet$timeZoneId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repeat:");
        stringBuilder.append(realmGet$repeat() != null ? realmGet$repeat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageType:");
        stringBuilder.append(realmGet$pageType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        // Lists are printed as their element type and size only, not their contents. Example: two
        // linked items print as {timeList:RealmList<PresetTimeItem>[2]}.
        stringBuilder.append("{timeList:");
        stringBuilder.append("RealmList<PresetTimeItem>[").append(realmGet$timeList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frequencyType:");
        stringBuilder.append(realmGet$frequencyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customFrequency:");
        stringBuilder.append("RealmList<CustomFrequencyBean>[").append(realmGet$customFrequency().size()).append("]");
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
        // The hash depends on the Realm path, table name and object key, not on field values, so
        // it stays the same when the object's fields change and matches for proxies of the same
        // row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by XOR of its high and low halves before the cast to int.
        // Example: key 5 folds to 5, so a key whose high half is zero adds its own value to 31
        // times the running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_evbevik_android_post_bean_PresetTimeBeanRealmProxy aPresetTimeBean = (com_evbevik_android_post_bean_PresetTimeBeanRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPresetTimeBean.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs means a frozen proxy and a live one, or two frozen proxies from
        // different versions, are unequal even when they share a row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPresetTimeBean.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPresetTimeBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // Returns the same name the schema and column info use for this model, "PresetTimeBean".
        return "PresetTimeBean";
    }

    public static final class ClassNameHelper {
        /**
         * Constant form of the model's internal name, which must match the name passed to
         * getObjectSchemaInfo and the schema builder.
         */
        public static final String INTERNAL_CLASS_NAME = "PresetTimeBean";
    }
}
