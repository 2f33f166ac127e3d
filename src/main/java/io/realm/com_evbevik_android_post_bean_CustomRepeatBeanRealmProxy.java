/*
 * Maps a CustomRepeatBean onto one row of a Realm table: each realmGet$ and realmSet$ accessor
 * checks the realm, then reads or writes one column of the row held in proxyState, using column
 * keys cached in CustomRepeatBeanColumnInfo. Static helpers move data between plain beans, JSON
 * and the database. Incoming data becomes a new row either through OsObjectBuilder or through
 * native cell writes whose object keys go into a caller's cache, and createDetachedCopy reads a
 * row back into a plain bean. A proxy has no realm, row or column info until
 * realm$injectObjectContext takes them from BaseRealm.objectContext, which newProxyInstance sets
 * just before construction and clears just after. Six integer columns are required and two string
 * columns accept null, as declared in createExpectedObjectSchemaInfo and enforced by the JSON
 * readers.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.CustomRepeatBean;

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

/**
 * Subclass of the bean whose accessors are redirected to a database row; the static helpers cast
 * every CustomRepeatBean they receive to the proxy interface, so a plain bean passed in must
 * implement it as well or the cast throws ClassCastException.
 */
@SuppressWarnings("all")
public class com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy extends CustomRepeatBean
    implements RealmObjectProxy, com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface {

    /**
     * Holds the eight column keys of the CustomRepeatBean table; they are looked up by property
     * name from the schema once and then reused by every accessor and insert instead of resolving
     * names on each call.
     */
    static final class CustomRepeatBeanColumnInfo extends ColumnInfo {
        /**
         * Each key is the handle of the column with the same property name, as returned by
         * addColumnDetails; Row and Table calls take it in place of a column name.
         */
        long frequencyTypeColKey;
        long dayCountColKey;
        long weekCountColKey;
        long monthRepeatModeColKey;
        long wheelIndex1ColKey;
        long wheelIndex2ColKey;
        long str_weekRepeatDaysColKey;
        long str_monthDaysColKey;

        /**
         * Passes 8 to the base class to match the eight columns registered below, so adding or
         * removing a persisted field means changing this count and the addColumnDetails calls
         * together. The lookup uses the internal name CustomRepeatBean, the same string the schema
         * builder and ClassNameHelper use.
         */
        CustomRepeatBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CustomRepeatBean");
            this.frequencyTypeColKey = addColumnDetails("frequencyType", "frequencyType", objectSchemaInfo);
            this.dayCountColKey = addColumnDetails("dayCount", "dayCount", objectSchemaInfo);
            this.weekCountColKey = addColumnDetails("weekCount", "weekCount", objectSchemaInfo);
            this.monthRepeatModeColKey = addColumnDetails("monthRepeatMode", "monthRepeatMode", objectSchemaInfo);
            this.wheelIndex1ColKey = addColumnDetails("wheelIndex1", "wheelIndex1", objectSchemaInfo);
            this.wheelIndex2ColKey = addColumnDetails("wheelIndex2", "wheelIndex2", objectSchemaInfo);
            this.str_weekRepeatDaysColKey = addColumnDetails("str_weekRepeatDays", "str_weekRepeatDays", objectSchemaInfo);
            this.str_monthDaysColKey = addColumnDetails("str_monthDays", "str_monthDays", objectSchemaInfo);
        }

        /**
         * The base constructor receives src and the mutable flag, then copy fills in the eight
         * keys, so both instances end up with identical key values.
         */
        CustomRepeatBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CustomRepeatBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CustomRepeatBeanColumnInfo src = (CustomRepeatBeanColumnInfo) rawSrc;
            final CustomRepeatBeanColumnInfo dst = (CustomRepeatBeanColumnInfo) rawDst;
            dst.frequencyTypeColKey = src.frequencyTypeColKey;
            dst.dayCountColKey = src.dayCountColKey;
            dst.weekCountColKey = src.weekCountColKey;
            dst.monthRepeatModeColKey = src.monthRepeatModeColKey;
            dst.wheelIndex1ColKey = src.wheelIndex1ColKey;
            dst.wheelIndex2ColKey = src.wheelIndex2ColKey;
            dst.str_weekRepeatDaysColKey = src.str_weekRepeatDaysColKey;
            dst.str_monthDaysColKey = src.str_monthDaysColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialized, and returned unchanged by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; the accessors, hashCode and
     * equals all dereference them, so calling any of those on an uninjected proxy throws
     * NullPointerException.
     */
    private CustomRepeatBeanColumnInfo columnInfo;
    private ProxyState<CustomRepeatBean> proxyState;

    /**
     * The body dereferences proxyState, so it must already be set when the body runs, and
     * realm$injectObjectContext is the only method here that assigns it. setConstructionFinished
     * ends the phase that the setters test with isUnderConstruction.
     */
    com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context read here is the one newProxyInstance sets immediately before constructing a
        // proxy and clears immediately after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CustomRepeatBeanColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CustomRepeatBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$frequencyType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.frequencyTypeColKey);
    }

    /**
     * Has two write paths. During construction the value goes straight to the table by object key,
     * and only when the context accepted default values; otherwise the assignment is dropped and
     * the row keeps what it holds. After construction the realm is checked and the value is
     * written through the row.
     */
    public void realmSet$frequencyType(int value) {
        if (proxyState.isUnderConstruction()) {
            // Proxies built by newProxyInstance get a context that ignores default values, so an
            // assignment made while they are being constructed returns here without touching the
            // row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.frequencyTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        // The validity check runs before every write, just as the getters run it before every
        // read.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.frequencyTypeColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$dayCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayCountColKey);
    }

    /**
     * Mirrors realmSet$frequencyType for dayCount: a construction-time write is kept only when
     * default values are accepted.
     */
    public void realmSet$dayCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dayCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dayCountColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$weekCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekCountColKey);
    }

    /**
     * Same two write paths as the other integer setters, applied to the weekCount column.
     */
    public void realmSet$weekCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.weekCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.weekCountColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$monthRepeatMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthRepeatModeColKey);
    }

    /**
     * Writes monthRepeatMode; during construction the value is stored only if the context accepts
     * default values.
     */
    public void realmSet$monthRepeatMode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.monthRepeatModeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.monthRepeatModeColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$wheelIndex1() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.wheelIndex1ColKey);
    }

    /**
     * Writes wheelIndex1 through the table during construction, when accepted, and through the row
     * afterwards.
     */
    public void realmSet$wheelIndex1(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.wheelIndex1ColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.wheelIndex1ColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$wheelIndex2() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.wheelIndex2ColKey);
    }

    /**
     * Writes wheelIndex2; a construction-time assignment is dropped when default values are
     * ignored.
     */
    public void realmSet$wheelIndex2(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.wheelIndex2ColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.wheelIndex2ColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$str_weekRepeatDays() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.str_weekRepeatDaysColKey);
    }

    /**
     * Unlike the integer setters this one branches on null: null clears the cell with setNull and
     * any other value goes through setString, in both the construction path and the normal path.
     * Null is allowed because the schema marks this column as not required.
     */
    public void realmSet$str_weekRepeatDays(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.str_weekRepeatDaysColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.str_weekRepeatDaysColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.str_weekRepeatDaysColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.str_weekRepeatDaysColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$str_monthDays() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.str_monthDaysColKey);
    }

    /**
     * Follows realmSet$str_weekRepeatDays: null becomes setNull, anything else setString, and
     * construction-time writes are dropped unless default values are accepted.
     */
    public void realmSet$str_monthDays(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.str_monthDaysColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.str_monthDaysColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.str_monthDaysColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.str_monthDaysColKey, value);
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CustomRepeatBean", false, 8, 0);
        // arguments after the type: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "frequencyType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "dayCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "weekCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "monthRepeatMode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "wheelIndex1", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "wheelIndex2", RealmFieldType.INTEGER, false, false, true);
        // The two string properties are the only ones not marked required, which is why the JSON
        // readers store null for them but throw IllegalArgumentException for a null integer.
        builder.addPersistedProperty(NO_ALIAS, "str_weekRepeatDays", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "str_monthDays", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization; every call gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new key holder from the live schema passed in; its keys come from schemaInfo, not
     * from the expected schema built above.
     */
    public static CustomRepeatBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomRepeatBeanColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static CustomRepeatBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CustomRepeatBean obj = realm.createObjectInternal(CustomRepeatBean.class, true, excludeFields);
        // The managed object is driven through the proxy interface, so each realmSet$ call below
        // writes to its row at once.
        final com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) obj;
        // has and isNull are tested separately: an absent key is skipped, while a key present with
        // JSON null is rejected for this non-nullable column.
        if (json.has("frequencyType")) {
            if (json.isNull("frequencyType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyType' to null.");
            } else {
                objProxy.realmSet$frequencyType((int) json.getInt("frequencyType"));
            }
        }
        if (json.has("dayCount")) {
            if (json.isNull("dayCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dayCount' to null.");
            } else {
                objProxy.realmSet$dayCount((int) json.getInt("dayCount"));
            }
        }
        if (json.has("weekCount")) {
            if (json.isNull("weekCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weekCount' to null.");
            } else {
                objProxy.realmSet$weekCount((int) json.getInt("weekCount"));
            }
        }
        if (json.has("monthRepeatMode")) {
            if (json.isNull("monthRepeatMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'monthRepeatMode' to null.");
            } else {
                objProxy.realmSet$monthRepeatMode((int) json.getInt("monthRepeatMode"));
            }
        }
        if (json.has("wheelIndex1")) {
            if (json.isNull("wheelIndex1")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wheelIndex1' to null.");
            } else {
                objProxy.realmSet$wheelIndex1((int) json.getInt("wheelIndex1"));
            }
        }
        if (json.has("wheelIndex2")) {
            if (json.isNull("wheelIndex2")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wheelIndex2' to null.");
            } else {
                objProxy.realmSet$wheelIndex2((int) json.getInt("wheelIndex2"));
            }
        }
        // For the nullable string fields a JSON null clears the value, and getString turns a
        // non-string value into its text, e.g. the number 7 is stored as "7".
        if (json.has("str_weekRepeatDays")) {
            if (json.isNull("str_weekRepeatDays")) {
                objProxy.realmSet$str_weekRepeatDays(null);
            } else {
                objProxy.realmSet$str_weekRepeatDays((String) json.getString("str_weekRepeatDays"));
            }
        }
        if (json.has("str_monthDays")) {
            if (json.isNull("str_monthDays")) {
                objProxy.realmSet$str_monthDays(null);
            } else {
                objProxy.realmSet$str_monthDays((String) json.getString("str_monthDays"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CustomRepeatBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final CustomRepeatBean obj = new CustomRepeatBean();
        final com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("frequencyType")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has already moved
                    // past this value when the exception reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyType' to null.");
                } else {
                    // nextInt is stricter than JSONObject.getInt: a value such as 3.5, which an
                    // int cannot hold exactly, makes it throw NumberFormatException instead of
                    // truncating.
                    objProxy.realmSet$frequencyType((int) reader.nextInt());
                }
            } else if (name.equals("dayCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dayCount' to null.");
                } else {
                    objProxy.realmSet$dayCount((int) reader.nextInt());
                }
            } else if (name.equals("weekCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weekCount' to null.");
                } else {
                    objProxy.realmSet$weekCount((int) reader.nextInt());
                }
            } else if (name.equals("monthRepeatMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'monthRepeatMode' to null.");
                } else {
                    objProxy.realmSet$monthRepeatMode((int) reader.nextInt());
                }
            } else if (name.equals("wheelIndex1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wheelIndex1' to null.");
                } else {
                    objProxy.realmSet$wheelIndex1((int) reader.nextInt());
                }
            } else if (name.equals("wheelIndex2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wheelIndex2' to null.");
                } else {
                    objProxy.realmSet$wheelIndex2((int) reader.nextInt());
                }
            } else if (name.equals("str_weekRepeatDays")) {
                // nextString also accepts a number token and returns its text, so 7 in the stream
                // is stored as "7"; a null token is consumed and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$str_weekRepeatDays((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$str_weekRepeatDays(null);
                }
            } else if (name.equals("str_monthDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$str_monthDays((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$str_monthDays(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys in the input are ignored.
                reader.skipValue();
            }
        }
        // endObject expects every name in the object to have been consumed, which the skip branch
        // ensures for names not listed above.
        reader.endObject();
        // Returns the managed copy made by copyToRealm; the plain bean built above is not itself
        // attached to the realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates the proxy for an existing row. The context is filled before the constructor runs so
     * realm$injectObjectContext can pick up realm, row and column info, and cleared right after so
     * a later construction on the same thread cannot reuse this row.
     */
    static com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CustomRepeatBean.class), false, Collections.<String> emptyList());
        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy obj = new com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Decides whether a copy is needed. A live managed object from a realm on another thread is
     * rejected with IllegalArgumentException, and one already in a realm with the same path is
     * returned unchanged. Non-proxies, frozen objects, proxies without a realm and managed objects
     * from another file on this thread fall through and are copied.
     */
    public static CustomRepeatBean copyOrUpdate(Realm realm, CustomRepeatBeanColumnInfo columnInfo, CustomRepeatBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy for the length of one copy
        // operation, so an object reached twice yields one row, not two.
        RealmObjectProxy existingRealmObject = cache.get(object);
        if (existingRealmObject != null) {
            return (CustomRepeatBean) existingRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static CustomRepeatBean copy(Realm realm, CustomRepeatBeanColumnInfo columnInfo, CustomRepeatBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checks the cache again because copy can also be called directly; a hit returns the
        // earlier copy without creating a row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CustomRepeatBean) cachedRealmObject;
        }

        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(CustomRepeatBean.class);
        // The builder gathers all eight values from the source, which may be a plain bean or a
        // managed object, and createNewObject then makes the row holding them in one step.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.frequencyTypeColKey, realmObjectSource.realmGet$frequencyType());
        builder.addInteger(columnInfo.dayCountColKey, realmObjectSource.realmGet$dayCount());
        builder.addInteger(columnInfo.weekCountColKey, realmObjectSource.realmGet$weekCount());
        builder.addInteger(columnInfo.monthRepeatModeColKey, realmObjectSource.realmGet$monthRepeatMode());
        builder.addInteger(columnInfo.wheelIndex1ColKey, realmObjectSource.realmGet$wheelIndex1());
        builder.addInteger(columnInfo.wheelIndex2ColKey, realmObjectSource.realmGet$wheelIndex2());
        builder.addString(columnInfo.str_weekRepeatDaysColKey, realmObjectSource.realmGet$str_weekRepeatDays());
        builder.addString(columnInfo.str_monthDaysColKey, realmObjectSource.realmGet$str_monthDays());

        // The new row is wrapped in a fresh proxy and cached under the source object, so later
        // references to the same source within this operation reuse it.
        Row row = builder.createNewObject();
        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table and returns its object key. A live managed object
     * in a realm with this path is not written again; its existing key is returned. Otherwise a
     * new row is created, its key cached, the six integers written, and a null string skipped,
     * leaving that cell as the new row holds it.
     */
    public static long insert(Realm realm, CustomRepeatBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CustomRepeatBean.class);
        // The native table pointer and the column info are fetched once and reused for each cell
        // written below.
        long tableNativePtr = table.getNativePtr();
        CustomRepeatBeanColumnInfo columnInfo = (CustomRepeatBeanColumnInfo) realm.getSchema().getColumnInfo(CustomRepeatBean.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the cells are filled, so the object is already known to the
        // cache while its values are written.
        cache.put(object, objKey);
        long frequencyTypeColKey = columnInfo.frequencyTypeColKey;
        int frequencyTypeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$frequencyType();
        Table.nativeSetLong(tableNativePtr, frequencyTypeColKey, objKey, frequencyTypeValue, false);
        long dayCountColKey = columnInfo.dayCountColKey;
        int dayCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$dayCount();
        Table.nativeSetLong(tableNativePtr, dayCountColKey, objKey, dayCountValue, false);
        long weekCountColKey = columnInfo.weekCountColKey;
        int weekCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$weekCount();
        Table.nativeSetLong(tableNativePtr, weekCountColKey, objKey, weekCountValue, false);
        long monthRepeatModeColKey = columnInfo.monthRepeatModeColKey;
        int monthRepeatModeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$monthRepeatMode();
        Table.nativeSetLong(tableNativePtr, monthRepeatModeColKey, objKey, monthRepeatModeValue, false);
        long wheelIndex1ColKey = columnInfo.wheelIndex1ColKey;
        int wheelIndex1Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex1();
        Table.nativeSetLong(tableNativePtr, wheelIndex1ColKey, objKey, wheelIndex1Value, false);
        long wheelIndex2ColKey = columnInfo.wheelIndex2ColKey;
        int wheelIndex2Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex2();
        Table.nativeSetLong(tableNativePtr, wheelIndex2ColKey, objKey, wheelIndex2Value, false);
        // A null string is not written at all here, whereas insertOrUpdate writes an explicit
        // null.
        String realmGet$str_weekRepeatDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_weekRepeatDays();
        if (realmGet$str_weekRepeatDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, realmGet$str_weekRepeatDays, false);
        }
        String realmGet$str_monthDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_monthDays();
        if (realmGet$str_monthDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, realmGet$str_monthDays, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so an object that appears
     * twice in the iterator, or was written earlier through the same cache, gets one row; e.g. an
     * iterator yielding the same bean twice creates a single row. A live managed object from a
     * realm with this path puts its existing key in the cache instead.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CustomRepeatBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomRepeatBeanColumnInfo columnInfo = (CustomRepeatBeanColumnInfo) realm.getSchema().getColumnInfo(CustomRepeatBean.class);
        CustomRepeatBean object = null;
        while (objects.hasNext()) {
            object = (CustomRepeatBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                // From here each object follows the single-object insert: create the row, cache
                // its key, write the six integers, and write each string only when it is not null.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                long frequencyTypeColKey = columnInfo.frequencyTypeColKey;
                int frequencyTypeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$frequencyType();
                Table.nativeSetLong(tableNativePtr, frequencyTypeColKey, objKey, frequencyTypeValue, false);
                long dayCountColKey = columnInfo.dayCountColKey;
                int dayCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$dayCount();
                Table.nativeSetLong(tableNativePtr, dayCountColKey, objKey, dayCountValue, false);
                long weekCountColKey = columnInfo.weekCountColKey;
                int weekCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$weekCount();
                Table.nativeSetLong(tableNativePtr, weekCountColKey, objKey, weekCountValue, false);
                long monthRepeatModeColKey = columnInfo.monthRepeatModeColKey;
                int monthRepeatModeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$monthRepeatMode();
                Table.nativeSetLong(tableNativePtr, monthRepeatModeColKey, objKey, monthRepeatModeValue, false);
                long wheelIndex1ColKey = columnInfo.wheelIndex1ColKey;
                int wheelIndex1Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex1();
                Table.nativeSetLong(tableNativePtr, wheelIndex1ColKey, objKey, wheelIndex1Value, false);
                long wheelIndex2ColKey = columnInfo.wheelIndex2ColKey;
                int wheelIndex2Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex2();
                Table.nativeSetLong(tableNativePtr, wheelIndex2ColKey, objKey, wheelIndex2Value, false);
                String realmGet$str_weekRepeatDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_weekRepeatDays();
                if (realmGet$str_weekRepeatDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, realmGet$str_weekRepeatDays, false);
                }
                String realmGet$str_monthDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_monthDays();
                if (realmGet$str_monthDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, realmGet$str_monthDays, false);
                }
            }
        }
    }

    /**
     * Same flow as insert for one object, except that a null string is written as an explicit null
     * with nativeSetNull. No property is a primary key, so nothing here looks up an existing row:
     * any object that is not a live managed object in this realm gets a new row.
     */
    public static long insertOrUpdate(Realm realm, CustomRepeatBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CustomRepeatBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomRepeatBeanColumnInfo columnInfo = (CustomRepeatBeanColumnInfo) realm.getSchema().getColumnInfo(CustomRepeatBean.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        long frequencyTypeColKey = columnInfo.frequencyTypeColKey;
        int frequencyTypeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$frequencyType();
        Table.nativeSetLong(tableNativePtr, frequencyTypeColKey, objKey, frequencyTypeValue, false);
        long dayCountColKey = columnInfo.dayCountColKey;
        int dayCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$dayCount();
        Table.nativeSetLong(tableNativePtr, dayCountColKey, objKey, dayCountValue, false);
        long weekCountColKey = columnInfo.weekCountColKey;
        int weekCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$weekCount();
        Table.nativeSetLong(tableNativePtr, weekCountColKey, objKey, weekCountValue, false);
        long monthRepeatModeColKey = columnInfo.monthRepeatModeColKey;
        int monthRepeatModeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$monthRepeatMode();
        Table.nativeSetLong(tableNativePtr, monthRepeatModeColKey, objKey, monthRepeatModeValue, false);
        long wheelIndex1ColKey = columnInfo.wheelIndex1ColKey;
        int wheelIndex1Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex1();
        Table.nativeSetLong(tableNativePtr, wheelIndex1ColKey, objKey, wheelIndex1Value, false);
        long wheelIndex2ColKey = columnInfo.wheelIndex2ColKey;
        int wheelIndex2Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex2();
        Table.nativeSetLong(tableNativePtr, wheelIndex2ColKey, objKey, wheelIndex2Value, false);
        String realmGet$str_weekRepeatDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_weekRepeatDays();
        if (realmGet$str_weekRepeatDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, realmGet$str_weekRepeatDays, false);
        } else {
            // Writing null explicitly makes the cell null whatever the new row held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, false);
        }
        String realmGet$str_monthDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_monthDays();
        if (realmGet$str_monthDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, realmGet$str_monthDays, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: cached objects are skipped, live managed objects in this realm
     * contribute their existing key, and every other object gets a new row whose null strings are
     * written as explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CustomRepeatBean.class);
        long tableNativePtr = table.getNativePtr();
        CustomRepeatBeanColumnInfo columnInfo = (CustomRepeatBeanColumnInfo) realm.getSchema().getColumnInfo(CustomRepeatBean.class);
        CustomRepeatBean object = null;
        while (objects.hasNext()) {
            object = (CustomRepeatBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                long frequencyTypeColKey = columnInfo.frequencyTypeColKey;
                int frequencyTypeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$frequencyType();
                Table.nativeSetLong(tableNativePtr, frequencyTypeColKey, objKey, frequencyTypeValue, false);
                long dayCountColKey = columnInfo.dayCountColKey;
                int dayCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$dayCount();
                Table.nativeSetLong(tableNativePtr, dayCountColKey, objKey, dayCountValue, false);
                long weekCountColKey = columnInfo.weekCountColKey;
                int weekCountValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$weekCount();
                Table.nativeSetLong(tableNativePtr, weekCountColKey, objKey, weekCountValue, false);
                long monthRepeatModeColKey = columnInfo.monthRepeatModeColKey;
                int monthRepeatModeValue = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$monthRepeatMode();
                Table.nativeSetLong(tableNativePtr, monthRepeatModeColKey, objKey, monthRepeatModeValue, false);
                long wheelIndex1ColKey = columnInfo.wheelIndex1ColKey;
                int wheelIndex1Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex1();
                Table.nativeSetLong(tableNativePtr, wheelIndex1ColKey, objKey, wheelIndex1Value, false);
                long wheelIndex2ColKey = columnInfo.wheelIndex2ColKey;
                int wheelIndex2Value = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$wheelIndex2();
                Table.nativeSetLong(tableNativePtr, wheelIndex2ColKey, objKey, wheelIndex2Value, false);
                String realmGet$str_weekRepeatDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_weekRepeatDays();
                if (realmGet$str_weekRepeatDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, realmGet$str_weekRepeatDays, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.str_weekRepeatDaysColKey, objKey, false);
                }
                String realmGet$str_monthDays = ((com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) object).realmGet$str_monthDays();
                if (realmGet$str_monthDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, realmGet$str_monthDays, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.str_monthDaysColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain CustomRepeatBean, returning null for a null input or
     * when currentDepth exceeds maxDepth. The cache keeps one copy per source with the smallest
     * depth it was reached at; a visit at that depth or deeper returns it, while a shallower visit
     * refills it and lowers minDepth, e.g. seen at depth 3 then depth 1 gives minDepth 1.
     */
    public static CustomRepeatBean createDetachedCopy(CustomRepeatBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CustomRepeatBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CustomRepeatBean();
            // The new copy is cached before its fields are filled, so the entry already exists
            // while the values are read.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomRepeatBean) cachedObject.object;
            }
            unmanagedObject = (CustomRepeatBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Values are read through the source's realm accessors and written through the plain
        // bean's setters, one field at a time.
        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface realmSource = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // All eight fields are plain integers or strings with no links, so depth plays no further
        // part once these values are set.
        unmanagedCopy.realmSet$frequencyType(realmSource.realmGet$frequencyType());
        unmanagedCopy.realmSet$dayCount(realmSource.realmGet$dayCount());
        unmanagedCopy.realmSet$weekCount(realmSource.realmGet$weekCount());
        unmanagedCopy.realmSet$monthRepeatMode(realmSource.realmGet$monthRepeatMode());
        unmanagedCopy.realmSet$wheelIndex1(realmSource.realmGet$wheelIndex1());
        unmanagedCopy.realmSet$wheelIndex2(realmSource.realmGet$wheelIndex2());
        unmanagedCopy.realmSet$str_weekRepeatDays(realmSource.realmGet$str_weekRepeatDays());
        unmanagedCopy.realmSet$str_monthDays(realmSource.realmGet$str_monthDays());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomRepeatBean = proxy[");
        stringBuilder.append("{frequencyType:");
        stringBuilder.append(realmGet$frequencyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayCount:");
        stringBuilder.append(realmGet$dayCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekCount:");
        stringBuilder.append(realmGet$weekCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthRepeatMode:");
        stringBuilder.append(realmGet$monthRepeatMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wheelIndex1:");
        stringBuilder.append(realmGet$wheelIndex1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wheelIndex2:");
        stringBuilder.append(realmGet$wheelIndex2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{str_weekRepeatDays:");
        stringBuilder.append(realmGet$str_weekRepeatDays() != null ? realmGet$str_weekRepeatDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{str_monthDays:");
        stringBuilder.append(realmGet$str_monthDays() != null ? realmGet$str_monthDays() : "null");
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
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy aCustomRepeatBean = (com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCustomRepeatBean.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live proxy for the same row, or two proxies at different versions,
        // compare unequal even though hashCode gives them the same value.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCustomRepeatBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aCustomRepeatBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the internal class name, the same string used for the schema entry and for the
     * column-key lookup.
     */
    public static String getSimpleClassName() {
        return "CustomRepeatBean";
    }

    /**
     * INTERNAL_CLASS_NAME repeats that name as a constant; it must stay identical to the name
     * passed to getObjectSchemaInfo and to the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CustomRepeatBean";
    }
}
