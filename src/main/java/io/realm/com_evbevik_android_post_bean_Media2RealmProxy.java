/*
 * Backs the Media2 model with a row in a Realm table: each realmGet$/realmSet$ accessor reads or
 * writes one column through the proxy's Row, using column keys that Media2ColumnInfo looks up from
 * the schema by property name. The table has twelve scalar columns (seven strings, four ints, one
 * boolean) and five link lists to UserTag2, TagProduct, StoryMention, StoryHashtag and
 * StoryLocation, as declared in createExpectedObjectSchemaInfo. The static methods move whole
 * objects in and out: JSON object or stream parsing, copy/copyOrUpdate into a managed row,
 * insert/insertOrUpdate through native table calls, and createDetachedCopy back to a plain Media2
 * down to a depth limit. The copy, insert and detach paths pass one cache map down to the list
 * element proxies, so an object reached twice is written or copied once. newProxyInstance builds
 * proxies by filling the thread-local object context before the constructor runs, so
 * realm$injectObjectContext can pick up the realm, row and column info.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.StoryHashtag;
import com.evbevik.android.post.bean.StoryLocation;
import com.evbevik.android.post.bean.StoryMention;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag2;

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
 * Subclasses Media2 so a managed object can be handed out wherever a Media2 is expected; the
 * accessor interface methods are overridden here to read and write the database row through
 * proxyState.
 */
