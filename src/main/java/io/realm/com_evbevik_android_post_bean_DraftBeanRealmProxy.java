/*
 * Maps DraftBean objects onto rows of a Realm "DraftBean" table, with one persisted column per
 * bean field plus a link list of DDItemBean rows. A managed instance keeps a ProxyState (realm
 * plus row) and resolves column keys through DraftBeanColumnInfo, so every realmGet$/realmSet$
 * call reads or writes the row directly after checking the realm is still valid. Static helpers
 * move data between unmanaged beans, JSON and the table: copyOrUpdate/copy/update go through
 * OsObjectBuilder, insert/insertOrUpdate write native cells directly, and createDetachedCopy reads
 * back out to plain objects. Every path keys rows by the long primary key "id", and the path-wide
 * identity caches passed in stop shared or cyclic DDItemBean references from being copied twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DraftBean;

import io.realm.exceptions.RealmException;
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

/**
 * Managed subclass of DraftBean: it only works once realm$injectObjectContext has bound it to a
 * realm and row, which the static creators below arrange by setting the thread's object context
 * before calling the constructor.
 */
@SuppressWarnings("all")
public class com_evbevik_android_post_bean_DraftBeanRealmProxy extends DraftBean
    implements RealmObjectProxy, com_evbevik_android_post_bean_DraftBeanRealmProxyInterface {

    /**
     * Holds the native column key for each of the 18 persisted DraftBean properties, resolved once
     * per schema so accessors can address cells by key instead of by name.
     */
    static final class DraftBeanColumnInfo extends ColumnInfo {
        long idColKey;
        long publisherIdColKey;
        long sendPublishersColKey;
        long ddItemsColKey;
        long typeColKey;
        long defaultTimeOnColKey;
        long bulkTimeOnColKey;
        long timeZoneIdColKey;
        long intervalMinutesColKey;
        long deleteTimeMinutesLaterColKey;
        long defaultCaptionOnColKey;
        long defaultCommentOnColKey;
        long defaultTagPeopleOnColKey;
        long defaultLocationOnColKey;
        long defaultIGTVTitleOnColKey;
        long boardIdColKey;
        long boardNameColKey;
        long storyURLColKey;

        /**
         * Looks each property up by name in the "DraftBean" object schema and records the key; the
         * same string is passed as both Java name and internal column name because no property is
         * renamed.
         */
        DraftBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // 18 matches the number of column keys filled in below; adding a persisted field means
            // raising this count, adding a field here, and adding a line to both the constructor
            // and copy.
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DraftBean");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.publisherIdColKey = addColumnDetails("publisherId", "publisherId", objectSchemaInfo);
            this.sendPublishersColKey = addColumnDetails("sendPublishers", "sendPublishers", objectSchemaInfo);
            this.ddItemsColKey = addColumnDetails("ddItems", "ddItems", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.defaultTimeOnColKey = addColumnDetails("defaultTimeOn", "defaultTimeOn", objectSchemaInfo);
            this.bulkTimeOnColKey = addColumnDetails("bulkTimeOn", "bulkTimeOn", objectSchemaInfo);
            this.timeZoneIdColKey = addColumnDetails("timeZoneId", "timeZoneId", objectSchemaInfo);
            this.intervalMinutesColKey = addColumnDetails("intervalMinutes", "intervalMinutes", objectSchemaInfo);
            this.deleteTimeMinutesLaterColKey = addColumnDetails("deleteTimeMinutesLater", "deleteTimeMinutesLater", objectSchemaInfo);
            this.defaultCaptionOnColKey = addColumnDetails("defaultCaptionOn", "defaultCaptionOn", objectSchemaInfo);
            this.defaultCommentOnColKey = addColumnDetails("defaultCommentOn", "defaultCommentOn", objectSchemaInfo);
            this.defaultTagPeopleOnColKey = addColumnDetails("defaultTagPeopleOn", "defaultTagPeopleOn", objectSchemaInfo);
            this.defaultLocationOnColKey = addColumnDetails("defaultLocationOn", "defaultLocationOn", objectSchemaInfo);
            this.defaultIGTVTitleOnColKey = addColumnDetails("defaultIGTVTitleOn", "defaultIGTVTitleOn", objectSchemaInfo);
            this.boardIdColKey = addColumnDetails("boardId", "boardId", objectSchemaInfo);
            this.boardNameColKey = addColumnDetails("boardName", "boardName", objectSchemaInfo);
            this.storyURLColKey = addColumnDetails("storyURL", "storyURL", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class handles the mutable flag, then
         * every key is copied across so the clone addresses the same columns.
         */
        DraftBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh DraftBeanColumnInfo carrying the same keys, letting the base class hand
         * out mutable or immutable snapshots.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DraftBeanColumnInfo(this, mutable);
        }

        /**
         * Field-by-field key transfer; both arguments must really be DraftBeanColumnInfo or the
         * casts throw ClassCastException, and any key left out here would stay at 0 in the copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DraftBeanColumnInfo src = (DraftBeanColumnInfo) rawSrc;
            final DraftBeanColumnInfo dst = (DraftBeanColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.publisherIdColKey = src.publisherIdColKey;
            dst.sendPublishersColKey = src.sendPublishersColKey;
            dst.ddItemsColKey = src.ddItemsColKey;
            dst.typeColKey = src.typeColKey;
            dst.defaultTimeOnColKey = src.defaultTimeOnColKey;
            dst.bulkTimeOnColKey = src.bulkTimeOnColKey;
            dst.timeZoneIdColKey = src.timeZoneIdColKey;
            dst.intervalMinutesColKey = src.intervalMinutesColKey;
            dst.deleteTimeMinutesLaterColKey = src.deleteTimeMinutesLaterColKey;
            dst.defaultCaptionOnColKey = src.defaultCaptionOnColKey;
            dst.defaultCommentOnColKey = src.defaultCommentOnColKey;
            dst.defaultTagPeopleOnColKey = src.defaultTagPeopleOnColKey;
            dst.defaultLocationOnColKey = src.defaultLocationOnColKey;
            dst.defaultIGTVTitleOnColKey = src.defaultIGTVTitleOnColKey;
            dst.boardIdColKey = src.boardIdColKey;
            dst.boardNameColKey = src.boardNameColKey;
            dst.storyURLColKey = src.storyURLColKey;
        }
    }

    /**
     * Declared but not read by any code in this class.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads so getExpectedObjectSchemaInfo can return the same schema
     * description on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this object's realm, taken from the object context; null until
     * realm$injectObjectContext runs, so accessors must not be reached before that.
     */
    private DraftBeanColumnInfo columnInfo;
    /**
     * Links this object to its realm and row; stays null on an unbound instance, and a non-null
     * value is how realm$injectObjectContext detects that binding already happened.
     */
    private ProxyState<DraftBean> proxyState;
    /**
     * Lazily created wrapper around the row's ddItems link list, reused by later realmGet$ddItems
     * calls so callers see one list object per proxy.
     */
    private RealmList<DDItemBean> ddItemsRealmList;

    /**
     * Only the static creators call this, each after putting realm, row and column info into
     * BaseRealm.objectContext; proxyState must already be set when this body runs, otherwise the
     * call below throws NullPointerException.
     */
    com_evbevik_android_post_bean_DraftBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this instance to the realm, row, column info, default-value policy and excluded-field
     * list currently stored in the thread-local object context.
     */
    @Override
    public void realm$injectObjectContext() {
        // Binding happens at most once per instance; a second call keeps the first realm and row.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the caller must have set it on this same thread just
        // before constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DraftBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DraftBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid so a closed realm or wrong thread raises an error
     * instead of reading a stale row.
     */
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created (createObjectInternal or OsObjectBuilder
     * pass it in), so this setter never writes the column.
     */
    @Override
    public void realmSet$id(long value) {
        // During construction a field initialiser in DraftBean may assign id; that value is
        // dropped silently because the row already carries its real key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        } else {
            // After construction any attempt to change id fails, but only after the realm check,
            // so a closed realm reports that problem first.
            proxyState.getRealm$realm().checkIfValid();
            // This is a primary key field - only allowed during construction
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Stored as a 64-bit integer column; the cast to int keeps only the low 32 bits of the stored
     * value.
     */
    @Override
    public int realmGet$publisherId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.publisherIdColKey);
    }

    /**
     * Pattern shared by every scalar setter: during construction write only when default values
     * are accepted, marking the write as a default; afterwards check the realm and write straight
     * to the row.
     */
    @Override
    public void realmSet$publisherId(int value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the update paths pass acceptDefaultValue false, so assignments
            // made by DraftBean's field initialisers do not overwrite a row that already holds
            // data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table with the trailing true flag,
            // recording it as a default value rather than a normal row change.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.publisherIdColKey, row.getObjectKey(), value, true);
        } else {
            // Outside construction the realm must be valid and writable on this thread; the Row
            // call fails otherwise.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.publisherIdColKey, value);
        }
    }

    /**
     * Nullable string column: a stored null comes back as Java null.
     */
    @Override
    public String realmGet$sendPublishers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sendPublishersColKey);
    }

    /**
     * Same construction rules as the integer setters, with an extra branch because a null string
     * must be written as a null cell, not passed to setString.
     */
    @Override
    public void realmSet$sendPublishers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null takes the setNull path and returns early, so setString below only ever sees a
            // non-null value.
            if (value == null) {
                row.getTable().setNull(columnInfo.sendPublishersColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sendPublishersColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Normal (post-construction) path also splits on null, mirroring the construction
            // branch above.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sendPublishersColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.sendPublishersColKey, value);
        }
    }

    /**
     * Returns a live view of the link list: changes made through it are written to the row's
     * ddItems column.
     */
    @Override
    public RealmList<DDItemBean> realmGet$ddItems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (ddItemsRealmList != null) {
            return ddItemsRealmList;
        } else {
            // First call wraps the row's native link list; the realm passed along lets the list
            // create proxies for the DDItemBean rows it returns.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.ddItemsColKey);
            ddItemsRealmList = new RealmList<DDItemBean>(DDItemBean.class, osList, proxyState.getRealm$realm());
            return ddItemsRealmList;
        }
    }

    /**
     * Replaces the whole ddItems link list with the given items; a null value empties the stored
     * list.
     */
    @Override
    public void realmSet$ddItems(RealmList<DDItemBean> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "ddItems" in the exclude list when the JSON
            // carries that key, so an initialiser default here does not create rows that the JSON
            // load would then replace.
            if (proxyState.getExcludeFields$realm().contains("ddItems")) {
                return;
            }
            // An unmanaged list given during construction is rebuilt so every element is a managed
            // object before row keys are read from it below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DDItemBean> original = value;
                value = new RealmList<DDItemBean>();
                for (DDItemBean item : original) {
                    // Null entries and items already in a realm are kept as they are; only
                    // unmanaged items are copied in.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate either creates the DDItemBean row or updates the row
                        // with its primary key, returning the managed instance to link.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Reached both after the construction branch (which does not return) and for ordinary
        // updates, so the list write below serves both cases.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.ddItemsColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            // Equal sizes overwrite positions 0..n-1 in place; for example a 3-item list replaced
            // by 3 items does three setRow calls and no remove.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DDItemBean linkedObject = value.get(i);
                // Each element must pass checkValidObject before being cast to RealmObjectProxy so
                // its row key can be read.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Different sizes (or null) clear the stored list first; for 2 stored and 3 new items
            // this removes 2 then adds 3.
            modelList.removeAll();
            // A null value leaves the list empty after removeAll, which is how null is stored for
            // a link list.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DDItemBean linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Stored as a 64-bit integer and narrowed to int on read, like publisherId.
     */
    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * Follows the construction/default-value rules described for realmSet$publisherId.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
        }
    }

    /**
     * Boolean column declared required in the schema, so the row always holds true or false.
     */
    @Override
    public boolean realmGet$defaultTimeOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultTimeOnColKey);
    }

    /**
     * Same two-phase setter as the integer fields, using setBoolean on either the Table (during
     * construction, marked default) or the Row.
     */
    @Override
    public void realmSet$defaultTimeOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultTimeOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultTimeOnColKey, value);
        }
    }

    /**
     * Required boolean column read through the cached bulkTimeOn key.
     */
    @Override
    public boolean realmGet$bulkTimeOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bulkTimeOnColKey);
    }

    /**
     * Writes are skipped during construction when default values are not accepted, as with every
     * scalar setter here.
     */
    @Override
    public void realmSet$bulkTimeOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bulkTimeOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.bulkTimeOnColKey, value);
        }
    }

    /**
     * Nullable string column; null in the row comes back as Java null.
     */
    @Override
    public String realmGet$timeZoneId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timeZoneIdColKey);
    }

    /**
     * Null-aware string setter with the same construction and default-value rules as
     * realmSet$sendPublishers.
     */
    @Override
    public void realmSet$timeZoneId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeZoneIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.timeZoneIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.timeZoneIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.timeZoneIdColKey, value);
        }
    }

    /**
     * Integer column read as a long and narrowed to int.
     */
    @Override
    public int realmGet$intervalMinutes() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.intervalMinutesColKey);
    }

    /**
     * Two-phase integer setter; outside construction the realm must be valid before the row is
     * written.
     */
    @Override
    public void realmSet$intervalMinutes(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.intervalMinutesColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.intervalMinutesColKey, value);
        }
    }

    /**
     * Integer column narrowed to int on read, like the other int-typed fields.
     */
    @Override
    public int realmGet$deleteTimeMinutesLater() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.deleteTimeMinutesLaterColKey);
    }

    /**
     * Same integer setter pattern; during construction the value is recorded as a default via the
     * Table call.
     */
    @Override
    public void realmSet$deleteTimeMinutesLater(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.deleteTimeMinutesLaterColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.deleteTimeMinutesLaterColKey, value);
        }
    }

    /**
     * Required boolean column read through defaultCaptionOnColKey.
     */
    @Override
    public boolean realmGet$defaultCaptionOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultCaptionOnColKey);
    }

    /**
     * Boolean setter following the shared construction rules.
     */
    @Override
    public void realmSet$defaultCaptionOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultCaptionOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultCaptionOnColKey, value);
        }
    }

    /**
     * Required boolean column read through defaultCommentOnColKey.
     */
    @Override
    public boolean realmGet$defaultCommentOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultCommentOnColKey);
    }

    /**
     * Boolean setter following the shared construction rules.
     */
    @Override
    public void realmSet$defaultCommentOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultCommentOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultCommentOnColKey, value);
        }
    }

    /**
     * Required boolean column read through defaultTagPeopleOnColKey.
     */
    @Override
    public boolean realmGet$defaultTagPeopleOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultTagPeopleOnColKey);
    }

    /**
     * Boolean setter following the shared construction rules.
     */
    @Override
    public void realmSet$defaultTagPeopleOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultTagPeopleOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultTagPeopleOnColKey, value);
        }
    }

    /**
     * Required boolean column read through defaultLocationOnColKey.
     */
    @Override
    public boolean realmGet$defaultLocationOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultLocationOnColKey);
    }

    /**
     * Boolean setter following the shared construction rules.
     */
    @Override
    public void realmSet$defaultLocationOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultLocationOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultLocationOnColKey, value);
        }
    }

    /**
     * Required boolean column read through defaultIGTVTitleOnColKey.
     */
    @Override
    public boolean realmGet$defaultIGTVTitleOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.defaultIGTVTitleOnColKey);
    }

    /**
     * Boolean setter following the shared construction rules.
     */
    @Override
    public void realmSet$defaultIGTVTitleOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.defaultIGTVTitleOnColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.defaultIGTVTitleOnColKey, value);
        }
    }

    /**
     * Nullable string column read through boardIdColKey.
     */
    @Override
    public String realmGet$boardId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.boardIdColKey);
    }

    /**
     * Null-aware string setter; a null value is written as a null cell in both phases.
     */
    @Override
    public void realmSet$boardId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.boardIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.boardIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.boardIdColKey, value);
        }
    }

    /**
     * Nullable string column read through boardNameColKey.
     */
    @Override
    public String realmGet$boardName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.boardNameColKey);
    }

    /**
     * Null-aware string setter; a null value is written as a null cell in both phases.
     */
    @Override
    public void realmSet$boardName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.boardNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.boardNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.boardNameColKey, value);
        }
    }

    /**
     * Nullable string column read through storyURLColKey.
     */
    @Override
    public String realmGet$storyURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storyURLColKey);
    }

    /**
     * Null-aware string setter; a null value is written as a null cell in both phases.
     */
    @Override
    public void realmSet$storyURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storyURLColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.storyURLColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.storyURLColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.storyURLColKey, value);
        }
    }

    /**
     * Describes the table this proxy expects, which the realm compares with or uses to create the
     * stored schema; property names and types here must match the column lookups in
     * DraftBeanColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // flags: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DraftBean", false, 18, 0);
        // id is the only property passed true for the primary-key flag, and it is also required,
        // so every row has a non-null long key.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "publisherId", RealmFieldType.INTEGER, false, false, true);
        // String properties pass false for the required flag and are nullable, which is why their
        // setters have null branches; integer and boolean properties pass true.
        builder.addPersistedProperty("", "sendPublishers", RealmFieldType.STRING, false, false, false);
        // ddItems is a link list to the DDItemBean table, so that class's schema must also be
        // present.
        builder.addPersistedLinkProperty("", "ddItems", RealmFieldType.LIST, "DDItemBean");
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "defaultTimeOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "bulkTimeOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "timeZoneId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "intervalMinutes", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "deleteTimeMinutesLater", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "defaultCaptionOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "defaultCommentOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "defaultTagPeopleOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "defaultLocationOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "defaultIGTVTitleOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "boardId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "boardName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "storyURL", RealmFieldType.STRING, false, false, false);
        // The built description is cached in expectedObjectSchemaInfo by the static initialiser.
        return builder.build();
    }

    /**
     * Returns the single schema description built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema; the result is what realm$injectObjectContext
     * later casts from the object context.
     */
    public static DraftBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DraftBeanColumnInfo(schemaInfo);
    }

    /**
     * Internal table/class name used for DraftBean; it matches the name passed to the schema
     * builder and column lookup.
     */
    public static String getSimpleClassName() {
        return "DraftBean";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DraftBean";
    }

    /**
     * Builds or updates a managed DraftBean from a JSONObject; fields missing from the JSON are
     * left untouched, and when update is true an existing row with the same id is reused.
     */
    public static DraftBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Collects fields whose default value must not be applied when the row is created, because
        // the JSON will supply them.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_evbevik_android_post_bean_DraftBeanRealmProxy obj = null;
        // Update mode looks for an existing row by primary key before considering creation.
        if (update) {
            Table table = realm.getTable(DraftBean.class);
            final DraftBeanColumnInfo columnInfo = (DraftBeanColumnInfo) realm.getSchema().getColumnInfo(DraftBean.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = -1L;
            // org.json's isNull is true both for a JSON null and for a missing key, so rowIndex
            // stays -1 in either case and the create branch below decides what happens.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A match binds a proxy to that row with defaults disabled, so existing values survive
            // and only keys present in the JSON change.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the constructor runs, since
                    // realm$injectObjectContext reads it there.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DraftBean.class), false, Collections.<String> emptyList());
                    obj = new com_evbevik_android_post_bean_DraftBeanRealmProxy();
                } finally {
                    // Cleared in finally so a failure in the constructor does not leave this
                    // thread's context pointing at the row.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            // Excluding ddItems stops an initialiser default from being linked, since the JSON's
            // list will be written below.
            if (json.has("ddItems")) {
                excludeFields.add("ddItems");
            }
            // The primary key must be given at creation; a JSON object without "id" is rejected
            // here.
            if (json.has("id")) {
                // A JSON null id is passed on as a null primary key and left to
                // createObjectInternal to accept or reject.
                if (json.isNull("id")) {
                    obj = (com_evbevik_android_post_bean_DraftBeanRealmProxy) realm.createObjectInternal(DraftBean.class, null, true, excludeFields);
                } else {
                    obj = (com_evbevik_android_post_bean_DraftBeanRealmProxy) realm.createObjectInternal(DraftBean.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Example: {"type":1} fails here, while {"id":5,"type":1} creates row 5.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on fields are applied through the interface, so the same code serves both
        // newly created and reused rows.
        final com_evbevik_android_post_bean_DraftBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) obj;
        // Required numeric and boolean fields reject JSON null with IllegalArgumentException; an
        // absent key is simply skipped.
        if (json.has("publisherId")) {
            if (json.isNull("publisherId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'publisherId' to null.");
            } else {
                objProxy.realmSet$publisherId((int) json.getInt("publisherId"));
            }
        }
        // Nullable string fields accept JSON null and store null.
        if (json.has("sendPublishers")) {
            if (json.isNull("sendPublishers")) {
                objProxy.realmSet$sendPublishers(null);
            } else {
                objProxy.realmSet$sendPublishers((String) json.getString("sendPublishers"));
            }
        }
        // A JSON null empties the link list; an array replaces its contents with items built from
        // each element.
        if (json.has("ddItems")) {
            if (json.isNull("ddItems")) {
                objProxy.realmSet$ddItems(null);
            } else {
                // Clearing first means the stored list ends up holding exactly the array's items,
                // in array order.
                objProxy.realmGet$ddItems().clear();
                JSONArray array = json.getJSONArray("ddItems");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through DDItemBean's own JSON loader with the same update
                    // flag, so items with known keys may be updated rather than duplicated.
                    DDItemBean item = com_evbevik_android_post_bean_DDItemBeanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$ddItems().add(item);
                }
            }
        }
        // Remaining required fields follow the same rule: JSON null throws, a value is narrowed to
        // the field's Java type and set.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("defaultTimeOn")) {
            if (json.isNull("defaultTimeOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultTimeOn' to null.");
            } else {
                objProxy.realmSet$defaultTimeOn((boolean) json.getBoolean("defaultTimeOn"));
            }
        }
        if (json.has("bulkTimeOn")) {
            if (json.isNull("bulkTimeOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bulkTimeOn' to null.");
            } else {
                objProxy.realmSet$bulkTimeOn((boolean) json.getBoolean("bulkTimeOn"));
            }
        }
        if (json.has("timeZoneId")) {
            if (json.isNull("timeZoneId")) {
                objProxy.realmSet$timeZoneId(null);
            } else {
                objProxy.realmSet$timeZoneId((String) json.getString("timeZoneId"));
            }
        }
        if (json.has("intervalMinutes")) {
            if (json.isNull("intervalMinutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intervalMinutes' to null.");
            } else {
                objProxy.realmSet$intervalMinutes((int) json.getInt("intervalMinutes"));
            }
        }
        if (json.has("deleteTimeMinutesLater")) {
            if (json.isNull("deleteTimeMinutesLater")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleteTimeMinutesLater' to null.");
            } else {
                objProxy.realmSet$deleteTimeMinutesLater((int) json.getInt("deleteTimeMinutesLater"));
            }
        }
        if (json.has("defaultCaptionOn")) {
            if (json.isNull("defaultCaptionOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultCaptionOn' to null.");
            } else {
                objProxy.realmSet$defaultCaptionOn((boolean) json.getBoolean("defaultCaptionOn"));
            }
        }
        if (json.has("defaultCommentOn")) {
            if (json.isNull("defaultCommentOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultCommentOn' to null.");
            } else {
                objProxy.realmSet$defaultCommentOn((boolean) json.getBoolean("defaultCommentOn"));
            }
        }
        if (json.has("defaultTagPeopleOn")) {
            if (json.isNull("defaultTagPeopleOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultTagPeopleOn' to null.");
            } else {
                objProxy.realmSet$defaultTagPeopleOn((boolean) json.getBoolean("defaultTagPeopleOn"));
            }
        }
        if (json.has("defaultLocationOn")) {
            if (json.isNull("defaultLocationOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultLocationOn' to null.");
            } else {
                objProxy.realmSet$defaultLocationOn((boolean) json.getBoolean("defaultLocationOn"));
            }
        }
        if (json.has("defaultIGTVTitleOn")) {
            if (json.isNull("defaultIGTVTitleOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultIGTVTitleOn' to null.");
            } else {
                objProxy.realmSet$defaultIGTVTitleOn((boolean) json.getBoolean("defaultIGTVTitleOn"));
            }
        }
        if (json.has("boardId")) {
            if (json.isNull("boardId")) {
                objProxy.realmSet$boardId(null);
            } else {
                objProxy.realmSet$boardId((String) json.getString("boardId"));
            }
        }
        if (json.has("boardName")) {
            if (json.isNull("boardName")) {
                objProxy.realmSet$boardName(null);
            } else {
                objProxy.realmSet$boardName((String) json.getString("boardName"));
            }
        }
        if (json.has("storyURL")) {
            if (json.isNull("storyURL")) {
                objProxy.realmSet$storyURL(null);
            } else {
                objProxy.realmSet$storyURL((String) json.getString("storyURL"));
            }
        }
        // Returns the managed proxy, whichever branch produced it.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged DraftBean, then stores it with
     * copyToRealmOrUpdate; unknown property names are skipped.
     */
    @SuppressWarnings("cast")
    public static DraftBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The bean starts unmanaged, so its setters only fill Java fields until the final copy
        // into the realm.
        final DraftBean obj = new DraftBean();
        final com_evbevik_android_post_bean_DraftBeanRealmProxyInterface objProxy = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) obj;
        // Tracks whether "id" appeared, because the stream is read key by key and absence is known
        // only after the object ends.
        boolean foundId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may arrive in any order; each branch consumes exactly one value so the reader
            // stays aligned for the next name.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // On an unmanaged bean this setter stores the id on the plain object; the
                    // managed primary-key rule does not apply here.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                foundId = true;
            } else if (name.equals("publisherId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'publisherId' to null.");
                } else {
                    objProxy.realmSet$publisherId((int) reader.nextInt());
                }
            } else if (name.equals("sendPublishers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sendPublishers(null);
                } else {
                    objProxy.realmSet$sendPublishers((String) reader.nextString());
                }
            } else if (name.equals("ddItems")) {
                // A JSON null list is stored as a null field on the unmanaged bean.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ddItems(null);
                } else {
                    // A fresh unmanaged RealmList is set first so the loop can append to it
                    // through the getter.
                    objProxy.realmSet$ddItems(new RealmList<DDItemBean>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DDItemBean item = null;
                        // Each array element is read by DDItemBean's stream reader, which returns
                        // a managed item.
                        item = com_evbevik_android_post_bean_DDItemBeanRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$ddItems().add(item);
                    }
                    // Closes the array so the next nextName call sees the following key.
                    reader.endArray();
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    objProxy.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("defaultTimeOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultTimeOn' to null.");
                } else {
                    objProxy.realmSet$defaultTimeOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("bulkTimeOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bulkTimeOn' to null.");
                } else {
                    objProxy.realmSet$bulkTimeOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("timeZoneId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeZoneId(null);
                } else {
                    objProxy.realmSet$timeZoneId((String) reader.nextString());
                }
            } else if (name.equals("intervalMinutes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'intervalMinutes' to null.");
                } else {
                    objProxy.realmSet$intervalMinutes((int) reader.nextInt());
                }
            } else if (name.equals("deleteTimeMinutesLater")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleteTimeMinutesLater' to null.");
                } else {
                    objProxy.realmSet$deleteTimeMinutesLater((int) reader.nextInt());
                }
            } else if (name.equals("defaultCaptionOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultCaptionOn' to null.");
                } else {
                    objProxy.realmSet$defaultCaptionOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("defaultCommentOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultCommentOn' to null.");
                } else {
                    objProxy.realmSet$defaultCommentOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("defaultTagPeopleOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultTagPeopleOn' to null.");
                } else {
                    objProxy.realmSet$defaultTagPeopleOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("defaultLocationOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultLocationOn' to null.");
                } else {
                    objProxy.realmSet$defaultLocationOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("defaultIGTVTitleOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultIGTVTitleOn' to null.");
                } else {
                    objProxy.realmSet$defaultIGTVTitleOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("boardId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$boardId(null);
                } else {
                    objProxy.realmSet$boardId((String) reader.nextString());
                }
            } else if (name.equals("boardName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$boardName(null);
                } else {
                    objProxy.realmSet$boardName((String) reader.nextString());
                }
            } else if (name.equals("storyURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storyURL(null);
                } else {
                    objProxy.realmSet$storyURL((String) reader.nextString());
                }
            } else {
                // Values under unrecognised keys, including nested objects and arrays, are skipped
                // whole.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: an object with only {"type":2} is read fully and then rejected here.
        if (!foundId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Insert-or-update by id: an existing row with this id is overwritten.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy without creating data.
     */
    static com_evbevik_android_post_bean_DraftBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false stops DraftBean's field initialisers from writing into a row
        // that already holds values.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DraftBean.class), false, Collections.<String>emptyList());
        com_evbevik_android_post_bean_DraftBeanRealmProxy obj = new com_evbevik_android_post_bean_DraftBeanRealmProxy();
        // Cleared right after construction so later proxies on this thread do not pick up this
        // row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed DraftBean for the given object: the same instance when it already belongs
     * to this realm, otherwise a copy, or an update of the row sharing its id when update is true.
     */
    public static DraftBean copyOrUpdate(Realm realm, DraftBeanColumnInfo columnInfo, DraftBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live (non-frozen) managed objects are checked here; frozen or unmanaged objects
        // always go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread is rejected rather than read across threads.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this realm, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for this whole operation, so an
        // object reached twice resolves to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DraftBean) cachedRealmObject;
        }

        com_evbevik_android_post_bean_DraftBeanRealmProxy realmObjectCopy = null;
        // Update mode tries to find the row with the source object's id before falling back to a
        // plain copy.
        if (update) {
            Table table = realm.getTable(DraftBean.class);
            long pkColumnKey = columnInfo.idColKey;
            // findFirstLong returns -1 when no row has this id.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
            // No matching row means there is nothing to update, so control switches to copy and a
            // new row is made.
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    // The proxy binds to the matched row with defaults disabled so the row's
                    // current values stay until update writes new ones.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new com_evbevik_android_post_bean_DraftBeanRealmProxy();
                    // Caching before update runs lets references back to this source object inside
                    // ddItems resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and id 7 already stored leads to update on row 7; id 8 absent leads
        // to copy and a new row 8.
        return (update) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an object's current values, then copies its ddItems list item by
     * item.
     */
    public static DraftBean copy(Realm realm, DraftBeanColumnInfo columnInfo, DraftBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cached copy means this object was already written during the current operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DraftBean) cachedRealmObject;
        }

        com_evbevik_android_post_bean_DraftBeanRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) newObject;

        // OsObjectBuilder gathers every scalar column first and creates the row in one call, with
        // the import flags controlling how values are written.
        Table table = realm.getTable(DraftBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The primary key goes in with the other columns, so the row exists with its id from the
        // start.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.publisherIdColKey, realmObjectSource.realmGet$publisherId());
        builder.addString(columnInfo.sendPublishersColKey, realmObjectSource.realmGet$sendPublishers());
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addBoolean(columnInfo.defaultTimeOnColKey, realmObjectSource.realmGet$defaultTimeOn());
        builder.addBoolean(columnInfo.bulkTimeOnColKey, realmObjectSource.realmGet$bulkTimeOn());
        builder.addString(columnInfo.timeZoneIdColKey, realmObjectSource.realmGet$timeZoneId());
        builder.addInteger(columnInfo.intervalMinutesColKey, realmObjectSource.realmGet$intervalMinutes());
        builder.addInteger(columnInfo.deleteTimeMinutesLaterColKey, realmObjectSource.realmGet$deleteTimeMinutesLater());
        builder.addBoolean(columnInfo.defaultCaptionOnColKey, realmObjectSource.realmGet$defaultCaptionOn());
        builder.addBoolean(columnInfo.defaultCommentOnColKey, realmObjectSource.realmGet$defaultCommentOn());
        builder.addBoolean(columnInfo.defaultTagPeopleOnColKey, realmObjectSource.realmGet$defaultTagPeopleOn());
        builder.addBoolean(columnInfo.defaultLocationOnColKey, realmObjectSource.realmGet$defaultLocationOn());
        builder.addBoolean(columnInfo.defaultIGTVTitleOnColKey, realmObjectSource.realmGet$defaultIGTVTitleOn());
        builder.addString(columnInfo.boardIdColKey, realmObjectSource.realmGet$boardId());
        builder.addString(columnInfo.boardNameColKey, realmObjectSource.realmGet$boardName());
        builder.addString(columnInfo.storyURLColKey, realmObjectSource.realmGet$storyURL());

        // newProxyInstance binds a proxy to the new row with defaults disabled.
        com_evbevik_android_post_bean_DraftBeanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before the list is copied so a DDItemBean that links back to this draft reuses
        // this copy.
        cache.put(newObject, realmObjectCopy);

        // The link list is filled after the row exists, because links need the row to attach to.
        RealmList<DDItemBean> ddItemsList = realmObjectSource.realmGet$ddItems();
        if (ddItemsList != null) {
            RealmList<DDItemBean> ddItemsRealmList = realmObjectCopy.realmGet$ddItems();
            // Clears the new row's list before appending the source items in order.
            ddItemsRealmList.clear();
            for (int i = 0; i < ddItemsList.size(); i++) {
                DDItemBean ddItemsItem = ddItemsList.get(i);
                // Items already copied during this operation are linked rather than copied again.
                DDItemBean cachedddItemsItem = (DDItemBean) cache.get(ddItemsItem);
                if (cachedddItemsItem != null) {
                    ddItemsRealmList.add(cachedddItemsItem);
                } else {
                    // Uncached items go through DDItemBean's copyOrUpdate with the same update
                    // flag and shared cache.
                    ddItemsRealmList.add(com_evbevik_android_post_bean_DDItemBeanRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_DDItemBeanRealmProxy.DDItemBeanColumnInfo) realm.getSchema().getColumnInfo(DDItemBean.class), ddItemsItem, update, cache, flags));
                }
            }
        }

        // Returns the proxy for the newly created row.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table and returns its row key; fails on an id that
     * already exists, and never returns a managed object.
     */
    public static long insert(Realm realm, DraftBean object, Map<RealmModel,Long> cache) {
        // Objects already managed by this realm (same path, not frozen) are not written again;
        // their existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The native table pointer lets the cell writes below skip per-call wrapper work.
        Table table = realm.getTable(DraftBean.class);
        long tableNativePtr = table.getNativePtr();
        DraftBeanColumnInfo columnInfo = (DraftBeanColumnInfo) realm.getSchema().getColumnInfo(DraftBean.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = -1L;
        // The id is boxed here so it can be handed to the duplicate-key exception.
        Object primaryKeyValue = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
        }
        // No row with this id: a new row is created with the id as its primary key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with this id raises a duplicate primary key error instead of being
            // overwritten.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list so references back to this object reuse its row key.
        cache.put(object, rowIndex);
        long objKey = rowIndex;
        // Scalars are written with the trailing false flag, so they are ordinary writes, not
        // defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.publisherIdColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$publisherId(), false);
        String realmGet$sendPublishers = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$sendPublishers();
        // Null strings are not written, because the row was just created and holds no earlier
        // value to clear.
        if (realmGet$sendPublishers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendPublishersColKey, objKey, realmGet$sendPublishers, false);
        }

        RealmList<DDItemBean> ddItemsList = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface)object).realmGet$ddItems();
        // A null list leaves the new row's list empty; otherwise each item is appended in order.
        if (ddItemsList != null) {
            OsList ddItemsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.ddItemsColKey);
            for (DDItemBean ddItemsItem : ddItemsList) {
                // Items already inserted during this operation reuse their cached row key.
                Long cacheItemIndexddItems = cache.get(ddItemsItem);
                if (cacheItemIndexddItems == null) {
                    cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insert(realm, ddItemsItem, cache);
                }
                // Appends only; the list is new and empty, so no setRow or removeAll is needed.
                ddItemsOsList.addRow(cacheItemIndexddItems);
            }
        }

        // The remaining scalar columns are written the same way as publisherId.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTimeOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTimeOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bulkTimeOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$bulkTimeOn(), false);
        String realmGet$timeZoneId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$timeZoneId();
        if (realmGet$timeZoneId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, realmGet$timeZoneId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.intervalMinutesColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$intervalMinutes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deleteTimeMinutesLaterColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$deleteTimeMinutesLater(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCaptionOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCaptionOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCommentOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCommentOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTagPeopleOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTagPeopleOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultLocationOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultLocationOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultIGTVTitleOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultIGTVTitleOn(), false);
        String realmGet$boardId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardId();
        if (realmGet$boardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardIdColKey, objKey, realmGet$boardId, false);
        }
        String realmGet$boardName = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardName();
        if (realmGet$boardName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardNameColKey, objKey, realmGet$boardName, false);
        }
        String realmGet$storyURL = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$storyURL();
        if (realmGet$storyURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyURLColKey, objKey, realmGet$storyURL, false);
        }
        // The key of the new row, also stored in the cache for this object.
        return objKey;
    }

    /**
     * Batch form of insert: handles each object from the iterator in turn with the same per-object
     * steps, sharing one cache and table lookup.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DraftBean.class);
        long tableNativePtr = table.getNativePtr();
        DraftBeanColumnInfo columnInfo = (DraftBeanColumnInfo) realm.getSchema().getColumnInfo(DraftBean.class);
        long pkColumnKey = columnInfo.idColKey;
        DraftBean object = null;
        while (objects.hasNext()) {
            object = (DraftBean) objects.next();
            // Objects already in the cache, such as the same instance appearing twice, are
            // skipped.
            if(!cache.containsKey(object)) {
                // Managed objects of this realm are recorded with their existing key and not
                // rewritten.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Per-object id lookup: an existing id raises the duplicate-key error, a new id
                // creates a row.
                long rowIndex = -1L;
                Object primaryKeyValue = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the list is written, as in the single-object insert.
                cache.put(object, rowIndex);
                long objKey = rowIndex;
                Table.nativeSetLong(tableNativePtr, columnInfo.publisherIdColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$publisherId(), false);
                String realmGet$sendPublishers = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$sendPublishers();
                if (realmGet$sendPublishers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendPublishersColKey, objKey, realmGet$sendPublishers, false);
                }

                RealmList<DDItemBean> ddItemsList = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$ddItems();
                if (ddItemsList != null) {
                    OsList ddItemsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.ddItemsColKey);
                    for (DDItemBean ddItemsItem : ddItemsList) {
                        Long cacheItemIndexddItems = cache.get(ddItemsItem);
                        if (cacheItemIndexddItems == null) {
                            cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insert(realm, ddItemsItem, cache);
                        }
                        ddItemsOsList.addRow(cacheItemIndexddItems);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$type(), false);
                // objKey3 and objKey4 hold the same key as objKey.
                long objKey3 = objKey;
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTimeOnColKey, objKey3, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTimeOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bulkTimeOnColKey, objKey3, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$bulkTimeOn(), false);
                String realmGet$timeZoneId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$timeZoneId();
                if (realmGet$timeZoneId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, realmGet$timeZoneId, false);
                }
                long objKey4 = objKey;
                Table.nativeSetLong(tableNativePtr, columnInfo.intervalMinutesColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$intervalMinutes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deleteTimeMinutesLaterColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$deleteTimeMinutesLater(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCaptionOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCaptionOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCommentOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCommentOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTagPeopleOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTagPeopleOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultLocationOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultLocationOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultIGTVTitleOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultIGTVTitleOn(), false);
                String realmGet$boardId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardId();
                if (realmGet$boardId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardIdColKey, objKey, realmGet$boardId, false);
                }
                String realmGet$boardName = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardName();
                if (realmGet$boardName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardNameColKey, objKey, realmGet$boardName, false);
                }
                String realmGet$storyURL = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$storyURL();
                if (realmGet$storyURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storyURLColKey, objKey, realmGet$storyURL, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row already holding this id is overwritten field by field instead of
     * raising an error.
     */
    public static long insertOrUpdate(Realm realm, DraftBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DraftBean.class);
        long tableNativePtr = table.getNativePtr();
        DraftBeanColumnInfo columnInfo = (DraftBeanColumnInfo) realm.getSchema().getColumnInfo(DraftBean.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = -1L;
        Object primaryKeyValue = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; an existing row is reused and updated below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
        }
        // Cached before the list so self-references resolve to this row key.
        cache.put(object, rowIndex);
        long objKey = rowIndex;
        Table.nativeSetLong(tableNativePtr, columnInfo.publisherIdColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$publisherId(), false);
        String realmGet$sendPublishers = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$sendPublishers();
        // Unlike insert, a null string is written as an explicit null because an existing row may
        // hold an older value.
        if (realmGet$sendPublishers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendPublishersColKey, objKey, realmGet$sendPublishers, false);
        } else {
            // Clears the cell so a reused row does not keep its previous string.
            Table.nativeSetNull(tableNativePtr, columnInfo.sendPublishersColKey, objKey, false);
        }

        // Opened unconditionally because an existing row may already have items that must be
        // replaced or removed.
        OsList ddItemsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.ddItemsColKey);
        RealmList<DDItemBean> ddItemsList = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$ddItems();
        // Equal sizes overwrite each position in place; items not yet written go through
        // DDItemBean's insertOrUpdate.
        if (ddItemsList != null && ddItemsList.size() == ddItemsOsList.size()) {
            int objects = ddItemsList.size();
            for (int i = 0; i < objects; i++) {
                DDItemBean ddItemsItem = ddItemsList.get(i);
                Long cacheItemIndexddItems = cache.get(ddItemsItem);
                if (cacheItemIndexddItems == null) {
                    cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, ddItemsItem, cache);
                }
                ddItemsOsList.setRow(i, cacheItemIndexddItems);
            }
        } else {
            // Sizes differ or the new list is null: the stored list is emptied, then refilled when
            // there are items.
            ddItemsOsList.removeAll();
            if (ddItemsList != null) {
                for (DDItemBean ddItemsItem : ddItemsList) {
                    Long cacheItemIndexddItems = cache.get(ddItemsItem);
                    if (cacheItemIndexddItems == null) {
                        cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, ddItemsItem, cache);
                    }
                    ddItemsOsList.addRow(cacheItemIndexddItems);
                }
            }
        }

        // Remaining scalars overwrite whatever the row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTimeOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTimeOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bulkTimeOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$bulkTimeOn(), false);
        String realmGet$timeZoneId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$timeZoneId();
        if (realmGet$timeZoneId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, realmGet$timeZoneId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.intervalMinutesColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$intervalMinutes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deleteTimeMinutesLaterColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$deleteTimeMinutesLater(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCaptionOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCaptionOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCommentOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCommentOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTagPeopleOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTagPeopleOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultLocationOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultLocationOn(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultIGTVTitleOnColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultIGTVTitleOn(), false);
        String realmGet$boardId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardId();
        if (realmGet$boardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardIdColKey, objKey, realmGet$boardId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardIdColKey, objKey, false);
        }
        String realmGet$boardName = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardName();
        if (realmGet$boardName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardNameColKey, objKey, realmGet$boardName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardNameColKey, objKey, false);
        }
        String realmGet$storyURL = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$storyURL();
        if (realmGet$storyURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyURLColKey, objKey, realmGet$storyURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storyURLColKey, objKey, false);
        }
        // Key of the row written, new or reused.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: each uncached object from the iterator is written by the same
     * per-object steps into one table.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DraftBean.class);
        long tableNativePtr = table.getNativePtr();
        DraftBeanColumnInfo columnInfo = (DraftBeanColumnInfo) realm.getSchema().getColumnInfo(DraftBean.class);
        long pkColumnKey = columnInfo.idColKey;
        DraftBean object = null;
        while (objects.hasNext()) {
            object = (DraftBean) objects.next();
            // Objects already handled during this call are skipped, so repeated instances are
            // written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                long objKey = rowIndex;
                Table.nativeSetLong(tableNativePtr, columnInfo.publisherIdColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$publisherId(), false);
                String realmGet$sendPublishers = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$sendPublishers();
                if (realmGet$sendPublishers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendPublishersColKey, objKey, realmGet$sendPublishers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendPublishersColKey, objKey, false);
                }

                OsList ddItemsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.ddItemsColKey);
                RealmList<DDItemBean> ddItemsList = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$ddItems();
                // Same in-place versus clear-and-append rule for the link list as the
                // single-object insertOrUpdate.
                if (ddItemsList != null && ddItemsList.size() == ddItemsOsList.size()) {
                    int objectsize = ddItemsList.size();
                    for (int i = 0; i < objectsize; i++) {
                        DDItemBean ddItemsItem = ddItemsList.get(i);
                        Long cacheItemIndexddItems = cache.get(ddItemsItem);
                        if (cacheItemIndexddItems == null) {
                            cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, ddItemsItem, cache);
                        }
                        ddItemsOsList.setRow(i, cacheItemIndexddItems);
                    }
                } else {
                    ddItemsOsList.removeAll();
                    if (ddItemsList != null) {
                        for (DDItemBean ddItemsItem : ddItemsList) {
                            Long cacheItemIndexddItems = cache.get(ddItemsItem);
                            if (cacheItemIndexddItems == null) {
                                cacheItemIndexddItems = com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, ddItemsItem, cache);
                            }
                            ddItemsOsList.addRow(cacheItemIndexddItems);
                        }
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$type(), false);
                long objKey3 = objKey;
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTimeOnColKey, objKey3, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTimeOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bulkTimeOnColKey, objKey3, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$bulkTimeOn(), false);
                String realmGet$timeZoneId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$timeZoneId();
                if (realmGet$timeZoneId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, realmGet$timeZoneId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIdColKey, objKey, false);
                }
                long objKey4 = objKey;
                Table.nativeSetLong(tableNativePtr, columnInfo.intervalMinutesColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$intervalMinutes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deleteTimeMinutesLaterColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$deleteTimeMinutesLater(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCaptionOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCaptionOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultCommentOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultCommentOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultTagPeopleOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultTagPeopleOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultLocationOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultLocationOn(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.defaultIGTVTitleOnColKey, objKey4, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$defaultIGTVTitleOn(), false);
                String realmGet$boardId = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardId();
                if (realmGet$boardId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardIdColKey, objKey, realmGet$boardId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardIdColKey, objKey, false);
                }
                String realmGet$boardName = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$boardName();
                if (realmGet$boardName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardNameColKey, objKey, realmGet$boardName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardNameColKey, objKey, false);
                }
                String realmGet$storyURL = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) object).realmGet$storyURL();
                if (realmGet$storyURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storyURLColKey, objKey, realmGet$storyURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storyURLColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed DraftBean, following ddItems links until maxDepth;
     * cache maps each managed object to its copy and the shallowest depth at which it was filled.
     */
    public static DraftBean createDetachedCopy(DraftBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, there is nothing to copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache hit means this object was already copied during this call, possibly at a
        // different depth.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DraftBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DraftBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already filled at this depth or shallower, so the earlier copy is at least as
            // complete and is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (DraftBean)cachedObject.object;
            }
            unmanagedObject = (DraftBean)cachedObject.object;
            // Reached first at a deeper level, now at a shallower one: the same instance is
            // refilled, this time following links further.
            cachedObject.minDepth = currentDepth;
        }
        com_evbevik_android_post_bean_DraftBeanRealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_DraftBeanRealmProxyInterface realmSource = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$publisherId(realmSource.realmGet$publisherId());
        unmanagedCopy.realmSet$sendPublishers(realmSource.realmGet$sendPublishers());

        // Deep copy of ddItems
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than copied, so the depth limit is never
            // exceeded; for maxDepth 0 a top-level call copies scalars only.
            unmanagedCopy.realmSet$ddItems(null);
        } else {
            // Reading the managed list here lets each item be detached at the next depth.
            RealmList<DDItemBean> managedddItemsList = realmSource.realmGet$ddItems();
            RealmList<DDItemBean> unmanagedddItemsList = new RealmList<DDItemBean>();
            unmanagedCopy.realmSet$ddItems(unmanagedddItemsList);
            // Example: with maxDepth 1 this draft at depth 0 copies its items at depth 1, and
            // those items stop following their own links there.
            int nextDepth = currentDepth + 1;
            int size = managedddItemsList.size();
            for (int i = 0; i < size; i++) {
                // DDItemBean's detacher shares the cache, so an item linked twice maps to one
                // unmanaged copy.
                DDItemBean item = com_evbevik_android_post_bean_DDItemBeanRealmProxy.createDetachedCopy(managedddItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedddItemsList.add(item);
            }
        }

        // Scalar fields are copied in full at every depth.
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$defaultTimeOn(realmSource.realmGet$defaultTimeOn());
        unmanagedCopy.realmSet$bulkTimeOn(realmSource.realmGet$bulkTimeOn());
        unmanagedCopy.realmSet$timeZoneId(realmSource.realmGet$timeZoneId());
        unmanagedCopy.realmSet$intervalMinutes(realmSource.realmGet$intervalMinutes());
        unmanagedCopy.realmSet$deleteTimeMinutesLater(realmSource.realmGet$deleteTimeMinutesLater());
        unmanagedCopy.realmSet$defaultCaptionOn(realmSource.realmGet$defaultCaptionOn());
        unmanagedCopy.realmSet$defaultCommentOn(realmSource.realmGet$defaultCommentOn());
        unmanagedCopy.realmSet$defaultTagPeopleOn(realmSource.realmGet$defaultTagPeopleOn());
        unmanagedCopy.realmSet$defaultLocationOn(realmSource.realmGet$defaultLocationOn());
        unmanagedCopy.realmSet$defaultIGTVTitleOn(realmSource.realmGet$defaultIGTVTitleOn());
        unmanagedCopy.realmSet$boardId(realmSource.realmGet$boardId());
        unmanagedCopy.realmSet$boardName(realmSource.realmGet$boardName());
        unmanagedCopy.realmSet$storyURL(realmSource.realmGet$storyURL());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject and returns realmObject;
     * newObject is only read.
     */
    static DraftBean update(Realm realm, DraftBeanColumnInfo columnInfo, DraftBean realmObject, DraftBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_evbevik_android_post_bean_DraftBeanRealmProxyInterface realmObjectTarget = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObject;
        com_evbevik_android_post_bean_DraftBeanRealmProxyInterface realmObjectSource = (com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(DraftBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Every column, the id included, goes into the builder, which then writes them all onto
        // the existing row.
        builder.addInteger(columnInfo.idColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addInteger(columnInfo.publisherIdColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$publisherId());
        builder.addString(columnInfo.sendPublishersColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$sendPublishers());

        // Each source item is resolved to a managed DDItemBean before the list is handed to the
        // builder.
        RealmList<DDItemBean> ddItemsList = ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$ddItems();
        if (ddItemsList != null) {
            RealmList<DDItemBean> ddItemsManagedCopy = new RealmList<DDItemBean>();
            for (int i = 0; i < ddItemsList.size(); i++) {
                DDItemBean ddItemsItem = ddItemsList.get(i);
                // Items already handled in this operation reuse their managed copy.
                DDItemBean cacheddDDItemsItem = (DDItemBean) cache.get(ddItemsItem);
                if (cacheddDDItemsItem != null) {
                    ddItemsManagedCopy.add(cacheddDDItemsItem);
                } else {
                    // Uncached items are copied with update true, so an existing DDItemBean row
                    // with the same key is updated instead of duplicated.
                    ddItemsManagedCopy.add(com_evbevik_android_post_bean_DDItemBeanRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_DDItemBeanRealmProxy.DDItemBeanColumnInfo) realm.getSchema().getColumnInfo(DDItemBean.class), ddItemsItem, true, cache, flags));
                }
            }
            // The builder replaces the stored link list with these items.
            builder.addObjectList(columnInfo.ddItemsColKey, ddItemsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored links are removed.
            builder.addObjectList(columnInfo.ddItemsColKey, new RealmList<DDItemBean>());
        }

        builder.addInteger(columnInfo.typeColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$type());
        builder.addBoolean(columnInfo.defaultTimeOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultTimeOn());
        builder.addBoolean(columnInfo.bulkTimeOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$bulkTimeOn());
        builder.addString(columnInfo.timeZoneIdColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$timeZoneId());
        builder.addInteger(columnInfo.intervalMinutesColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$intervalMinutes());
        builder.addInteger(columnInfo.deleteTimeMinutesLaterColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$deleteTimeMinutesLater());
        builder.addBoolean(columnInfo.defaultCaptionOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultCaptionOn());
        builder.addBoolean(columnInfo.defaultCommentOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultCommentOn());
        builder.addBoolean(columnInfo.defaultTagPeopleOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultTagPeopleOn());
        builder.addBoolean(columnInfo.defaultLocationOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultLocationOn());
        builder.addBoolean(columnInfo.defaultIGTVTitleOnColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$defaultIGTVTitleOn());
        builder.addString(columnInfo.boardIdColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$boardId());
        builder.addString(columnInfo.boardNameColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$boardName());
        builder.addString(columnInfo.storyURLColKey, ((com_evbevik_android_post_bean_DraftBeanRealmProxyInterface) realmObjectSource).realmGet$storyURL());

        // Applies all gathered values to the row that has this object's primary key.
        builder.updateExistingTopLevelObject();
        // The caller keeps using the proxy that was bound to that row in copyOrUpdate.
        return realmObject;
    }

    /**
     * Describes the object's current row values for logging; reads go through the getters, so the
     * realm must be usable on this thread.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed realm gives a fixed text instead of throwing from the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DraftBean = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publisherId:");
        stringBuilder.append(realmGet$publisherId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendPublishers:");
        stringBuilder.append(realmGet$sendPublishers() != null ? realmGet$sendPublishers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ddItems:");
        // Lists are shown only by type and size, for example "RealmList<DDItemBean>[3]", not by
        // their items.
        stringBuilder.append("RealmList<DDItemBean>[").append(realmGet$ddItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultTimeOn:");
        stringBuilder.append(realmGet$defaultTimeOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bulkTimeOn:");
        stringBuilder.append(realmGet$bulkTimeOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZoneId:");
        stringBuilder.append(realmGet$timeZoneId() != null ? realmGet$timeZoneId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intervalMinutes:");
        stringBuilder.append(realmGet$intervalMinutes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleteTimeMinutesLater:");
        stringBuilder.append(realmGet$deleteTimeMinutesLater());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultCaptionOn:");
        stringBuilder.append(realmGet$defaultCaptionOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultCommentOn:");
        stringBuilder.append(realmGet$defaultCommentOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultTagPeopleOn:");
        stringBuilder.append(realmGet$defaultTagPeopleOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultLocationOn:");
        stringBuilder.append(realmGet$defaultLocationOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultIGTVTitleOn:");
        stringBuilder.append(realmGet$defaultIGTVTitleOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardId:");
        stringBuilder.append(realmGet$boardId() != null ? realmGet$boardId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardName:");
        stringBuilder.append(realmGet$boardName() != null ? realmGet$boardName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyURL:");
        stringBuilder.append(realmGet$storyURL() != null ? realmGet$storyURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the link to realm and row that the static helpers use to tell managed objects apart
     * and read row keys.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity-based hash from realm path, table name and row key, so it agrees with equals:
     * proxies on the same row hash the same.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination of the three parts; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003,
        // which casts to 3.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they view the same row of the same realm file at the same
     * state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain DraftBean is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_evbevik_android_post_bean_DraftBeanRealmProxy aDraftBean = (com_evbevik_android_post_bean_DraftBeanRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDraftBean.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Different file paths mean different databases.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are treated as different.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Instances at different versions may see different data, so they are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDraftBean.proxyState.getRow$realm().getTable().getName();
        // Same file and version but different tables means different objects.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Finally the row keys must match; passing every check means the same row.
        if (proxyState.getRow$realm().getObjectKey() != aDraftBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
