/*
 * Routes Realm persistence operations for a fixed set of 39 model classes to the per-class proxy
 * types in package io.realm, so the runtime can treat them all through one RealmProxyMediator.
 * Each operation first resolves a model class from its argument: a Class, a simple name, or an
 * object whose proxy superclass is the model. It then walks an if/else chain in the same class
 * order as MODEL_CLASSES and calls that class's proxy, and any class outside the chain ends in
 * getMissingProxyClassException. getSimpleClassNameImpl and getClazzImpl form a two-way name
 * mapping that must stay in step, while getExpectedObjectSchemaInfoMap, createColumnInfo and
 * newInstance supply schema, column layout and row-bound objects. The collection inserts pick the
 * proxy from the first element and hand the rest of the shared iterator and cache to it, and
 * because no class here is embedded, updateEmbeddedObject throws on every path.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm's module annotation sits on the mediator itself, and the model set it serves is whatever
 * MODEL_CLASSES and the dispatch chains below enumerate. Adding or removing a model class
 * therefore means editing the set, the schema map and every if/else chain the same way. If one is
 * missed, some operations throw getMissingProxyClassException for that class while others accept
 * it, and the name mapping can stop round-tripping.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Read-only set of the 39 model classes this mediator serves, built once in the static
     * initializer when the class loads. getModelClasses hands it out unchanged, so it is the one
     * list callers see as data. Every dispatch chain below repeats the same classes by hand in the
     * same order.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 39 matches the number of add calls below. HashSet keeps no order, so
        // the order of the adds has no effect on membership tests. A duplicate add would be
        // absorbed silently rather than raise an error.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(39);
        // The only entry from the fb subpackage. Elsewhere it is matched by its Class object, and
        // getSimpleClassNameImpl reports it as plain Product. getClazzImpl resolves that name to
        // this class alone, so no other model class in the set can share the simple name Product
        // without breaking the round trip.
        modelClasses.add(com.evbevik.android.post.bean.fb.Product.class);
        modelClasses.add(com.evbevik.android.post.bean.UserTag2.class);
        modelClasses.add(com.evbevik.android.post.bean.UserSearch.class);
        modelClasses.add(com.evbevik.android.post.bean.UserDefaultCC.class);
        modelClasses.add(com.evbevik.android.post.bean.TagSuggestCombined.class);
        modelClasses.add(com.evbevik.android.post.bean.TagSuggest.class);
        modelClasses.add(com.evbevik.android.post.bean.TagProduct.class);
        modelClasses.add(com.evbevik.android.post.bean.Tag.class);
        modelClasses.add(com.evbevik.android.post.bean.StorySlider.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryQuestion.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryProduct.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryPostCard.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryPoll.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryMention.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryLocation.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryHashtag.class);
        modelClasses.add(com.evbevik.android.post.bean.StoryCountDown.class);
        modelClasses.add(com.evbevik.android.post.bean.SelectSendInsHistory.class);
        modelClasses.add(com.evbevik.android.post.bean.PresetTimeItem.class);
        modelClasses.add(com.evbevik.android.post.bean.PresetTimeHistory.class);
        modelClasses.add(com.evbevik.android.post.bean.PresetTimeBean.class);
        modelClasses.add(com.evbevik.android.post.bean.PollTally.class);
        modelClasses.add(com.evbevik.android.post.bean.MutedVideoPath.class);
        // Media2 keeps its digit in the name getSimpleClassNameImpl reports. getClazzImpl resolves
        // only the exact string Media2, so the digit is part of the name on both sides of the
        // mapping.
        modelClasses.add(com.evbevik.android.post.bean.Media2.class);
        modelClasses.add(com.evbevik.android.post.bean.LocationSimple.class);
        modelClasses.add(com.evbevik.android.post.bean.LocationHistory.class);
        modelClasses.add(com.evbevik.android.post.bean.Location.class);
        modelClasses.add(com.evbevik.android.post.bean.IGTVTitleData.class);
        modelClasses.add(com.evbevik.android.post.bean.DraftBean.class);
        modelClasses.add(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class);
        modelClasses.add(com.evbevik.android.post.bean.DDItemBean.class);
        modelClasses.add(com.evbevik.android.post.bean.CustomRepeatBean.class);
        modelClasses.add(com.evbevik.android.post.bean.CustomFrequencyBean.class);
        modelClasses.add(com.evbevik.android.post.bean.CommentSaved.class);
        modelClasses.add(com.evbevik.android.post.bean.CommentHistory.class);
        modelClasses.add(com.evbevik.android.post.bean.CaptionSavedData.class);
        modelClasses.add(com.evbevik.android.post.bean.CaptionHisData.class);
        modelClasses.add(com.evbevik.android.post.bean.ApplyOnConfigBean.class);
        modelClasses.add(com.evbevik.android.post.bean.AdditionalData.class);
        // The unmodifiable view makes add or remove on the returned set throw
        // UnsupportedOperationException. The backing HashSet is held only in a local variable, so
        // after this assignment nothing can change which classes the set contains.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema each model class is expected to have, keyed by model class, by asking each
     * class's proxy for its OsObjectSchemaInfo. Every call creates and fills a new HashMap, so a
     * caller that edits the returned map does not affect later calls or other callers.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 39 matches the number of put calls. The keys are the same classes as
        // MODEL_CLASSES, so a class added to the set but not here would have no expected-schema
        // entry, while the other methods could still route it.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(39);
        // Each entry pairs a model class with the schema its own proxy type reports. The proxy
        // type's name spells out the model's package path with underscores, which is why
        // fb.Product's proxy name carries the extra fb segment.
        infoMap.put(com.evbevik.android.post.bean.fb.Product.class, io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.UserTag2.class, io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.UserSearch.class, io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.UserDefaultCC.class, io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.TagSuggestCombined.class, io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.TagSuggest.class, io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.TagProduct.class, io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.Tag.class, io.realm.com_evbevik_android_post_bean_TagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StorySlider.class, io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryQuestion.class, io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryProduct.class, io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryPostCard.class, io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryPoll.class, io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryMention.class, io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryLocation.class, io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryHashtag.class, io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.StoryCountDown.class, io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.SelectSendInsHistory.class, io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.PresetTimeItem.class, io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.PresetTimeHistory.class, io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.PresetTimeBean.class, io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.PollTally.class, io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.MutedVideoPath.class, io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.Media2.class, io.realm.com_evbevik_android_post_bean_Media2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.LocationSimple.class, io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.LocationHistory.class, io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.getExpectedObjectSchemaInfo());
        // Location.class, LocationSimple.class, LocationHistory.class and StoryLocation.class are
        // distinct Class keys. All four entries coexist, and the shared name prefix has no effect
        // on the map.
        infoMap.put(com.evbevik.android.post.bean.Location.class, io.realm.com_evbevik_android_post_bean_LocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.IGTVTitleData.class, io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.DraftBean.class, io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class, io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.DDItemBean.class, io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CustomRepeatBean.class, io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CustomFrequencyBean.class, io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CommentSaved.class, io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CommentHistory.class, io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CaptionSavedData.class, io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.CaptionHisData.class, io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.evbevik.android.post.bean.ApplyOnConfigBean.class, io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.getExpectedObjectSchemaInfo());
        // Last put. Since none of the 39 keys repeats, the map now holds exactly 39 entries, one
        // per MODEL_CLASSES member.
        infoMap.put(com.evbevik.android.post.bean.AdditionalData.class, io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map is mutable and not retained by this class. Every key is a class
        // literal, so no key is null.
        return infoMap;
    }

    /**
     * Builds the column information for one model class from the given OsSchemaInfo. The proxy's
     * static createColumnInfo does the work, and this method only chooses which proxy to call and
     * hands schemaInfo over untouched.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validation inherited from RealmProxyMediator runs before any branch is tested. Whatever
        // it rejects never reaches the chain below.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class is accepted. A proxy class,
        // which is a subclass of its model, falls through every branch to the exception at the
        // end. Branches are tested in MODEL_CLASSES order, so this first test is the cheapest and
        // the last costs 39 comparisons.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // The whole OsSchemaInfo goes to Product's proxy, which takes from it the part that
            // describes Product. The ColumnInfo it returns comes back without any cast or
            // wrapping.
            return io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag is tested after TagSuggestCombined, TagSuggest and TagProduct, but exact class
            // equality means none of those can match Tag. Their order only changes how many
            // comparisons run before this branch.
            return io.realm.com_evbevik_android_post_bean_TagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return io.realm.com_evbevik_android_post_bean_Media2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            // Exact class matching keeps Location apart from LocationSimple, LocationHistory and
            // StoryLocation despite the shared prefix. Each of those four has its own branch and
            // its own proxy.
            return io.realm.com_evbevik_android_post_bean_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // AdditionalData is the last branch, reached only after 38 failed comparisons.
            // Reordering the chain would change only speed, since each test matches exactly one
            // class.
            return io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the 39. The inherited helper builds the exception, and
            // it is thrown here instead of returning null, so callers never receive a missing
            // ColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the simple name this mediator uses for it. The strings must stay
     * identical to those getClazzImpl accepts, because the two methods are inverses over all 39
     * classes. For example, StoryPoll.class gives "StoryPoll", and "StoryPoll" gives back
     * StoryPoll.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same inherited validation as createColumnInfo runs before any name is chosen.
        checkClass(clazz);

        // Only the model class itself matches, so passing a proxy object's getClass() throws here.
        // The object-based methods further down resolve proxies to their superclass before
        // matching, but this method does no such step.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // Product from the fb subpackage is reported with no package part, so
            // getClazzImpl("Product") returns fb.Product. TagProduct and StoryProduct have their
            // own, longer names and never produce this string.
            return "Product";
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            // UserTag2 keeps its trailing digit. getClazzImpl compares strings character for
            // character, so changing the name on only one side breaks the round trip.
            return "UserTag2";
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return "UserSearch";
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return "UserDefaultCC";
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return "TagSuggestCombined";
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return "TagSuggest";
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return "TagProduct";
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // "Tag" is a prefix of TagSuggest, TagSuggestCombined and TagProduct. getClazzImpl
            // uses String.equals, so the shorter name never captures the longer ones and each
            // resolves only to its own class.
            return "Tag";
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return "StorySlider";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return "StoryQuestion";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return "StoryProduct";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return "StoryPostCard";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return "StoryPoll";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return "StoryMention";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return "StoryLocation";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return "StoryHashtag";
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return "StoryCountDown";
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return "SelectSendInsHistory";
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return "PresetTimeItem";
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return "PresetTimeHistory";
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return "PresetTimeBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return "PollTally";
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return "MutedVideoPath";
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return "Media2";
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return "LocationSimple";
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return "LocationHistory";
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            // Location, LocationSimple and LocationHistory are three separate names. Each resolves
            // back only by full string equality.
            return "Location";
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return "IGTVTitleData";
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            return "DraftBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return "DefaultTitleApplyOnBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return "DDItemBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return "CustomRepeatBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return "CustomFrequencyBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return "CommentSaved";
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return "CommentHistory";
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return "CaptionSavedData";
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return "CaptionHisData";
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return "ApplyOnConfigBean";
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // The last name in the chain. AdditionalData is also the last class tested in every
            // other dispatch chain here.
            return "AdditionalData";
        } else {
            // Any class outside the 39 ends here with an exception, never with null or a fallback
            // name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inverse of getSimpleClassNameImpl: resolves a simple name to its model class. For
     * "StoryPoll", twelve comparisons fail (Product through StoryPostCard) and the thirteenth
     * returns StoryPoll.class. "storypoll" matches nothing because String.equals is
     * case-sensitive, so it reaches the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Name validation inherited from RealmProxyMediator runs first, so className is compared
        // only after it passes that check.
        checkClassName(className);

        // Only simple names are accepted. A fully qualified name, such as the ones
        // updateEmbeddedObject puts in its messages, matches no branch and throws.
        if (className.equals("Product")) {
            return com.evbevik.android.post.bean.fb.Product.class;
        } else if (className.equals("UserTag2")) {
            return com.evbevik.android.post.bean.UserTag2.class;
        } else if (className.equals("UserSearch")) {
            return com.evbevik.android.post.bean.UserSearch.class;
        } else if (className.equals("UserDefaultCC")) {
            return com.evbevik.android.post.bean.UserDefaultCC.class;
        } else if (className.equals("TagSuggestCombined")) {
            return com.evbevik.android.post.bean.TagSuggestCombined.class;
        } else if (className.equals("TagSuggest")) {
            return com.evbevik.android.post.bean.TagSuggest.class;
        } else if (className.equals("TagProduct")) {
            return com.evbevik.android.post.bean.TagProduct.class;
        } else if (className.equals("Tag")) {
            // "Tag" resolves here even though TagSuggestCombined, TagSuggest and TagProduct were
            // tested first, because their longer names cannot equal it.
            return com.evbevik.android.post.bean.Tag.class;
        } else if (className.equals("StorySlider")) {
            return com.evbevik.android.post.bean.StorySlider.class;
        } else if (className.equals("StoryQuestion")) {
            return com.evbevik.android.post.bean.StoryQuestion.class;
        } else if (className.equals("StoryProduct")) {
            // "StoryProduct" resolves only to StoryProduct, never to the fb Product class whose
            // name it ends with.
            return com.evbevik.android.post.bean.StoryProduct.class;
        } else if (className.equals("StoryPostCard")) {
            return com.evbevik.android.post.bean.StoryPostCard.class;
        } else if (className.equals("StoryPoll")) {
            return com.evbevik.android.post.bean.StoryPoll.class;
        } else if (className.equals("StoryMention")) {
            return com.evbevik.android.post.bean.StoryMention.class;
        } else if (className.equals("StoryLocation")) {
            return com.evbevik.android.post.bean.StoryLocation.class;
        } else if (className.equals("StoryHashtag")) {
            return com.evbevik.android.post.bean.StoryHashtag.class;
        } else if (className.equals("StoryCountDown")) {
            return com.evbevik.android.post.bean.StoryCountDown.class;
        } else if (className.equals("SelectSendInsHistory")) {
            return com.evbevik.android.post.bean.SelectSendInsHistory.class;
        } else if (className.equals("PresetTimeItem")) {
            return com.evbevik.android.post.bean.PresetTimeItem.class;
        } else if (className.equals("PresetTimeHistory")) {
            return com.evbevik.android.post.bean.PresetTimeHistory.class;
        } else if (className.equals("PresetTimeBean")) {
            return com.evbevik.android.post.bean.PresetTimeBean.class;
        } else if (className.equals("PollTally")) {
            return com.evbevik.android.post.bean.PollTally.class;
        } else if (className.equals("MutedVideoPath")) {
            return com.evbevik.android.post.bean.MutedVideoPath.class;
        } else if (className.equals("Media2")) {
            return com.evbevik.android.post.bean.Media2.class;
        } else if (className.equals("LocationSimple")) {
            return com.evbevik.android.post.bean.LocationSimple.class;
        } else if (className.equals("LocationHistory")) {
            return com.evbevik.android.post.bean.LocationHistory.class;
        } else if (className.equals("Location")) {
            // "Location" needs full equality, so "LocationSimple" and "LocationHistory" fail this
            // test and reach their own branches just below.
            return com.evbevik.android.post.bean.Location.class;
        } else if (className.equals("IGTVTitleData")) {
            return com.evbevik.android.post.bean.IGTVTitleData.class;
        } else if (className.equals("DraftBean")) {
            return com.evbevik.android.post.bean.DraftBean.class;
        } else if (className.equals("DefaultTitleApplyOnBean")) {
            return com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class;
        } else if (className.equals("DDItemBean")) {
            return com.evbevik.android.post.bean.DDItemBean.class;
        } else if (className.equals("CustomRepeatBean")) {
            return com.evbevik.android.post.bean.CustomRepeatBean.class;
        } else if (className.equals("CustomFrequencyBean")) {
            return com.evbevik.android.post.bean.CustomFrequencyBean.class;
        } else if (className.equals("CommentSaved")) {
            return com.evbevik.android.post.bean.CommentSaved.class;
        } else if (className.equals("CommentHistory")) {
            return com.evbevik.android.post.bean.CommentHistory.class;
        } else if (className.equals("CaptionSavedData")) {
            return com.evbevik.android.post.bean.CaptionSavedData.class;
        } else if (className.equals("CaptionHisData")) {
            return com.evbevik.android.post.bean.CaptionHisData.class;
        } else if (className.equals("ApplyOnConfigBean")) {
            return com.evbevik.android.post.bean.ApplyOnConfigBean.class;
        } else if (className.equals("AdditionalData")) {
            // Last name tested. Any string that passes the inherited check but equals none of the
            // 39 names falls past here to the exception.
            return com.evbevik.android.post.bean.AdditionalData.class;
        } else {
            // The String overload of the inherited helper is used because there is no Class to
            // report, only the name that failed to match.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Tells whether a model class has a primary key, and ten of the 39 classes answer true. It
     * uses isAssignableFrom rather than equals, so a subclass of a listed model, such as a proxy
     * class extending UserSearch, also answers true. No validation runs, and a class that is
     * neither listed nor a subclass of a listed class returns false instead of throwing, unlike
     * the other class lookups here.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Example: hasPrimaryKeyImpl(Tag.class) is true on the fourth test, and the remaining
        // terms are skipped. The order of the OR terms affects only how many tests run before a
        // true answer. A class must be added here, and not only to the chains, for it to be
        // reported as keyed.
        return com.evbevik.android.post.bean.UserSearch.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.TagSuggestCombined.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.TagSuggest.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.Tag.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.LocationSimple.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.LocationHistory.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.DraftBean.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.DDItemBean.class.isAssignableFrom(clazz)
                || com.evbevik.android.post.bean.ApplyOnConfigBean.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a proxy object for the given model class, bound to an existing row. The realm, row,
     * column info, default-value flag and excluded field names are parked in the shared object
     * context first. They are then in place while the no-argument proxy constructor runs, and are
     * cleared once construction ends.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once from BaseRealm.objectContext and kept in a local, so the same context
        // object is filled in the try and emptied in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try starts before anything is written into the context, so every path after this
        // point, including a failed cast or rejected class, reaches the clear in the finally
        // block.
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. An argument of another
            // type fails with ClassCastException inside the try, and the finally block still
            // clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validation runs after the context is filled, but any exception it raises still
            // passes through the finally block. A rejected class therefore leaves no row or realm
            // values behind in the context.
            checkClass(clazz);

            // Exact class match on the model, as in createColumnInfo. Passing a proxy's own class
            // here reaches the exception rather than building a proxy of a proxy.
            if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
                // clazz.cast checks the new proxy against the requested type. The check passes
                // because each proxy is chosen by the exact model class requested, and the proxy
                // extends that class.
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_TagProductRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
                // Tag gets its proxy only when the context already holds the row. The constructor
                // call therefore has to stay inside this try, after the context is set.
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_TagRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_Media2RealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_LocationRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy());
            } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
                // Last branch. Like every other branch, the returned object has been built while
                // the context was set, and the context is cleared as the method returns.
                return clazz.cast(new io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy());
            } else {
                // Unknown classes throw from inside the try, so the context is cleared before the
                // exception reaches the caller.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on return and on every exception, so the values set above last only for the
            // duration of this call.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set instance on every call, without copying.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Because the set is unmodifiable, callers may share or cache it freely, and it always
        // lists the 39 classes from the static initializer.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates it when update is set, by handing it to its
     * class's proxy together with that class's column info from the realm's schema. The cache of
     * objects already mapped to proxies and the import flags are passed through unchanged for the
     * proxy to use. No validation call is made, so an object of an unknown class reaches the final
     * exception.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy)
                                                                    ? obj.getClass().getSuperclass()
                                                                    : obj.getClass());

        // Column info is looked up from realm.getSchema() on every call and cast to the proxy's
        // own nested ColumnInfo type. The cast relies on the schema holding the info this class's
        // proxy built through createColumnInfo, or it throws ClassCastException. Casting obj to
        // the model type cannot fail, because clazz is obj's own class or, for a proxy, its direct
        // superclass.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.fb.Product.class), (com.evbevik.android.post.bean.fb.Product) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.UserTag2ColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.UserTag2.class), (com.evbevik.android.post.bean.UserTag2) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            // hasPrimaryKeyImpl reports true for UserSearch, one of the ten keyed classes. The
            // update flag is passed unchanged to every proxy, keyed or not, and its effect is
            // decided inside the proxy.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.UserSearchColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.UserSearch.class), (com.evbevik.android.post.bean.UserSearch) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.UserDefaultCCColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.UserDefaultCC.class), (com.evbevik.android.post.bean.UserDefaultCC) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.TagSuggestCombinedColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.TagSuggestCombined.class), (com.evbevik.android.post.bean.TagSuggestCombined) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.TagSuggestColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.TagSuggest.class), (com.evbevik.android.post.bean.TagSuggest) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.TagProductColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.TagProduct.class), (com.evbevik.android.post.bean.TagProduct) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag is keyed, like UserSearch, and its column info is cast to TagColumnInfo. Each
            // branch casts to the nested type of its own proxy, so the two names must change
            // together if a branch is copied for a new class.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_TagRealmProxy.TagColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.Tag.class), (com.evbevik.android.post.bean.Tag) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.StorySliderColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StorySlider.class), (com.evbevik.android.post.bean.StorySlider) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.StoryQuestionColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryQuestion.class), (com.evbevik.android.post.bean.StoryQuestion) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.StoryProductColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryProduct.class), (com.evbevik.android.post.bean.StoryProduct) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.StoryPostCardColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryPostCard.class), (com.evbevik.android.post.bean.StoryPostCard) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.StoryPollColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryPoll.class), (com.evbevik.android.post.bean.StoryPoll) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.StoryMentionColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryMention.class), (com.evbevik.android.post.bean.StoryMention) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.StoryLocationColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryLocation.class), (com.evbevik.android.post.bean.StoryLocation) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.StoryHashtagColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryHashtag.class), (com.evbevik.android.post.bean.StoryHashtag) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.StoryCountDownColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.StoryCountDown.class), (com.evbevik.android.post.bean.StoryCountDown) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.SelectSendInsHistoryColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.SelectSendInsHistory.class), (com.evbevik.android.post.bean.SelectSendInsHistory) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.PresetTimeItemColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.PresetTimeItem.class), (com.evbevik.android.post.bean.PresetTimeItem) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.PresetTimeHistoryColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.PresetTimeHistory.class), (com.evbevik.android.post.bean.PresetTimeHistory) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.PresetTimeBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.PresetTimeBean.class), (com.evbevik.android.post.bean.PresetTimeBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.PollTallyColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.PollTally.class), (com.evbevik.android.post.bean.PollTally) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.MutedVideoPathColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.MutedVideoPath.class), (com.evbevik.android.post.bean.MutedVideoPath) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            // Media2 is not among the ten keyed classes. It still receives the same update flag,
            // cache and flags as the keyed ones.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_Media2RealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_Media2RealmProxy.Media2ColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.Media2.class), (com.evbevik.android.post.bean.Media2) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.LocationSimpleColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.LocationSimple.class), (com.evbevik.android.post.bean.LocationSimple) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.LocationHistoryColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.LocationHistory.class), (com.evbevik.android.post.bean.LocationHistory) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.Location.class), (com.evbevik.android.post.bean.Location) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.IGTVTitleDataColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.IGTVTitleData.class), (com.evbevik.android.post.bean.IGTVTitleData) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            // DraftBean is keyed according to hasPrimaryKeyImpl. Its copy goes through the same
            // schema lookup as every other branch, with no extra handling here.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.DraftBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.DraftBean.class), (com.evbevik.android.post.bean.DraftBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.DefaultTitleApplyOnBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class), (com.evbevik.android.post.bean.DefaultTitleApplyOnBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.DDItemBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.DDItemBean.class), (com.evbevik.android.post.bean.DDItemBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.CustomRepeatBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomRepeatBean.class), (com.evbevik.android.post.bean.CustomRepeatBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.CustomFrequencyBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CustomFrequencyBean.class), (com.evbevik.android.post.bean.CustomFrequencyBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.CommentSavedColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CommentSaved.class), (com.evbevik.android.post.bean.CommentSaved) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.CommentHistoryColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CommentHistory.class), (com.evbevik.android.post.bean.CommentHistory) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.CaptionSavedDataColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CaptionSavedData.class), (com.evbevik.android.post.bean.CaptionSavedData) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.CaptionHisDataColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.CaptionHisData.class), (com.evbevik.android.post.bean.CaptionHisData) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            // ApplyOnConfigBean is the last keyed class in hasPrimaryKeyImpl's list, and it is
            // routed here exactly like the unkeyed ones.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.ApplyOnConfigBeanColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.ApplyOnConfigBean.class), (com.evbevik.android.post.bean.ApplyOnConfigBean) obj, update, cache, flags));
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Final class in the chain. AdditionalData's column info is cast to
            // AdditionalDataColumnInfo, the nested type of its own proxy.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.copyOrUpdate(realm, (io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.AdditionalDataColumnInfo) realm.getSchema().getColumnInfo(com.evbevik.android.post.bean.AdditionalData.class), (com.evbevik.android.post.bean.AdditionalData) obj, update, cache, flags));
        } else {
            // Reached when obj's resolved class is not one of the 39. This includes a plain object
            // whose class merely extends a model, since such an object is not a RealmObjectProxy
            // and its own subclass matches no branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm and returns the long produced by that class's proxy. The
     * cache, a map from objects to longs, is handed to the proxy, which fills and reads it. This
     * method adds no logic of its own beyond choosing the proxy.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A proxy object resolves to its model through getSuperclass, while any other object is
        // matched by its own class. A proxy for Tag resolves to Tag.class, and an unmanaged new
        // Tag() is already Tag.class, so both reach the same branch.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Routing starts from the resolved class with no validation call, so an unknown object is
        // detected only when the chain runs out.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // The cast to the model type is guaranteed by the resolution above. The object is
            // either exactly this class or a proxy whose superclass it is.
            return io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.fb.Product) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insert(realm, (com.evbevik.android.post.bean.UserTag2) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insert(realm, (com.evbevik.android.post.bean.UserSearch) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insert(realm, (com.evbevik.android.post.bean.UserDefaultCC) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagSuggestCombined) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagSuggest) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagProduct) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag's row value comes straight from its proxy and is returned without change.
            return io.realm.com_evbevik_android_post_bean_TagRealmProxy.insert(realm, (com.evbevik.android.post.bean.Tag) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insert(realm, (com.evbevik.android.post.bean.StorySlider) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryQuestion) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryProduct) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryPostCard) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryPoll) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryMention) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryLocation) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryHashtag) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryCountDown) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.SelectSendInsHistory) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeItem) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeHistory) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insert(realm, (com.evbevik.android.post.bean.PollTally) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insert(realm, (com.evbevik.android.post.bean.MutedVideoPath) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insert(realm, (com.evbevik.android.post.bean.Media2) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insert(realm, (com.evbevik.android.post.bean.LocationSimple) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.LocationHistory) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insert(realm, (com.evbevik.android.post.bean.Location) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.IGTVTitleData) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            // DraftBean is routed like every other class. Being keyed makes no difference to the
            // routing.
            return io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DraftBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DefaultTitleApplyOnBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DDItemBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.CustomRepeatBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.CustomFrequencyBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insert(realm, (com.evbevik.android.post.bean.CommentSaved) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.CommentHistory) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.CaptionSavedData) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.CaptionHisData) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.ApplyOnConfigBean) object, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last class tested. Its insert result is returned directly, like every earlier
            // branch.
            return io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.AdditionalData) object, cache);
        } else {
            // Nothing has been written for an object that reaches this point, because no proxy
            // call happens before the chain ends.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. The model class is chosen once, from the first element, and that class's proxy
     * handles the rest. The first element goes through the proxy's single-object insert, and the
     * remaining ones go to its iterator-based insert in one call. Both calls share one cache map
     * created here, and an empty collection writes nothing and does not throw.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages. After the first next() it points at the second element,
        // which is where the proxy's bulk insert starts reading.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Holds only the first element. The rest of the collection is never bound to a local here
        // and is read by the proxy through the iterator.
        RealmModel object;
        // Sized from the collection's element count and local to this call. Separate batches never
        // share cache entries, while the single and bulk inserts inside one batch do.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything below, so no routing and no exception happen in
        // that case.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing uses only the first element's class. Later elements go to the same proxy
            // without being checked here, so the collection is treated as holding one model class.
            // Example: for [tagA, tagB, tagC], tagA is inserted through this chain, and tagB and
            // tagC go to Tag's proxy through the chain below.
            if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
                io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.fb.Product) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
                io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insert(realm, (com.evbevik.android.post.bean.UserTag2) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
                io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insert(realm, (com.evbevik.android.post.bean.UserSearch) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
                io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insert(realm, (com.evbevik.android.post.bean.UserDefaultCC) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
                io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagSuggestCombined) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
                io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagSuggest) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
                io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.TagProduct) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
                // In the [tagA, tagB, tagC] example, this single-object insert writes tagA and
                // records it in the shared cache before the bulk call sees the rest.
                io.realm.com_evbevik_android_post_bean_TagRealmProxy.insert(realm, (com.evbevik.android.post.bean.Tag) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
                io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insert(realm, (com.evbevik.android.post.bean.StorySlider) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
                io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryQuestion) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
                io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryProduct) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
                io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryPostCard) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
                io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryPoll) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
                io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryMention) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
                io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryLocation) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
                io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryHashtag) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
                io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insert(realm, (com.evbevik.android.post.bean.StoryCountDown) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
                io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.SelectSendInsHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeItem) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.PresetTimeBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
                io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insert(realm, (com.evbevik.android.post.bean.PollTally) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
                io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insert(realm, (com.evbevik.android.post.bean.MutedVideoPath) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
                io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insert(realm, (com.evbevik.android.post.bean.Media2) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
                io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insert(realm, (com.evbevik.android.post.bean.LocationSimple) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
                io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.LocationHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
                io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insert(realm, (com.evbevik.android.post.bean.Location) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
                io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.IGTVTitleData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
                io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DraftBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
                io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DefaultTitleApplyOnBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
                io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.DDItemBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
                io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.CustomRepeatBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
                io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.CustomFrequencyBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
                io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insert(realm, (com.evbevik.android.post.bean.CommentSaved) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
                io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insert(realm, (com.evbevik.android.post.bean.CommentHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
                io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.CaptionSavedData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
                io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.CaptionHisData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
                io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insert(realm, (com.evbevik.android.post.bean.ApplyOnConfigBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
                // AdditionalData as first element. Its single insert still runs before the bulk
                // insert of the remaining elements.
                io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insert(realm, (com.evbevik.android.post.bean.AdditionalData) object, cache);
            } else {
                // If the first element's class is unknown, nothing has been written yet, because
                // this throw comes before any proxy call.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here. Otherwise the second chain picks the same
            // branch as the first, since clazz has not changed.
            if (iterator.hasNext()) {
                // The bulk overload receives the iterator, not a list, so it continues from the
                // second element and consumes the rest. The cache already holds whatever the first
                // insert put in.
                if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
                    io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
                    io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
                    io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
                    io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
                    io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
                    io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
                    io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
                    // In the [tagA, tagB, tagC] example this call receives the iterator positioned
                    // at tagB and writes tagB and tagC with the same cache.
                    io.realm.com_evbevik_android_post_bean_TagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
                    io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
                    io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
                    io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
                    io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
                    io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
                    io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
                    io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
                    io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
                    io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
                    io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
                    io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
                    // Last bulk branch. It mirrors the first chain's final class, so a class added
                    // to one chain has to be added to both.
                    io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single insert, but each proxy's insertOrUpdate is called, and its long
     * result is returned unchanged. hasPrimaryKeyImpl names the ten classes that have a primary
     * key, and what happens when a matching object already exists is decided inside each proxy.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // The same proxy-to-model resolution as in insert, so managed and unmanaged instances of
        // one model reach the same branch.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // No validation runs first. An object whose class is not one of the 39 walks the whole
        // chain and then throws, with nothing written.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            return io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.fb.Product) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserTag2) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            // UserSearch is keyed, so this is one of the branches where an existing object with
            // the same key can be present.
            return io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserSearch) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserDefaultCC) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagSuggestCombined) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagSuggest) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagProduct) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag is keyed, so an existing object can be present here too, unlike Product or
            // Media2.
            return io.realm.com_evbevik_android_post_bean_TagRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Tag) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StorySlider) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryQuestion) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryProduct) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryPostCard) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryPoll) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryMention) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryLocation) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryHashtag) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryCountDown) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.SelectSendInsHistory) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeItem) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeHistory) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PollTally) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.MutedVideoPath) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Media2) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.LocationSimple) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.LocationHistory) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Location) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.IGTVTitleData) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            // DraftBean is keyed and goes to its proxy's insertOrUpdate with the caller's cache
            // unchanged.
            return io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DraftBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DefaultTitleApplyOnBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DDItemBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CustomRepeatBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CustomFrequencyBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CommentSaved) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CommentHistory) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CaptionSavedData) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CaptionHisData) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            // ApplyOnConfigBean is the last of the ten keyed classes in hasPrimaryKeyImpl's list.
            return io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.ApplyOnConfigBean) obj, cache);
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            return io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.AdditionalData) obj, cache);
        } else {
            // Unknown classes throw before any write, as in the plain single insert.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk form of insertOrUpdate, built like the bulk insert. The first element picks the proxy
     * and is written alone, then the proxy's iterator overload handles every following element
     * with the same cache. An empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Shared between the single call and the bulk call, so the bulk call picks up exactly
        // where the first next() left off.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache per call, sized from the collection. Entries made while writing the first
        // element are visible when the bulk call runs.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements the method returns without choosing a class, so no exception is raised
        // for an empty collection.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // As in the bulk insert, only the first element's class chooses the proxy. The rest of
            // the batch is treated as the same model class and is not inspected here.
            if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
                io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.fb.Product) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
                io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserTag2) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
                // A keyed first element, such as a UserSearch, goes through insertOrUpdate before
                // the rest of the batch reaches the same proxy.
                io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserSearch) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
                io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.UserDefaultCC) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
                io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagSuggestCombined) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
                io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagSuggest) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
                io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.TagProduct) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
                io.realm.com_evbevik_android_post_bean_TagRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Tag) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
                io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StorySlider) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
                io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryQuestion) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
                io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryProduct) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
                io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryPostCard) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
                io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryPoll) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
                io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryMention) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
                io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryLocation) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
                io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryHashtag) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
                io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.StoryCountDown) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
                io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.SelectSendInsHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeItem) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
                io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PresetTimeBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
                io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.PollTally) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
                io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.MutedVideoPath) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
                io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Media2) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
                io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.LocationSimple) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
                io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.LocationHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
                io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.Location) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
                io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.IGTVTitleData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
                io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DraftBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
                io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DefaultTitleApplyOnBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
                io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.DDItemBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
                io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CustomRepeatBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
                io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CustomFrequencyBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
                io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CommentSaved) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
                io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CommentHistory) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
                io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CaptionSavedData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
                io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.CaptionHisData) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
                io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.ApplyOnConfigBean) object, cache);
            } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
                // Last class in the first-element chain. Its single insertOrUpdate runs before the
                // bulk call below.
                io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insertOrUpdate(realm, (com.evbevik.android.post.bean.AdditionalData) object, cache);
            } else {
                // If the first element's class is not one of the 39, this throws before any
                // element is written.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection ends here. Otherwise clazz is unchanged and picks the
            // matching bulk branch.
            if (iterator.hasNext()) {
                // The iterator overload continues from the second element and consumes the rest,
                // with the cache already filled by the first call.
                if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
                    io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
                    io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
                    // UserSearch's bulk call gets the iterator positioned at the second element.
                    io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
                    io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
                    io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
                    io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
                    io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
                    // Tag's bulk call receives the rest of a batch whose first element was written
                    // by Tag's single insertOrUpdate.
                    io.realm.com_evbevik_android_post_bean_TagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
                    io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
                    io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
                    io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
                    io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
                    io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
                    io.realm.com_evbevik_android_post_bean_Media2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
                    io.realm.com_evbevik_android_post_bean_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
                    io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
                    io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
                    io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
                    io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
                    io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
                    io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
                    io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
                    io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
                    io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
                    // Last bulk branch, mirroring the first chain's final class. The two chains
                    // have to list the same classes.
                    io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object from a JSONObject by delegating to the requested class's
     * proxy, which reads the fields and throws JSONException on input it cannot use. The update
     * flag is passed unchanged. The proxy's result is cast back to the requested type before it is
     * returned.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Validation runs before the chain, as in the other Class-based lookups, so a rejected
        // class never reaches a proxy.
        checkClass(clazz);

        // The exact model class has to be passed. A proxy's getClass() matches no branch here.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // clazz.cast checks that the proxy returned an instance of the requested type, turning
            // any mismatch into ClassCastException at this point.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            // UserSearch is keyed, so update can pair the JSON object with an existing one for
            // this class.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag is keyed, like UserSearch. The JSON is passed to its proxy untouched.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_Media2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            // DraftBean is keyed. The same json and update values every branch receives are passed
            // here.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last class. Like every branch, it casts the proxy's result back to the requested
            // type.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws after validation and before any JSON is read, since no proxy
            // call has happened.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object from a streaming android.util.JsonReader by delegating to the requested
     * class's proxy. The proxy reads from the reader, so how far the stream has advanced
     * afterwards depends on it. This path has no update flag, unlike
     * createOrUpdateUsingJsonObject, and read failures surface as IOException.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Validation runs before anything is read from the reader, so a rejected class leaves the
        // stream untouched.
        checkClass(clazz);

        // The exact model class is required, as in every Class-based lookup here.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // The reader is handed over as is. Whatever Product's proxy consumes is gone from the
            // stream for the caller.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_Media2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last class, reached after 38 failed comparisons. No tokens are read before the
            // branch is chosen.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class throws after validation and before the proxy touches the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of an object, following references down to maxDepth levels. The class
     * is always taken from the object's superclass, with no proxy check, so the argument has to be
     * a proxy instance. A non-proxy object resolves to its own parent class and matches a branch
     * only if that parent is one of the 39. The cache, keyed by source object, is shared with the
     * proxy across nested copies.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Matching here relies on the proxy-to-superclass step above. A proxy for Product resolves
        // to fb.Product and is copied by Product's proxy.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // Depth 0 marks the object passed in as the top of the copy, and the proxy receives
            // maxDepth unchanged as the limit for its descent.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.fb.Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserTag2RealmProxy.createDetachedCopy((com.evbevik.android.post.bean.UserTag2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserSearchRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.UserSearch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_UserDefaultCCRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.UserDefaultCC) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestCombinedRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.TagSuggestCombined) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagSuggestRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.TagSuggest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagProductRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.TagProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            // Tag is copied through its own proxy, and the returned copy is cast to the requested
            // type.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_TagRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.Tag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StorySliderRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StorySlider) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryQuestionRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryQuestion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryProductRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryPostCard) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryPollRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryPoll) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryMentionRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryMention) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryHashtagRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryHashtag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_StoryCountDownRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.StoryCountDown) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_SelectSendInsHistoryRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.SelectSendInsHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeItemRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.PresetTimeItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeHistoryRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.PresetTimeHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PresetTimeBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.PresetTimeBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_PollTallyRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.PollTally) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_MutedVideoPathRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.MutedVideoPath) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_Media2RealmProxy.createDetachedCopy((com.evbevik.android.post.bean.Media2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.LocationSimple) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.LocationHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_LocationRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.Location) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.IGTVTitleData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DraftBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.DraftBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.DefaultTitleApplyOnBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.DDItemBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CustomRepeatBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CustomFrequencyBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentSavedRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CommentSaved) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CommentHistoryRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CommentHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CaptionSavedData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_CaptionHisDataRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.CaptionHisData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return clazz.cast(io.realm.com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.ApplyOnConfigBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last branch, with the same depth 0 start and shared cache as every other branch.
            return clazz.cast(io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxy.createDetachedCopy((com.evbevik.android.post.bean.AdditionalData) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for a class outside the 39, including when a non-proxy object is passed and
            // its parent class is not a model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports for each of the 39 classes that it is not an embedded type, since every listed
     * branch returns false. A class outside the list throws instead of returning false, unlike
     * hasPrimaryKeyImpl, which answers false for unknown classes.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Exact equality again, so a proxy class is not recognised here and ends in the exception
        // rather than false.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            return false;
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last class, false like the others, so not one of the 39 is treated as embedded.
            return false;
        } else {
            // An unknown class throws, so a false answer from this method always means one of the
            // 39 known classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Updating an embedded object in place is impossible for every class here, because none is
     * embedded. Each of the 39 branches throws getNotEmbeddedClassException with the model's fully
     * qualified name, and any other class throws the missing-proxy exception, so the method never
     * returns normally.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // The class comes from managedObject's superclass, so managedObject is expected to be a
        // proxy. unmanagedObject plays no part in choosing the branch.
        Class<?> clazz = managedObject.getClass().getSuperclass();

        // Every branch in this chain throws, so the order matters only for which message a given
        // class produces.
        if (clazz.equals(com.evbevik.android.post.bean.fb.Product.class)) {
            // The message carries the fully qualified class name, not the simple name
            // getSimpleClassNameImpl reports, so the fb subpackage appears in it.
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.fb.Product");
        } else if (clazz.equals(com.evbevik.android.post.bean.UserTag2.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.UserTag2");
        } else if (clazz.equals(com.evbevik.android.post.bean.UserSearch.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.UserSearch");
        } else if (clazz.equals(com.evbevik.android.post.bean.UserDefaultCC.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.UserDefaultCC");
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggestCombined.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.TagSuggestCombined");
        } else if (clazz.equals(com.evbevik.android.post.bean.TagSuggest.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.TagSuggest");
        } else if (clazz.equals(com.evbevik.android.post.bean.TagProduct.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.TagProduct");
        } else if (clazz.equals(com.evbevik.android.post.bean.Tag.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.Tag");
        } else if (clazz.equals(com.evbevik.android.post.bean.StorySlider.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StorySlider");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryQuestion.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryQuestion");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryProduct.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryProduct");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPostCard.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryPostCard");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryPoll.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryPoll");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryMention.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryMention");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryLocation.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryLocation");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryHashtag.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryHashtag");
        } else if (clazz.equals(com.evbevik.android.post.bean.StoryCountDown.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.StoryCountDown");
        } else if (clazz.equals(com.evbevik.android.post.bean.SelectSendInsHistory.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.SelectSendInsHistory");
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeItem.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.PresetTimeItem");
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeHistory.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.PresetTimeHistory");
        } else if (clazz.equals(com.evbevik.android.post.bean.PresetTimeBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.PresetTimeBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.PollTally.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.PollTally");
        } else if (clazz.equals(com.evbevik.android.post.bean.MutedVideoPath.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.MutedVideoPath");
        } else if (clazz.equals(com.evbevik.android.post.bean.Media2.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.Media2");
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationSimple.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.LocationSimple");
        } else if (clazz.equals(com.evbevik.android.post.bean.LocationHistory.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.LocationHistory");
        } else if (clazz.equals(com.evbevik.android.post.bean.Location.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.Location");
        } else if (clazz.equals(com.evbevik.android.post.bean.IGTVTitleData.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.IGTVTitleData");
        } else if (clazz.equals(com.evbevik.android.post.bean.DraftBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.DraftBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.DefaultTitleApplyOnBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.DefaultTitleApplyOnBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.DDItemBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.DDItemBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomRepeatBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CustomRepeatBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.CustomFrequencyBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CustomFrequencyBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentSaved.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CommentSaved");
        } else if (clazz.equals(com.evbevik.android.post.bean.CommentHistory.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CommentHistory");
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionSavedData.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CaptionSavedData");
        } else if (clazz.equals(com.evbevik.android.post.bean.CaptionHisData.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.CaptionHisData");
        } else if (clazz.equals(com.evbevik.android.post.bean.ApplyOnConfigBean.class)) {
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.ApplyOnConfigBean");
        } else if (clazz.equals(com.evbevik.android.post.bean.AdditionalData.class)) {
            // Last class. It throws the not-embedded exception like every other branch, consistent
            // with isEmbedded reporting false for it.
            throw getNotEmbeddedClassException("com.evbevik.android.post.bean.AdditionalData");
        } else {
            // Reached when managedObject's superclass is not one of the 39, for example when a
            // non-proxy object is passed in.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed answer for this mediator, with no dependence on any argument or state.
     */
    @Override
    public boolean transformerApplied() {
        // Constant true, and nothing in this class can change it.
        return true;
    }
}