@SuppressWarnings("all")
public class com_evbevik_android_post_bean_Media2RealmProxy extends Media2
    implements RealmObjectProxy, com_evbevik_android_post_bean_Media2RealmProxyInterface {

    /**
     * Maps each of the seventeen Media2 properties to the column key the open schema assigned it.
     * The keys are looked up once per schema and then read by every getter, setter and bulk writer
     * in this class, so a new property needs a field, a lookup line and a copy line here.
     */
    static final class Media2ColumnInfo extends ColumnInfo {
        /**
         * Each field holds the native column key for the property named before ColKey; the values
         * are whatever the schema lookup returns, never constants, so code must read them from the
         * ColumnInfo instance in hand.
         */
        long fileUrlColKey;
        long keyColKey;
        long coverUrlColKey;
        long coverKeyColKey;
        long mediaTypeColKey;
        long durationColKey;
        long isMutedColKey;
        long storyCaptionColKey;
        long sourceTypeColKey;
        long sourceIdColKey;
        long coverOffsetColKey;
        long audio_nameColKey;
        /**
         * The last five keys refer to link-list columns rather than scalar values; accessors turn
         * them into OsList handles through getModelList or new OsList(row, key).
         */
        long userTagsColKey;
        long productsColKey;
        long storyMentionsColKey;
        long storyHashtagsColKey;
        long storyLocationsColKey;

        /**
         * Looks up the object schema named Media2 and registers one column per property, storing
         * each returned key in the matching field; the call order follows the property order of
         * createExpectedObjectSchemaInfo.
         */
        Media2ColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 17 equals the number of addColumnDetails calls that follow and the
            // persisted-property count given to the schema builder further down.
            super(17);
            // The lookup uses the same literal name Media2 that getSimpleClassName and
            // ClassNameHelper return, so renaming the table means changing all three places
            // together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Media2");
            // Both name arguments are the same for every property here, so the Java field name and
            // the stored column name never differ in this model.
            this.fileUrlColKey = addColumnDetails("fileUrl", "fileUrl", objectSchemaInfo);
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.coverUrlColKey = addColumnDetails("coverUrl", "coverUrl", objectSchemaInfo);
            this.coverKeyColKey = addColumnDetails("coverKey", "coverKey", objectSchemaInfo);
            this.mediaTypeColKey = addColumnDetails("mediaType", "mediaType", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.isMutedColKey = addColumnDetails("isMuted", "isMuted", objectSchemaInfo);
            this.storyCaptionColKey = addColumnDetails("storyCaption", "storyCaption", objectSchemaInfo);
            this.sourceTypeColKey = addColumnDetails("sourceType", "sourceType", objectSchemaInfo);
            this.sourceIdColKey = addColumnDetails("sourceId", "sourceId", objectSchemaInfo);
            this.coverOffsetColKey = addColumnDetails("coverOffset", "coverOffset", objectSchemaInfo);
            this.audio_nameColKey = addColumnDetails("audio_name", "audio_name", objectSchemaInfo);
            this.userTagsColKey = addColumnDetails("userTags", "userTags", objectSchemaInfo);
            this.productsColKey = addColumnDetails("products", "products", objectSchemaInfo);
            this.storyMentionsColKey = addColumnDetails("storyMentions", "storyMentions", objectSchemaInfo);
            this.storyHashtagsColKey = addColumnDetails("storyHashtags", "storyHashtags", objectSchemaInfo);
            this.storyLocationsColKey = addColumnDetails("storyLocations", "storyLocations", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column map, mutable or not according to the flag handed to
         * the base class, and then pulls the seventeen keys across with copy(src, this).
         */
        Media2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every key field of the new instance would stay zero, because the
            // base constructor receives only the generic ColumnInfo and the key fields are
            // declared in this subclass.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new Media2ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final Media2ColumnInfo src = (Media2ColumnInfo) rawSrc;
            final Media2ColumnInfo dst = (Media2ColumnInfo) rawDst;
            dst.fileUrlColKey = src.fileUrlColKey;
            dst.keyColKey = src.keyColKey;
            dst.coverUrlColKey = src.coverUrlColKey;
            dst.coverKeyColKey = src.coverKeyColKey;
            dst.mediaTypeColKey = src.mediaTypeColKey;
            dst.durationColKey = src.durationColKey;
            dst.isMutedColKey = src.isMutedColKey;
            dst.storyCaptionColKey = src.storyCaptionColKey;
            dst.sourceTypeColKey = src.sourceTypeColKey;
            dst.sourceIdColKey = src.sourceIdColKey;
            dst.coverOffsetColKey = src.coverOffsetColKey;
            dst.audio_nameColKey = src.audio_nameColKey;
            dst.userTagsColKey = src.userTagsColKey;
            dst.productsColKey = src.productsColKey;
            dst.storyMentionsColKey = src.storyMentionsColKey;
            dst.storyHashtagsColKey = src.storyHashtagsColKey;
            dst.storyLocationsColKey = src.storyLocationsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once while the class initializes, by calling createExpectedObjectSchemaInfo, and then
     * returned unchanged by getExpectedObjectSchemaInfo on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread-local object context; every accessor reads
     * its column key from it, so it must be non-null before any getter or setter runs.
     */
    private Media2ColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext fills it; it bundles the owning realm, the backing row,
     * the default-value flag and the excluded field names that the setters consult.
     */
    private ProxyState<Media2> proxyState;
    /**
     * Lazily built wrappers around the native link lists, one per list property; each list getter
     * creates its wrapper on the first call and returns that same instance on later calls.
     */
    private RealmList<UserTag2> userTagsRealmList;
    private RealmList<TagProduct> productsRealmList;
    private RealmList<StoryMention> storyMentionsRealmList;
    private RealmList<StoryHashtag> storyHashtagsRealmList;
    private RealmList<StoryLocation> storyLocationsRealmList;

    /**
     * Finishes construction of a proxy whose proxyState realm$injectObjectContext has already
     * filled; newProxyInstance sets the thread-local context before calling this, and setters
     * called before this point take their under-construction branch.
     */
    com_evbevik_android_post_bean_Media2RealmProxy() {
        // Throws NullPointerException if proxyState is still null here, which happens when no
        // object context was injected into this instance.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when proxyState is already set, so a second call keeps the first realm
        // and row instead of rebinding the proxy to whatever the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance fills just before constructing a
        // proxy and clears just after, so the values taken here are the ones newProxyInstance
        // supplied.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry Media2 column info; newProxyInstance supplies it
        // from realm.getSchema().getColumnInfo(Media2.class).
        this.columnInfo = (Media2ColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<Media2>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made during construction write anything;
        // newProxyInstance passes false, so such calls return without touching the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names are checked by the five list setters, and only while the proxy is
        // under construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$fileUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileUrlColKey);
    }

    /**
     * Writes fileUrl along one of two paths: while the proxy is under construction it writes
     * through the Table by object key, passing true as the last argument, and otherwise it checks
     * the realm first and writes through the Row; in both paths null clears the column instead of
     * storing text.
     */
    public void realmSet$fileUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context disallowed default values, a setter call made during construction
            // is dropped, leaving the row's existing value in place.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time path skips the validity check done on the normal path and
            // addresses the cell through the table and the row's object key.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.fileUrlColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.fileUrlColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        // Outside construction every write starts with the validity check, so a write through a
        // proxy whose realm is no longer usable fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fileUrlColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    /**
     * Same two-path write as realmSet$fileUrl for the key column; passing null stores null rather
     * than an empty string.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.keyColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.keyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$coverUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coverUrlColKey);
    }

    /**
     * Same two-path write as realmSet$fileUrl for the coverUrl column, with null clearing it.
     */
    public void realmSet$coverUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.coverUrlColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.coverUrlColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coverUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coverUrlColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$coverKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coverKeyColKey);
    }

    /**
     * Same two-path write as realmSet$fileUrl for the coverKey column, with null clearing it.
     */
    public void realmSet$coverKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.coverKeyColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.coverKeyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coverKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coverKeyColKey, value);
    }

    /**
     * Reads the INTEGER column as a long and narrows it to int; a stored value outside int range
     * keeps only its low 32 bits, so 4294967301 (2^32 + 5) reads back as 5.
     */
    public int realmGet$mediaType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mediaTypeColKey);
    }

    /**
     * The int argument widens to long without loss, so every int written here reads back
     * unchanged; unlike the string setters there is no null branch because an int cannot be null.
     */
    public void realmSet$mediaType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.mediaTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.mediaTypeColKey, value);
    }

    public int realmGet$duration() {
        // Same narrowing long-to-int read as realmGet$mediaType, for the duration column.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * Same two-path integer write as realmSet$mediaType, for the duration column.
     */
    public void realmSet$duration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.durationColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    public boolean realmGet$isMuted() {
        // Reads the boolean column directly; the cast has no effect on a boolean result.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMutedColKey);
    }

    /**
     * Boolean counterpart of the integer setters: under construction it writes through the table,
     * otherwise it checks the realm and writes through the row.
     */
    public void realmSet$isMuted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.isMutedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.isMutedColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$storyCaption() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storyCaptionColKey);
    }

    /**
     * Same two-path string write as realmSet$fileUrl for storyCaption; null clears the column.
     */
    public void realmSet$storyCaption(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.storyCaptionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.storyCaptionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storyCaptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.storyCaptionColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sourceType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceTypeColKey);
    }

    /**
     * Same two-path string write as realmSet$fileUrl for sourceType; null clears the column.
     */
    public void realmSet$sourceType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.sourceTypeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.sourceTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sourceTypeColKey, value);
    }

    /**
     * Same narrowing read as realmGet$mediaType, against the sourceId column.
     */
    public int realmGet$sourceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceIdColKey);
    }

    /**
     * Same two-path integer write as realmSet$mediaType for sourceId.
     */
    public void realmSet$sourceId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.sourceIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.sourceIdColKey, value);
    }

    /**
     * Same narrowing read as realmGet$mediaType, against the coverOffset column.
     */
    public int realmGet$coverOffset() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.coverOffsetColKey);
    }

    /**
     * Same two-path integer write as realmSet$mediaType for coverOffset.
     */
    public void realmSet$coverOffset(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.coverOffsetColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.coverOffsetColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$audio_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.audio_nameColKey);
    }

    /**
     * Same two-path string write as realmSet$fileUrl for audio_name; null clears the column.
     */
    public void realmSet$audio_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.audio_nameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.audio_nameColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.audio_nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.audio_nameColKey, value);
    }

    /**
     * Returns the userTags link list, wrapping the native OsList on the first call and caching the
     * wrapper in userTagsRealmList; the validity check runs on every call, including calls that
     * return the cached wrapper.
     */
    public RealmList<UserTag2> realmGet$userTags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (userTagsRealmList != null) {
            return userTagsRealmList;
        } else {
            // getModelList hands back the native list stored in the row's userTags column; the
            // RealmList built around it is typed to UserTag2 and tied to this proxy's realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.userTagsColKey);
            userTagsRealmList = new RealmList<UserTag2>(UserTag2.class, osList, proxyState.getRealm$realm());
            return userTagsRealmList;
        }
    }

    /**
     * Replaces the contents of the userTags list with the given elements; during construction it
     * first honours the default-value flag and the excluded names, and may copy unmanaged elements
     * into the realm before the shared write below.
     */
    public void realmSet$userTags(RealmList<UserTag2> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds userTags to this set when its JSON has that key,
            // so a value supplied during construction is ignored and the JSON branch fills the
            // list afterwards.
            if (proxyState.getExcludeFields$realm().contains("userTags")) {
                return;
            }
            // An unmanaged list is rebuilt element by element: null entries and already managed
            // elements are kept as they are, and every other element is replaced by the managed
            // copy realm.copyToRealm returns; an already managed list passes through unchanged.
            if (value != null && !value.isManaged()) {
                // The cast requires the owning realm to be a Realm, since copyToRealm is called on
                // it.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<UserTag2> original = value;
                value = new RealmList<UserTag2>();
                for (UserTag2 item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction block has no return of its own, so both paths reach this point and
        // perform the actual list write, starting with the validity check.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.userTagsColKey);
        // Chooses between overwriting and rebuilding: with equal sizes, say three stored and three
        // given, positions 0 to 2 are each pointed at the new element's row; any size difference,
        // or a null value, takes the else branch.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                UserTag2 linkedObject = value.get(i);
                // Each element goes through checkValidObject and is then cast to RealmObjectProxy
                // to read its object key, so every element must be a managed proxy by this point.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Empties the native list first, so a null value leaves userTags empty rather than
            // untouched, and a non-null value ends up holding exactly its own elements.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                UserTag2 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow appends the element's object key, so the stored order follows the order
                // of value.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$userTags, over the products column and typed to
     * TagProduct.
     */
    public RealmList<TagProduct> realmGet$products() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (productsRealmList != null) {
            return productsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productsColKey);
            productsRealmList = new RealmList<TagProduct>(TagProduct.class, osList, proxyState.getRealm$realm());
            return productsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$userTags for the products column; the excluded-name check
     * uses the literal products, the same name createOrUpdateUsingJsonObject adds.
     */
    public void realmSet$products(RealmList<TagProduct> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("products")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TagProduct> original = value;
                value = new RealmList<TagProduct>();
                for (TagProduct item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productsColKey);
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TagProduct linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TagProduct linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$userTags, over the storyMentions column and typed to
     * StoryMention.
     */
    public RealmList<StoryMention> realmGet$storyMentions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (storyMentionsRealmList != null) {
            return storyMentionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyMentionsColKey);
            storyMentionsRealmList = new RealmList<StoryMention>(StoryMention.class, osList, proxyState.getRealm$realm());
            return storyMentionsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$userTags for storyMentions: construction-time checks and
     * copying first, then either in-place overwrite at equal size or clear and append.
     */
    public void realmSet$storyMentions(RealmList<StoryMention> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storyMentions")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StoryMention> original = value;
                value = new RealmList<StoryMention>();
                for (StoryMention item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyMentionsColKey);
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryMention linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryMention linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$userTags, over the storyHashtags column and typed to
     * StoryHashtag.
     */
    public RealmList<StoryHashtag> realmGet$storyHashtags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (storyHashtagsRealmList != null) {
            return storyHashtagsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyHashtagsColKey);
            storyHashtagsRealmList = new RealmList<StoryHashtag>(StoryHashtag.class, osList, proxyState.getRealm$realm());
            return storyHashtagsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$userTags for storyHashtags; a null value leaves the list
     * empty after removeAll.
     */
    public void realmSet$storyHashtags(RealmList<StoryHashtag> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storyHashtags")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StoryHashtag> original = value;
                value = new RealmList<StoryHashtag>();
                for (StoryHashtag item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyHashtagsColKey);
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryHashtag linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryHashtag linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$userTags, over the storyLocations column and typed to
     * StoryLocation.
     */
    public RealmList<StoryLocation> realmGet$storyLocations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (storyLocationsRealmList != null) {
            return storyLocationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyLocationsColKey);
            storyLocationsRealmList = new RealmList<StoryLocation>(StoryLocation.class, osList, proxyState.getRealm$realm());
            return storyLocationsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$userTags for storyLocations, including the copy of
     * unmanaged elements during construction.
     */
    public void realmSet$storyLocations(RealmList<StoryLocation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storyLocations")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StoryLocation> original = value;
                value = new RealmList<StoryLocation>();
                for (StoryLocation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storyLocationsColKey);
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryLocation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StoryLocation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the Media2 table as this class expects it: seven STRING, four INTEGER and one
     * BOOLEAN persisted property plus five LIST links, seventeen in all, matching the count passed
     * to the builder.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Media2", false, 17, 0);
        builder.addPersistedProperty("", "fileUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "coverUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "coverKey", RealmFieldType.STRING, false, false, false);
        // The integer and boolean properties end with true where the string properties end with
        // false; the JSON importers match this by throwing IllegalArgumentException on null for
        // exactly these five properties.
        builder.addPersistedProperty("", "mediaType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isMuted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "storyCaption", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sourceType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sourceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "coverOffset", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "audio_name", RealmFieldType.STRING, false, false, false);
        // Each link list names the class of its elements; the copy, insert and JSON methods below
        // pair each of these columns with the proxy of that same element type.
        builder.addPersistedLinkProperty("", "userTags", RealmFieldType.LIST, "UserTag2");
        builder.addPersistedLinkProperty("", "products", RealmFieldType.LIST, "TagProduct");
        builder.addPersistedLinkProperty("", "storyMentions", RealmFieldType.LIST, "StoryMention");
        builder.addPersistedLinkProperty("", "storyHashtags", RealmFieldType.LIST, "StoryHashtag");
        builder.addPersistedLinkProperty("", "storyLocations", RealmFieldType.LIST, "StoryLocation");
        return builder.build();
    }

    /**
     * Hands out the schema description built once at class load; repeated calls return the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column map against the given schema on every call, with keys looked up from
     * that schema.
     */
    public static Media2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Media2ColumnInfo(schemaInfo);
    }

    /**
     * Returns the same literal name used for the schema lookup and the schema builder.
     */
    public static String getSimpleClassName() {
        return "Media2";
    }

    /**
     * Exposes the internal table name as a constant for code that needs it without calling a
     * method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Media2";
    }

    /**
     * Creates a new managed Media2 from a JSONObject: it first notes which list properties the
     * JSON supplies, creates the object with those excluded from construction-time writes, then
     * applies each present key in turn; keys missing from the JSON leave the column as created,
     * and update is passed on to the element importers.
     */
    @SuppressWarnings("cast")
    public static Media2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // Capacity five matches the five list properties, the only names ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("userTags")) {
            excludeFields.add("userTags");
        }
        if (json.has("products")) {
            excludeFields.add("products");
        }
        if (json.has("storyMentions")) {
            excludeFields.add("storyMentions");
        }
        if (json.has("storyHashtags")) {
            excludeFields.add("storyHashtags");
        }
        if (json.has("storyLocations")) {
            excludeFields.add("storyLocations");
        }
        // The object is created here whatever update is; the exclude list keeps the list setters
        // from running during construction for the lists the JSON is about to fill.
        Media2 obj = realm.createObjectInternal(Media2.class, true, excludeFields);

        // Writes go through the accessor interface so this proxy's setters run and write to the
        // row.
        final com_evbevik_android_post_bean_Media2RealmProxyInterface objProxy = (com_evbevik_android_post_bean_Media2RealmProxyInterface) obj;
        // Three outcomes per nullable string key: an absent key leaves the column alone, JSON null
        // stores null, and any other value is read with getString.
        if (json.has("fileUrl")) {
            if (json.isNull("fileUrl")) {
                objProxy.realmSet$fileUrl(null);
            } else {
                objProxy.realmSet$fileUrl((String) json.getString("fileUrl"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("coverUrl")) {
            if (json.isNull("coverUrl")) {
                objProxy.realmSet$coverUrl(null);
            } else {
                objProxy.realmSet$coverUrl((String) json.getString("coverUrl"));
            }
        }
        if (json.has("coverKey")) {
            if (json.isNull("coverKey")) {
                objProxy.realmSet$coverKey(null);
            } else {
                objProxy.realmSet$coverKey((String) json.getString("coverKey"));
            }
        }
        // Non-nullable integer: a JSON null throws IllegalArgumentException naming the field, and
        // the keys after it are not processed.
        if (json.has("mediaType")) {
            if (json.isNull("mediaType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mediaType' to null.");
            } else {
                // getInt converts through the number's int value, so 3.9 becomes 3, and a value it
                // cannot read as a number raises JSONException.
                objProxy.realmSet$mediaType((int) json.getInt("mediaType"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        // Same null rule as the integer fields for the boolean isMuted.
        if (json.has("isMuted")) {
            if (json.isNull("isMuted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMuted' to null.");
            } else {
                // getBoolean also takes the strings true and false in any letter case; any other
                // value raises JSONException.
                objProxy.realmSet$isMuted((boolean) json.getBoolean("isMuted"));
            }
        }
        if (json.has("storyCaption")) {
            if (json.isNull("storyCaption")) {
                objProxy.realmSet$storyCaption(null);
            } else {
                objProxy.realmSet$storyCaption((String) json.getString("storyCaption"));
            }
        }
        if (json.has("sourceType")) {
            if (json.isNull("sourceType")) {
                objProxy.realmSet$sourceType(null);
            } else {
                objProxy.realmSet$sourceType((String) json.getString("sourceType"));
            }
        }
        if (json.has("sourceId")) {
            if (json.isNull("sourceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceId' to null.");
            } else {
                objProxy.realmSet$sourceId((int) json.getInt("sourceId"));
            }
        }
        if (json.has("coverOffset")) {
            if (json.isNull("coverOffset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'coverOffset' to null.");
            } else {
                objProxy.realmSet$coverOffset((int) json.getInt("coverOffset"));
            }
        }
        if (json.has("audio_name")) {
            if (json.isNull("audio_name")) {
                objProxy.realmSet$audio_name(null);
            } else {
                objProxy.realmSet$audio_name((String) json.getString("audio_name"));
            }
        }
        // A JSON null empties userTags through realmSet$userTags; an array replaces the contents:
        // the list is cleared, then each array element becomes a UserTag2 through that type's own
        // JSON importer, with update passed along, and is appended in array order.
        if (json.has("userTags")) {
            if (json.isNull("userTags")) {
                objProxy.realmSet$userTags(null);
            } else {
                // Clearing runs before the loop so the list ends up matching the array exactly; an
                // empty array leaves no links.
                objProxy.realmGet$userTags().clear();
                JSONArray array = json.getJSONArray("userTags");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object, so
                    // an array such as [1] stops the import at that element.
                    UserTag2 item = com_evbevik_android_post_bean_UserTag2RealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$userTags().add(item);
                }
            }
        }
        // Same handling as userTags for products, with each element built by TagProduct's JSON
        // importer.
        if (json.has("products")) {
            if (json.isNull("products")) {
                objProxy.realmSet$products(null);
            } else {
                objProxy.realmGet$products().clear();
                JSONArray array = json.getJSONArray("products");
                for (int i = 0; i < array.length(); i++) {
                    TagProduct item = com_evbevik_android_post_bean_TagProductRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$products().add(item);
                }
            }
        }
        // Same handling as userTags for storyMentions, with each element built by StoryMention's
        // JSON importer.
        if (json.has("storyMentions")) {
            if (json.isNull("storyMentions")) {
                objProxy.realmSet$storyMentions(null);
            } else {
                objProxy.realmGet$storyMentions().clear();
                JSONArray array = json.getJSONArray("storyMentions");
                for (int i = 0; i < array.length(); i++) {
                    StoryMention item = com_evbevik_android_post_bean_StoryMentionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$storyMentions().add(item);
                }
            }
        }
        // Same handling as userTags for storyHashtags, with each element built by StoryHashtag's
        // JSON importer.
        if (json.has("storyHashtags")) {
            if (json.isNull("storyHashtags")) {
                objProxy.realmSet$storyHashtags(null);
            } else {
                objProxy.realmGet$storyHashtags().clear();
                JSONArray array = json.getJSONArray("storyHashtags");
                for (int i = 0; i < array.length(); i++) {
                    StoryHashtag item = com_evbevik_android_post_bean_StoryHashtagRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$storyHashtags().add(item);
                }
            }
        }
        // Same handling as userTags for storyLocations, with each element built by StoryLocation's
        // JSON importer.
        if (json.has("storyLocations")) {
            if (json.isNull("storyLocations")) {
                objProxy.realmSet$storyLocations(null);
            } else {
                objProxy.realmGet$storyLocations().clear();
                JSONArray array = json.getJSONArray("storyLocations");
                for (int i = 0; i < array.length(); i++) {
                    StoryLocation item = com_evbevik_android_post_bean_StoryLocationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$storyLocations().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Media2 createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain Media2 rather than a proxy; it is filled through the accessor interface
        // and handed to copyToRealm at the end to obtain the managed result.
        Media2 obj = new Media2();
        final com_evbevik_android_post_bean_Media2RealmProxyInterface objProxy = (com_evbevik_android_post_bean_Media2RealmProxyInterface) obj;
        // beginObject requires the reader to sit on an object; any other token there makes
        // JsonReader throw before a field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fileUrl")) {
                // peek chooses the branch without consuming anything; a null is then consumed with
                // skipValue so the reader stays aligned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fileUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fileUrl(null);
                }
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("coverUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coverUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coverUrl(null);
                }
            } else if (name.equals("coverKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coverKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coverKey(null);
                }
            } else if (name.equals("mediaType")) {
                // skipValue consumes the null before throwing, so the reader has moved past this
                // value when the IllegalArgumentException propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mediaType' to null.");
                } else {
                    // nextInt also accepts a numeric string, but throws NumberFormatException when
                    // the value is not exactly an int, such as 2.5 or a number beyond int range.
                    objProxy.realmSet$mediaType((int) reader.nextInt());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    objProxy.realmSet$duration((int) reader.nextInt());
                }
            } else if (name.equals("isMuted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMuted' to null.");
                } else {
                    // nextBoolean accepts only a true or false literal; a quoted string such as
                    // "true" is a string token and makes it throw.
                    objProxy.realmSet$isMuted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("storyCaption")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$storyCaption((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$storyCaption(null);
                }
            } else if (name.equals("sourceType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sourceType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sourceType(null);
                }
            } else if (name.equals("sourceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceId' to null.");
                } else {
                    objProxy.realmSet$sourceId((int) reader.nextInt());
                }
            } else if (name.equals("coverOffset")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'coverOffset' to null.");
                } else {
                    objProxy.realmSet$coverOffset((int) reader.nextInt());
                }
            } else if (name.equals("audio_name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$audio_name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$audio_name(null);
                }
            } else if (name.equals("userTags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userTags(null);
                } else {
                    // A new empty list is attached before the array is read, and each parsed
                    // UserTag2 is appended to it through realmGet$userTags in array order; an
                    // empty array leaves the list empty.
                    objProxy.realmSet$userTags(new RealmList<UserTag2>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The element importer consumes one complete object from the same reader,
                        // so when it returns, hasNext sees the next array element or the closing
                        // bracket.
                        UserTag2 item = com_evbevik_android_post_bean_UserTag2RealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$userTags().add(item);
                    }
                    // endArray consumes the closing bracket once hasNext is false, so the next
                    // property name can be read.
                    reader.endArray();
                }
            } else if (name.equals("products")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$products(null);
                } else {
                    // Same stream handling as userTags for products, with TagProduct's stream
                    // importer reading each element.
                    objProxy.realmSet$products(new RealmList<TagProduct>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TagProduct item = com_evbevik_android_post_bean_TagProductRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$products().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("storyMentions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storyMentions(null);
                } else {
                    // Same stream handling as userTags for storyMentions, with StoryMention's
                    // stream importer reading each element.
                    objProxy.realmSet$storyMentions(new RealmList<StoryMention>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StoryMention item = com_evbevik_android_post_bean_StoryMentionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$storyMentions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("storyHashtags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storyHashtags(null);
                } else {
                    // Same stream handling as userTags for storyHashtags, with StoryHashtag's
                    // stream importer reading each element.
                    objProxy.realmSet$storyHashtags(new RealmList<StoryHashtag>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StoryHashtag item = com_evbevik_android_post_bean_StoryHashtagRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$storyHashtags().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("storyLocations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storyLocations(null);
                } else {
                    // Same stream handling as userTags for storyLocations, with StoryLocation's
                    // stream importer reading each element.
                    objProxy.realmSet$storyLocations(new RealmList<StoryLocation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StoryLocation item = com_evbevik_android_post_bean_StoryLocationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$storyLocations().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names this model does not know are skipped together with their whole value,
                // nested objects and arrays included.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader at whatever follows this
        // object.
        reader.endObject();
        // The caller receives the managed object that copyToRealm returns, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row: it loads realm, row, Media2 column info, a false
     * default-value flag and an empty exclude list into the thread-local context, runs the
     * constructor, which picks them up through realm$injectObjectContext, and then clears the
     * context.
     */
    static com_evbevik_android_post_bean_Media2RealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Default values are not applied to this proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Media2.class), false, Collections.<String> emptyList());
        com_evbevik_android_post_bean_Media2RealmProxy obj = new com_evbevik_android_post_bean_Media2RealmProxy();
        // Clearing right after construction keeps the next proxy built on this thread from picking
        // up this realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Media2 for the given object: a proxy already managed by a realm with the
     * same path on the same thread is returned as is, a proxy from another thread is rejected, an
     * object already copied in this operation comes from the cache, and anything else goes to
     * copy.
     */
    public static Media2 copyOrUpdate(Realm realm, Media2ColumnInfo columnInfo, Media2 object,
            boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so they are copied or served from the cache even when
        // they come from the same realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so a proxy from another thread is refused
                // with IllegalArgumentException even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path means the object already lives in this realm, so it is
                // returned without copying and without touching the cache; a different path falls
                // through and is copied into this realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for the whole copy operation, so a
        // Media2 reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Media2) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the twelve scalar fields of newObject into a new row with OsObjectBuilder, wraps the
     * row in a proxy, records it in the cache, then fills the five lists; list elements come from
     * the cache or from their own type's copyOrUpdate with the same update flag, cache and flags.
     */
    public static Media2 copy(Realm realm, Media2ColumnInfo columnInfo, Media2 newObject,
            boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This check makes copy return the earlier copy for an object already in the cache, even
        // when it is called without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Media2) cachedRealmObject;
        }

        // The source is read only through its accessor interface, so the same code serves an
        // unmanaged Media2 and a proxy of another realm.
        final com_evbevik_android_post_bean_Media2RealmProxyInterface unmanagedSource = (com_evbevik_android_post_bean_Media2RealmProxyInterface) newObject;

        Table table = realm.getTable(Media2.class);
        // The builder collects column values and creates the row in one step at createNewObject;
        // the import flags from the caller are handed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Null strings go straight to addString, while the four ints and one boolean are passed
        // exactly as read from the source.
        builder.addString(columnInfo.fileUrlColKey, unmanagedSource.realmGet$fileUrl());
        builder.addString(columnInfo.keyColKey, unmanagedSource.realmGet$key());
        builder.addString(columnInfo.coverUrlColKey, unmanagedSource.realmGet$coverUrl());
        builder.addString(columnInfo.coverKeyColKey, unmanagedSource.realmGet$coverKey());
        builder.addInteger(columnInfo.mediaTypeColKey, unmanagedSource.realmGet$mediaType());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        builder.addBoolean(columnInfo.isMutedColKey, unmanagedSource.realmGet$isMuted());
        builder.addString(columnInfo.storyCaptionColKey, unmanagedSource.realmGet$storyCaption());
        builder.addString(columnInfo.sourceTypeColKey, unmanagedSource.realmGet$sourceType());
        builder.addInteger(columnInfo.sourceIdColKey, unmanagedSource.realmGet$sourceId());
        builder.addInteger(columnInfo.coverOffsetColKey, unmanagedSource.realmGet$coverOffset());
        builder.addString(columnInfo.audio_nameColKey, unmanagedSource.realmGet$audio_name());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds the new row, so realmObjectCopy is already a managed Media2 when
        // it goes into the cache.
        com_evbevik_android_post_bean_Media2RealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        RealmList<UserTag2> userTagsList = unmanagedSource.realmGet$userTags();
        // A null list on the source leaves the new row's list empty; a non-null list is mirrored
        // element for element.
        if (userTagsList != null) {
            RealmList<UserTag2> userTagsRealmList = realmObjectCopy.realmGet$userTags();
            // clear runs on the copy's own list before appending, so the copy ends with exactly
            // the source elements in source order.
            userTagsRealmList.clear();
            for (int i = 0; i < userTagsList.size(); i++) {
                UserTag2 userTagsItem = userTagsList.get(i);
                // Elements already copied in this operation come from the cache; for example, the
                // same UserTag2 placed twice in the list is copied once and linked twice.
                UserTag2 cacheuserTags = (UserTag2) cache.get(userTagsItem);
                if (cacheuserTags != null) {
                    userTagsRealmList.add(cacheuserTags);
                } else {
                    // For an element not yet cached, the UserTag2 column info is fetched from the
                    // schema and that type's copyOrUpdate decides whether to reuse or copy it.
                    userTagsRealmList.add(com_evbevik_android_post_bean_UserTag2RealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_UserTag2RealmProxy.UserTag2ColumnInfo) realm.getSchema().getColumnInfo(UserTag2.class), userTagsItem, update, cache, flags));
                }
            }
        }

        RealmList<TagProduct> productsList = unmanagedSource.realmGet$products();
        if (productsList != null) {
            RealmList<TagProduct> productsRealmList = realmObjectCopy.realmGet$products();
            productsRealmList.clear();
            for (int i = 0; i < productsList.size(); i++) {
                TagProduct productsItem = productsList.get(i);
                TagProduct cacheproducts = (TagProduct) cache.get(productsItem);
                if (cacheproducts != null) {
                    productsRealmList.add(cacheproducts);
                } else {
                    // Same cache-or-copyOrUpdate step as for userTags, using TagProduct's column
                    // info and proxy.
                    productsRealmList.add(com_evbevik_android_post_bean_TagProductRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_TagProductRealmProxy.TagProductColumnInfo) realm.getSchema().getColumnInfo(TagProduct.class), productsItem, update, cache, flags));
                }
            }
        }

        RealmList<StoryMention> storyMentionsList = unmanagedSource.realmGet$storyMentions();
        if (storyMentionsList != null) {
            RealmList<StoryMention> storyMentionsRealmList = realmObjectCopy.realmGet$storyMentions();
            storyMentionsRealmList.clear();
            for (int i = 0; i < storyMentionsList.size(); i++) {
                StoryMention storyMentionsItem = storyMentionsList.get(i);
                StoryMention cachestoryMentions = (StoryMention) cache.get(storyMentionsItem);
                if (cachestoryMentions != null) {
                    storyMentionsRealmList.add(cachestoryMentions);
                } else {
                    // Same cache-or-copyOrUpdate step as for userTags, using StoryMention's column
                    // info and proxy.
                    storyMentionsRealmList.add(com_evbevik_android_post_bean_StoryMentionRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_StoryMentionRealmProxy.StoryMentionColumnInfo) realm.getSchema().getColumnInfo(StoryMention.class), storyMentionsItem, update, cache, flags));
                }
            }
        }

        RealmList<StoryHashtag> storyHashtagsList = unmanagedSource.realmGet$storyHashtags();
        if (storyHashtagsList != null) {
            RealmList<StoryHashtag> storyHashtagsRealmList = realmObjectCopy.realmGet$storyHashtags();
            storyHashtagsRealmList.clear();
            for (int i = 0; i < storyHashtagsList.size(); i++) {
                StoryHashtag storyHashtagsItem = storyHashtagsList.get(i);
                StoryHashtag cachestoryHashtags = (StoryHashtag) cache.get(storyHashtagsItem);
                if (cachestoryHashtags != null) {
                    storyHashtagsRealmList.add(cachestoryHashtags);
                } else {
                    // Same cache-or-copyOrUpdate step as for userTags, using StoryHashtag's column
                    // info and proxy.
                    storyHashtagsRealmList.add(com_evbevik_android_post_bean_StoryHashtagRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_StoryHashtagRealmProxy.StoryHashtagColumnInfo) realm.getSchema().getColumnInfo(StoryHashtag.class), storyHashtagsItem, update, cache, flags));
                }
            }
        }

        RealmList<StoryLocation> storyLocationsList = unmanagedSource.realmGet$storyLocations();
        if (storyLocationsList != null) {
            RealmList<StoryLocation> storyLocationsRealmList = realmObjectCopy.realmGet$storyLocations();
            storyLocationsRealmList.clear();
            for (int i = 0; i < storyLocationsList.size(); i++) {
                StoryLocation storyLocationsItem = storyLocationsList.get(i);
                StoryLocation cachestoryLocations = (StoryLocation) cache.get(storyLocationsItem);
                if (cachestoryLocations != null) {
                    storyLocationsRealmList.add(cachestoryLocations);
                } else {
                    // Same cache-or-copyOrUpdate step as for userTags, using StoryLocation's
                    // column info and proxy.
                    storyLocationsRealmList.add(com_evbevik_android_post_bean_StoryLocationRealmProxy.copyOrUpdate(realm, (com_evbevik_android_post_bean_StoryLocationRealmProxy.StoryLocationColumnInfo) realm.getSchema().getColumnInfo(StoryLocation.class), storyLocationsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Media2 into the realm through native table calls and returns its object key: a
     * proxy already managed by a realm with the same path returns its existing key, and anything
     * else gets a new row whose scalars and lists are filled from the object.
     */
    public static long insert(Realm realm, Media2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // The path test decides reuse; a proxy with a null realm or from another file is
            // written as a new row, and a frozen proxy skips the test entirely.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Media2.class);
        // The native table pointer and the column map are fetched once and reused for every column
        // write below.
        long tableNativePtr = table.getNativePtr();
        Media2ColumnInfo columnInfo = (Media2ColumnInfo) realm.getSchema().getColumnInfo(Media2.class);
        // createRow adds an empty row and yields its key, which is both cached and returned.
        long objKey = OsObject.createRow(table);
        // The object is cached before any list is written, so a list element that leads back to
        // this Media2 finds objKey in the cache instead of inserting it again.
        cache.put(object, objKey);
        String realmGet$fileUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$fileUrl();
        // Null strings are not written at all, leaving the column as the new row created it;
        // insertOrUpdate differs here by writing null explicitly.
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, objKey, realmGet$fileUrl, false);
        }
        String realmGet$key = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, objKey, realmGet$key, false);
        }
        String realmGet$coverUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverUrl();
        if (realmGet$coverUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverUrlColKey, objKey, realmGet$coverUrl, false);
        }
        String realmGet$coverKey = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverKey();
        if (realmGet$coverKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverKeyColKey, objKey, realmGet$coverKey, false);
        }
        // The integer and boolean columns are written unconditionally, since primitive getters
        // cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.mediaTypeColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$mediaType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$isMuted(), false);
        String realmGet$storyCaption = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyCaption();
        if (realmGet$storyCaption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyCaptionColKey, objKey, realmGet$storyCaption, false);
        }
        String realmGet$sourceType = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceType();
        if (realmGet$sourceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeColKey, objKey, realmGet$sourceType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceIdColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.coverOffsetColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverOffset(), false);
        String realmGet$audio_name = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$audio_name();
        if (realmGet$audio_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audio_nameColKey, objKey, realmGet$audio_name, false);
        }

        RealmList<UserTag2> userTagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$userTags();
        if (userTagsList != null) {
            // The OsList is opened on the new row through getUncheckedRow, and elements are
            // appended in source order.
            OsList userTagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.userTagsColKey);
            for (UserTag2 userTagsItem : userTagsList) {
                // An element already written in this operation is linked by its cached key;
                // otherwise that type's insert writes it and adds it to the cache, so one element
                // reached from two lists gets one row.
                Long cacheItemIndexuserTags = cache.get(userTagsItem);
                if (cacheItemIndexuserTags == null) {
                    cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insert(realm, userTagsItem, cache);
                }
                userTagsOsList.addRow(cacheItemIndexuserTags);
            }
        }

        RealmList<TagProduct> productsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$products();
        if (productsList != null) {
            OsList productsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.productsColKey);
            for (TagProduct productsItem : productsList) {
                Long cacheItemIndexproducts = cache.get(productsItem);
                if (cacheItemIndexproducts == null) {
                    cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insert(realm, productsItem, cache);
                }
                productsOsList.addRow(cacheItemIndexproducts);
            }
        }

        RealmList<StoryMention> storyMentionsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyMentions();
        if (storyMentionsList != null) {
            OsList storyMentionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyMentionsColKey);
            for (StoryMention storyMentionsItem : storyMentionsList) {
                Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                if (cacheItemIndexstoryMentions == null) {
                    cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insert(realm, storyMentionsItem, cache);
                }
                storyMentionsOsList.addRow(cacheItemIndexstoryMentions);
            }
        }

        RealmList<StoryHashtag> storyHashtagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyHashtags();
        if (storyHashtagsList != null) {
            OsList storyHashtagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyHashtagsColKey);
            for (StoryHashtag storyHashtagsItem : storyHashtagsList) {
                Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                if (cacheItemIndexstoryHashtags == null) {
                    cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insert(realm, storyHashtagsItem, cache);
                }
                storyHashtagsOsList.addRow(cacheItemIndexstoryHashtags);
            }
        }

        RealmList<StoryLocation> storyLocationsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyLocations();
        if (storyLocationsList != null) {
            OsList storyLocationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyLocationsColKey);
            for (StoryLocation storyLocationsItem : storyLocationsList) {
                Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                if (cacheItemIndexstoryLocations == null) {
                    cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insert(realm, storyLocationsItem, cache);
                }
                storyLocationsOsList.addRow(cacheItemIndexstoryLocations);
            }
        }
        return objKey;
    }

    /**
     * Bulk version of insert: the table, native pointer and column map are fetched once, then each
     * object from the iterator is written the same way as in the single-object insert, with one
     * cache shared by all of them.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Media2.class);
        long tableNativePtr = table.getNativePtr();
        Media2ColumnInfo columnInfo = (Media2ColumnInfo) realm.getSchema().getColumnInfo(Media2.class);
        // object is declared outside the loop and reassigned on every pass; the cast throws
        // ClassCastException for an iterator element that is not a Media2.
        Media2 object = null;
        while (objects.hasNext()) {
            object = (Media2) objects.next();
            // Objects already in the cache were written earlier in this operation, for example as
            // an element reached from another object, and are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy of this same realm file only has its existing key recorded, so later
                    // lists that reference it link to that row.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$fileUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$fileUrl();
            if (realmGet$fileUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, objKey, realmGet$fileUrl, false);
            }
            String realmGet$key = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, objKey, realmGet$key, false);
            }
            String realmGet$coverUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverUrl();
            if (realmGet$coverUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverUrlColKey, objKey, realmGet$coverUrl, false);
            }
            String realmGet$coverKey = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverKey();
            if (realmGet$coverKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverKeyColKey, objKey, realmGet$coverKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mediaTypeColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$mediaType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$isMuted(), false);
            String realmGet$storyCaption = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyCaption();
            if (realmGet$storyCaption != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storyCaptionColKey, objKey, realmGet$storyCaption, false);
            }
            String realmGet$sourceType = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceType();
            if (realmGet$sourceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeColKey, objKey, realmGet$sourceType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceIdColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.coverOffsetColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverOffset(), false);
            String realmGet$audio_name = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$audio_name();
            if (realmGet$audio_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audio_nameColKey, objKey, realmGet$audio_name, false);
            }

            RealmList<UserTag2> userTagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$userTags();
            if (userTagsList != null) {
                OsList userTagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.userTagsColKey);
                for (UserTag2 userTagsItem : userTagsList) {
                    Long cacheItemIndexuserTags = cache.get(userTagsItem);
                    if (cacheItemIndexuserTags == null) {
                        cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insert(realm, userTagsItem, cache);
                    }
                    userTagsOsList.addRow(cacheItemIndexuserTags);
                }
            }

            RealmList<TagProduct> productsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$products();
            if (productsList != null) {
                OsList productsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.productsColKey);
                for (TagProduct productsItem : productsList) {
                    Long cacheItemIndexproducts = cache.get(productsItem);
                    if (cacheItemIndexproducts == null) {
                        cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insert(realm, productsItem, cache);
                    }
                    productsOsList.addRow(cacheItemIndexproducts);
                }
            }

            RealmList<StoryMention> storyMentionsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyMentions();
            if (storyMentionsList != null) {
                OsList storyMentionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyMentionsColKey);
                for (StoryMention storyMentionsItem : storyMentionsList) {
                    Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                    if (cacheItemIndexstoryMentions == null) {
                        cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insert(realm, storyMentionsItem, cache);
                    }
                    storyMentionsOsList.addRow(cacheItemIndexstoryMentions);
                }
            }

            RealmList<StoryHashtag> storyHashtagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyHashtags();
            if (storyHashtagsList != null) {
                OsList storyHashtagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyHashtagsColKey);
                for (StoryHashtag storyHashtagsItem : storyHashtagsList) {
                    Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                    if (cacheItemIndexstoryHashtags == null) {
                        cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insert(realm, storyHashtagsItem, cache);
                    }
                    storyHashtagsOsList.addRow(cacheItemIndexstoryHashtags);
                }
            }

            RealmList<StoryLocation> storyLocationsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyLocations();
            if (storyLocationsList != null) {
                OsList storyLocationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyLocationsColKey);
                for (StoryLocation storyLocationsItem : storyLocationsList) {
                    Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                    if (cacheItemIndexstoryLocations == null) {
                        cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insert(realm, storyLocationsItem, cache);
                    }
                    storyLocationsOsList.addRow(cacheItemIndexstoryLocations);
                }
            }
        }
    }

    /**
     * Writes one Media2 like insert, with two differences: every null string is written as an
     * explicit null, and each list is rewritten through the equal-size or clear-and-append choice,
     * with elements going through their own type's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Media2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Media2.class);
        long tableNativePtr = table.getNativePtr();
        Media2ColumnInfo columnInfo = (Media2ColumnInfo) realm.getSchema().getColumnInfo(Media2.class);
        // A new row is created for every object that is not already managed by this realm file;
        // this method does not search for an existing row.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$fileUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, objKey, realmGet$fileUrl, false);
        } else {
            // nativeSetNull clears the column explicitly, so a null source string always ends as
            // null in the row.
            Table.nativeSetNull(tableNativePtr, columnInfo.fileUrlColKey, objKey, false);
        }
        String realmGet$key = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, objKey, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, objKey, false);
        }
        String realmGet$coverUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverUrl();
        if (realmGet$coverUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverUrlColKey, objKey, realmGet$coverUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverUrlColKey, objKey, false);
        }
        String realmGet$coverKey = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverKey();
        if (realmGet$coverKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverKeyColKey, objKey, realmGet$coverKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverKeyColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mediaTypeColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$mediaType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$isMuted(), false);
        String realmGet$storyCaption = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyCaption();
        if (realmGet$storyCaption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyCaptionColKey, objKey, realmGet$storyCaption, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storyCaptionColKey, objKey, false);
        }
        String realmGet$sourceType = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceType();
        if (realmGet$sourceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeColKey, objKey, realmGet$sourceType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceTypeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceIdColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.coverOffsetColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverOffset(), false);
        String realmGet$audio_name = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$audio_name();
        if (realmGet$audio_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audio_nameColKey, objKey, realmGet$audio_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audio_nameColKey, objKey, false);
        }
        // The native list is opened before the source list is read so that their sizes can be
        // compared.
        OsList userTagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.userTagsColKey);
        RealmList<UserTag2> userTagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$userTags();
        // On a row createRow has just made, the native list starts with no entries, so this branch
        // runs when the source list is empty too and its loop then does nothing; a source with two
        // elements takes the else branch and is appended.
        if (userTagsList != null && userTagsList.size() == userTagsOsList.size()) {
            // Lists of equal length: replace each element in place
            int objects = userTagsList.size();
            for (int i = 0; i < objects; i++) {
                UserTag2 userTagsItem = userTagsList.get(i);
                Long cacheItemIndexuserTags = cache.get(userTagsItem);
                if (cacheItemIndexuserTags == null) {
                    cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, userTagsItem, cache);
                }
                // setRow overwrites the link at position i with the element's key, leaving the
                // list length unchanged.
                userTagsOsList.setRow(i, cacheItemIndexuserTags);
            }
        } else {
            // removeAll runs even for a null source list, so a null list ends as an empty one.
            userTagsOsList.removeAll();
            if (userTagsList != null) {
                for (UserTag2 userTagsItem : userTagsList) {
                    Long cacheItemIndexuserTags = cache.get(userTagsItem);
                    if (cacheItemIndexuserTags == null) {
                        cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, userTagsItem, cache);
                    }
                    userTagsOsList.addRow(cacheItemIndexuserTags);
                }
            }
        }

        // Same size comparison and overwrite-or-rebuild choice as userTags, for products with
        // TagProduct's insertOrUpdate.
        OsList productsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.productsColKey);
        RealmList<TagProduct> productsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$products();
        if (productsList != null && productsList.size() == productsOsList.size()) {
            // Lists of equal length: replace each element in place
            int objects = productsList.size();
            for (int i = 0; i < objects; i++) {
                TagProduct productsItem = productsList.get(i);
                Long cacheItemIndexproducts = cache.get(productsItem);
                if (cacheItemIndexproducts == null) {
                    cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                }
                productsOsList.setRow(i, cacheItemIndexproducts);
            }
        } else {
            productsOsList.removeAll();
            if (productsList != null) {
                for (TagProduct productsItem : productsList) {
                    Long cacheItemIndexproducts = cache.get(productsItem);
                    if (cacheItemIndexproducts == null) {
                        cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                    }
                    productsOsList.addRow(cacheItemIndexproducts);
                }
            }
        }

        // Same size comparison and overwrite-or-rebuild choice as userTags, for storyMentions with
        // StoryMention's insertOrUpdate.
        OsList storyMentionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyMentionsColKey);
        RealmList<StoryMention> storyMentionsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyMentions();
        if (storyMentionsList != null && storyMentionsList.size() == storyMentionsOsList.size()) {
            // Lists of equal length: replace each element in place
            int objects = storyMentionsList.size();
            for (int i = 0; i < objects; i++) {
                StoryMention storyMentionsItem = storyMentionsList.get(i);
                Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                if (cacheItemIndexstoryMentions == null) {
                    cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, storyMentionsItem, cache);
                }
                storyMentionsOsList.setRow(i, cacheItemIndexstoryMentions);
            }
        } else {
            storyMentionsOsList.removeAll();
            if (storyMentionsList != null) {
                for (StoryMention storyMentionsItem : storyMentionsList) {
                    Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                    if (cacheItemIndexstoryMentions == null) {
                        cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, storyMentionsItem, cache);
                    }
                    storyMentionsOsList.addRow(cacheItemIndexstoryMentions);
                }
            }
        }

        // Same size comparison and overwrite-or-rebuild choice as userTags, for storyHashtags with
        // StoryHashtag's insertOrUpdate.
        OsList storyHashtagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyHashtagsColKey);
        RealmList<StoryHashtag> storyHashtagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyHashtags();
        if (storyHashtagsList != null && storyHashtagsList.size() == storyHashtagsOsList.size()) {
            // Lists of equal length: replace each element in place
            int objects = storyHashtagsList.size();
            for (int i = 0; i < objects; i++) {
                StoryHashtag storyHashtagsItem = storyHashtagsList.get(i);
                Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                if (cacheItemIndexstoryHashtags == null) {
                    cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, storyHashtagsItem, cache);
                }
                storyHashtagsOsList.setRow(i, cacheItemIndexstoryHashtags);
            }
        } else {
            storyHashtagsOsList.removeAll();
            if (storyHashtagsList != null) {
                for (StoryHashtag storyHashtagsItem : storyHashtagsList) {
                    Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                    if (cacheItemIndexstoryHashtags == null) {
                        cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, storyHashtagsItem, cache);
                    }
                    storyHashtagsOsList.addRow(cacheItemIndexstoryHashtags);
                }
            }
        }

        // Same size comparison and overwrite-or-rebuild choice as userTags, for storyLocations
        // with StoryLocation's insertOrUpdate.
        OsList storyLocationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyLocationsColKey);
        RealmList<StoryLocation> storyLocationsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyLocations();
        if (storyLocationsList != null && storyLocationsList.size() == storyLocationsOsList.size()) {
            // Lists of equal length: replace each element in place
            int objects = storyLocationsList.size();
            for (int i = 0; i < objects; i++) {
                StoryLocation storyLocationsItem = storyLocationsList.get(i);
                Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                if (cacheItemIndexstoryLocations == null) {
                    cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, storyLocationsItem, cache);
                }
                storyLocationsOsList.setRow(i, cacheItemIndexstoryLocations);
            }
        } else {
            storyLocationsOsList.removeAll();
            if (storyLocationsList != null) {
                for (StoryLocation storyLocationsItem : storyLocationsList) {
                    Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                    if (cacheItemIndexstoryLocations == null) {
                        cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, storyLocationsItem, cache);
                    }
                    storyLocationsOsList.addRow(cacheItemIndexstoryLocations);
                }
            }
        }
        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate, applying the same per-object steps to each element of the
     * iterator and sharing one cache across all of them.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Media2.class);
        long tableNativePtr = table.getNativePtr();
        Media2ColumnInfo columnInfo = (Media2ColumnInfo) realm.getSchema().getColumnInfo(Media2.class);
        Media2 object = null;
        while (objects.hasNext()) {
            object = (Media2) objects.next();
            // An object already in the cache was written earlier in this operation and is skipped,
            // so it is never written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy of this same realm file only has its key recorded, and its columns
                    // are left as they are.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$fileUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$fileUrl();
            if (realmGet$fileUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, objKey, realmGet$fileUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileUrlColKey, objKey, false);
            }
            String realmGet$key = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, objKey, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, objKey, false);
            }
            String realmGet$coverUrl = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverUrl();
            if (realmGet$coverUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverUrlColKey, objKey, realmGet$coverUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverUrlColKey, objKey, false);
            }
            String realmGet$coverKey = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverKey();
            if (realmGet$coverKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverKeyColKey, objKey, realmGet$coverKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverKeyColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mediaTypeColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$mediaType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$isMuted(), false);
            String realmGet$storyCaption = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyCaption();
            if (realmGet$storyCaption != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storyCaptionColKey, objKey, realmGet$storyCaption, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.storyCaptionColKey, objKey, false);
            }
            String realmGet$sourceType = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceType();
            if (realmGet$sourceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeColKey, objKey, realmGet$sourceType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sourceTypeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceIdColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$sourceId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.coverOffsetColKey, objKey, ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$coverOffset(), false);
            String realmGet$audio_name = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$audio_name();
            if (realmGet$audio_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audio_nameColKey, objKey, realmGet$audio_name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.audio_nameColKey, objKey, false);
            }
            OsList userTagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.userTagsColKey);
            RealmList<UserTag2> userTagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$userTags();
            if (userTagsList != null && userTagsList.size() == userTagsOsList.size()) {
                // Lists of equal length: replace each element in place
                int objectsCount = userTagsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    UserTag2 userTagsItem = userTagsList.get(i);
                    Long cacheItemIndexuserTags = cache.get(userTagsItem);
                    if (cacheItemIndexuserTags == null) {
                        cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, userTagsItem, cache);
                    }
                    userTagsOsList.setRow(i, cacheItemIndexuserTags);
                }
            } else {
                userTagsOsList.removeAll();
                if (userTagsList != null) {
                    for (UserTag2 userTagsItem : userTagsList) {
                        Long cacheItemIndexuserTags = cache.get(userTagsItem);
                        if (cacheItemIndexuserTags == null) {
                            cacheItemIndexuserTags = com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, userTagsItem, cache);
                        }
                        userTagsOsList.addRow(cacheItemIndexuserTags);
                    }
                }
            }

            OsList productsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.productsColKey);
            RealmList<TagProduct> productsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$products();
            if (productsList != null && productsList.size() == productsOsList.size()) {
                // Lists of equal length: replace each element in place
                int objectsCount = productsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    TagProduct productsItem = productsList.get(i);
                    Long cacheItemIndexproducts = cache.get(productsItem);
                    if (cacheItemIndexproducts == null) {
                        cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                    }
                    productsOsList.setRow(i, cacheItemIndexproducts);
                }
            } else {
                productsOsList.removeAll();
                if (productsList != null) {
                    for (TagProduct productsItem : productsList) {
                        Long cacheItemIndexproducts = cache.get(productsItem);
                        if (cacheItemIndexproducts == null) {
                            cacheItemIndexproducts = com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                        }
                        productsOsList.addRow(cacheItemIndexproducts);
                    }
                }
            }

            OsList storyMentionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyMentionsColKey);
            RealmList<StoryMention> storyMentionsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyMentions();
            if (storyMentionsList != null && storyMentionsList.size() == storyMentionsOsList.size()) {
                // Lists of equal length: replace each element in place
                int objectsCount = storyMentionsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    StoryMention storyMentionsItem = storyMentionsList.get(i);
                    Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                    if (cacheItemIndexstoryMentions == null) {
                        cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, storyMentionsItem, cache);
                    }
                    storyMentionsOsList.setRow(i, cacheItemIndexstoryMentions);
                }
            } else {
                storyMentionsOsList.removeAll();
                if (storyMentionsList != null) {
                    for (StoryMention storyMentionsItem : storyMentionsList) {
                        Long cacheItemIndexstoryMentions = cache.get(storyMentionsItem);
                        if (cacheItemIndexstoryMentions == null) {
                            cacheItemIndexstoryMentions = com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, storyMentionsItem, cache);
                        }
                        storyMentionsOsList.addRow(cacheItemIndexstoryMentions);
                    }
                }
            }

            OsList storyHashtagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyHashtagsColKey);
            RealmList<StoryHashtag> storyHashtagsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyHashtags();
            if (storyHashtagsList != null && storyHashtagsList.size() == storyHashtagsOsList.size()) {
                // Lists of equal length: replace each element in place
                int objectsCount = storyHashtagsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    StoryHashtag storyHashtagsItem = storyHashtagsList.get(i);
                    Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                    if (cacheItemIndexstoryHashtags == null) {
                        cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, storyHashtagsItem, cache);
                    }
                    storyHashtagsOsList.setRow(i, cacheItemIndexstoryHashtags);
                }
            } else {
                storyHashtagsOsList.removeAll();
                if (storyHashtagsList != null) {
                    for (StoryHashtag storyHashtagsItem : storyHashtagsList) {
                        Long cacheItemIndexstoryHashtags = cache.get(storyHashtagsItem);
                        if (cacheItemIndexstoryHashtags == null) {
                            cacheItemIndexstoryHashtags = com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, storyHashtagsItem, cache);
                        }
                        storyHashtagsOsList.addRow(cacheItemIndexstoryHashtags);
                    }
                }
            }

            OsList storyLocationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storyLocationsColKey);
            RealmList<StoryLocation> storyLocationsList = ((com_evbevik_android_post_bean_Media2RealmProxyInterface) object).realmGet$storyLocations();
            if (storyLocationsList != null && storyLocationsList.size() == storyLocationsOsList.size()) {
                // Lists of equal length: replace each element in place
                int objectsCount = storyLocationsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    StoryLocation storyLocationsItem = storyLocationsList.get(i);
                    Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                    if (cacheItemIndexstoryLocations == null) {
                        cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, storyLocationsItem, cache);
                    }
                    storyLocationsOsList.setRow(i, cacheItemIndexstoryLocations);
                }
            } else {
                storyLocationsOsList.removeAll();
                if (storyLocationsList != null) {
                    for (StoryLocation storyLocationsItem : storyLocationsList) {
                        Long cacheItemIndexstoryLocations = cache.get(storyLocationsItem);
                        if (cacheItemIndexstoryLocations == null) {
                            cacheItemIndexstoryLocations = com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, storyLocationsItem, cache);
                        }
                        storyLocationsOsList.addRow(cacheItemIndexstoryLocations);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Media2, following its five lists down to at most
     * maxDepth levels; the cache maps each managed object to its copy and the lowest depth at
     * which it was copied, so shared or cyclic references reuse one copy.
     */
    public static Media2 createDetachedCopy(Media2 realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Stops recursion: with maxDepth 1, an element reached at depth 2 comes back as null, and
        // a null input also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Media2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Media2();
            // The copy is cached before its fields are filled, so a cycle that leads back to this
            // object during the list copies receives the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a greater depth, for example first copied at 1 and now
                // reached at 2, the earlier copy already goes at least as deep and is returned
                // untouched.
                return (Media2) cachedObject.object;
            }
            // Met at a smaller depth than before, for example first at 2 and now at 1, the same
            // instance is refilled from this depth so its lists reach one level further, and
            // minDepth is lowered to match.
            unmanagedObject = (Media2) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evbevik_android_post_bean_Media2RealmProxyInterface unmanagedCopy = (com_evbevik_android_post_bean_Media2RealmProxyInterface) unmanagedObject;
        com_evbevik_android_post_bean_Media2RealmProxyInterface realmSource = (com_evbevik_android_post_bean_Media2RealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The twelve scalars are copied at every depth; only the lists depend on the depth limit.
        unmanagedCopy.realmSet$fileUrl(realmSource.realmGet$fileUrl());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$coverUrl(realmSource.realmGet$coverUrl());
        unmanagedCopy.realmSet$coverKey(realmSource.realmGet$coverKey());
        unmanagedCopy.realmSet$mediaType(realmSource.realmGet$mediaType());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$isMuted(realmSource.realmGet$isMuted());
        unmanagedCopy.realmSet$storyCaption(realmSource.realmGet$storyCaption());
        unmanagedCopy.realmSet$sourceType(realmSource.realmGet$sourceType());
        unmanagedCopy.realmSet$sourceId(realmSource.realmGet$sourceId());
        unmanagedCopy.realmSet$coverOffset(realmSource.realmGet$coverOffset());
        unmanagedCopy.realmSet$audio_name(realmSource.realmGet$audio_name());

        // Deep copy of userTags
        if (currentDepth == maxDepth) {
            // At the depth limit the lists are set to null rather than to empty lists, so with
            // maxDepth 0 the copy carries all twelve scalars and five null lists.
            unmanagedCopy.realmSet$userTags(null);
        } else {
            RealmList<UserTag2> manageduserTagsList = realmSource.realmGet$userTags();
            // A new unmanaged list is attached before it is filled, and each element is copied one
            // level deeper with the same cache.
            RealmList<UserTag2> unmanageduserTagsList = new RealmList<UserTag2>();
            unmanagedCopy.realmSet$userTags(unmanageduserTagsList);
            int nextDepth = currentDepth + 1;
            int size = manageduserTagsList.size();
            for (int i = 0; i < size; i++) {
                UserTag2 item = com_evbevik_android_post_bean_UserTag2RealmProxy.createDetachedCopy(manageduserTagsList.get(i), nextDepth, maxDepth, cache);
                unmanageduserTagsList.add(item);
            }
        }

        // Deep copy of products
        if (currentDepth == maxDepth) {
            // At the depth limit products becomes null, matching the userTags rule above.
            unmanagedCopy.realmSet$products(null);
        } else {
            RealmList<TagProduct> managedproductsList = realmSource.realmGet$products();
            RealmList<TagProduct> unmanagedproductsList = new RealmList<TagProduct>();
            unmanagedCopy.realmSet$products(unmanagedproductsList);
            int nextDepth = currentDepth + 1;
            int size = managedproductsList.size();
            for (int i = 0; i < size; i++) {
                TagProduct item = com_evbevik_android_post_bean_TagProductRealmProxy.createDetachedCopy(managedproductsList.get(i), nextDepth, maxDepth, cache);
                unmanagedproductsList.add(item);
            }
        }

        // Deep copy of storyMentions
        if (currentDepth == maxDepth) {
            // At the depth limit storyMentions becomes null, matching the userTags rule above.
            unmanagedCopy.realmSet$storyMentions(null);
        } else {
            RealmList<StoryMention> managedstoryMentionsList = realmSource.realmGet$storyMentions();
            RealmList<StoryMention> unmanagedstoryMentionsList = new RealmList<StoryMention>();
            unmanagedCopy.realmSet$storyMentions(unmanagedstoryMentionsList);
            int nextDepth = currentDepth + 1;
            int size = managedstoryMentionsList.size();
            for (int i = 0; i < size; i++) {
                StoryMention item = com_evbevik_android_post_bean_StoryMentionRealmProxy.createDetachedCopy(managedstoryMentionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstoryMentionsList.add(item);
            }
        }

        // Deep copy of storyHashtags
        if (currentDepth == maxDepth) {
            // At the depth limit storyHashtags becomes null, matching the userTags rule above.
            unmanagedCopy.realmSet$storyHashtags(null);
        } else {
            RealmList<StoryHashtag> managedstoryHashtagsList = realmSource.realmGet$storyHashtags();
            RealmList<StoryHashtag> unmanagedstoryHashtagsList = new RealmList<StoryHashtag>();
            unmanagedCopy.realmSet$storyHashtags(unmanagedstoryHashtagsList);
            int nextDepth = currentDepth + 1;
            int size = managedstoryHashtagsList.size();
            for (int i = 0; i < size; i++) {
                StoryHashtag item = com_evbevik_android_post_bean_StoryHashtagRealmProxy.createDetachedCopy(managedstoryHashtagsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstoryHashtagsList.add(item);
            }
        }

        // Deep copy of storyLocations
        if (currentDepth == maxDepth) {
            // At the depth limit storyLocations becomes null, matching the userTags rule above.
            unmanagedCopy.realmSet$storyLocations(null);
        } else {
            RealmList<StoryLocation> managedstoryLocationsList = realmSource.realmGet$storyLocations();
            RealmList<StoryLocation> unmanagedstoryLocationsList = new RealmList<StoryLocation>();
            unmanagedCopy.realmSet$storyLocations(unmanagedstoryLocationsList);
            int nextDepth = currentDepth + 1;
            int size = managedstoryLocationsList.size();
            for (int i = 0; i < size; i++) {
                StoryLocation item = com_evbevik_android_post_bean_StoryLocationRealmProxy.createDetachedCopy(managedstoryLocationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstoryLocationsList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Media2 = proxy[");
        stringBuilder.append("{fileUrl:");
        // Each nullable string getter runs twice, once for the null test and once for the value,
        // and each call performs the realm validity check.
        stringBuilder.append(realmGet$fileUrl() != null ? realmGet$fileUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverUrl:");
        stringBuilder.append(realmGet$coverUrl() != null ? realmGet$coverUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverKey:");
        stringBuilder.append(realmGet$coverKey() != null ? realmGet$coverKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaType:");
        stringBuilder.append(realmGet$mediaType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMuted:");
        stringBuilder.append(realmGet$isMuted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyCaption:");
        stringBuilder.append(realmGet$storyCaption() != null ? realmGet$storyCaption() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceType:");
        stringBuilder.append(realmGet$sourceType() != null ? realmGet$sourceType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceId:");
        stringBuilder.append(realmGet$sourceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverOffset:");
        stringBuilder.append(realmGet$coverOffset());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audio_name:");
        stringBuilder.append(realmGet$audio_name() != null ? realmGet$audio_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userTags:");
        // Only the list size is printed, so building the string never reads the linked objects
        // themselves.
        stringBuilder.append("RealmList<UserTag2>[").append(realmGet$userTags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{products:");
        stringBuilder.append("RealmList<TagProduct>[").append(realmGet$products().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyMentions:");
        stringBuilder.append("RealmList<StoryMention>[").append(realmGet$storyMentions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyHashtags:");
        stringBuilder.append("RealmList<StoryHashtag>[").append(realmGet$storyHashtags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyLocations:");
        stringBuilder.append("RealmList<StoryLocation>[").append(realmGet$storyLocations().size()).append("]");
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
        // Folds the 64-bit key into an int by XORing its halves: key 5 gives 5, while key
        // 4294967297 (2^32 + 1) gives 4294967296 before the cast and therefore 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_evbevik_android_post_bean_Media2RealmProxy aMedia2 = (com_evbevik_android_post_bean_Media2RealmProxy)o;

        BaseRealm otherRealm = aMedia2.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (otherRealm.isFrozen() != proxyState.getRealm$realm().isFrozen()) return false;
        // The version comparison makes proxies of the same row unequal when their realm instances
        // sit at different versions, such as two frozen proxies taken at different points.
        if (!otherRealm.sharedRealm.getVersionID().equals(proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMedia2.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, once path, frozen state, version and table name all
        // match.
        if (proxyState.getRow$realm().getObjectKey() != aMedia2.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
