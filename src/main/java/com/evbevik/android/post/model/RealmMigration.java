/*
 * Upgrades a Realm database's schema one version at a time, from the version stored in the file up
 * to the newest. Realm calls the single migrate method with the stored and target versions. Each
 * if block handles exactly one version: it creates, links, alters or removes classes and fields
 * through the DynamicRealm's RealmSchema, then increments the local oldVersion so the next block
 * also runs. A few steps also rewrite existing rows with transform, carrying a value from a field
 * being replaced into its successor before the old field is removed. The target version is only
 * logged, and the chain ends after the block for version 54.
 */
package com.evbevik.android.post.model;

import com.evbevik.android.post.utils.LogUtils;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Holds no fields, so nothing carries over between calls; all work happens inside migrate on the
 * schema Realm passes in.
 */
public class RealmMigration implements io.realm.RealmMigration {

    /**
     * The blocks are separate ifs, not else-ifs, and every block up to version 53 ends by
     * incrementing oldVersion, so one call walks forward from the stored version. For example, a
     * file at 52 runs the 52 block (captionTk), then 53, then 54. A stored version with no block,
     * such as 0, passes through with no change, and newVersion is never compared against anything.
     */
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        LogUtils.v("-----migrate----", "oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        // Every edit below goes through this one schema object, and later blocks look up classes
        // by name with get, so each of those classes must already exist from the stored file or
        // from an earlier block; the blocks therefore must stay in ascending version order.
        final RealmSchema schema = realm.getSchema();
        // The version 1 step lays down the base classes. UserTag2 is built first because Media2's
        // userTags list needs its schema, and Media2 and Location in turn must exist before
        // DDItemBean links to them.
        if (oldVersion == 1) {
            final RealmObjectSchema userTagSchema = schema.create("UserTag2")
                    .addField("userId", String.class)
                    .addField("username", String.class)
                    .addField("x", double.class)
                    .addField("y", double.class);
            final RealmObjectSchema mediaSchema = schema.create("Media2")
                    .addField("fileUrl", String.class)
                    .addField("mediaType", int.class)
                    .addRealmListField("userTags", userTagSchema);
            // Location has no primary key, so several rows may hold the same externalId; steps 5
            // and 15 create separate keyed classes for that purpose.
            final RealmObjectSchema locationSchema = schema.create("Location")
                    .addField("name", String.class)
                    .addField("externalIdSource", String.class)
                    .addField("address", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("externalId", String.class);
            // id is DDItemBean's primary key, so each post stored later needs a distinct id;
            // mediaList is a list of Media2, while location is a single optional link.
            schema.create("DDItemBean")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("caption", String.class)
                    .addRealmListField("mediaList", mediaSchema)
                    .addField("postTime", Date.class)
                    .addField("deleteTime", Date.class)
                    .addField("timeZoneID", String.class)
                    .addRealmObjectField("location", locationSchema)
                    .addField("firstComment", String.class)
                    .addField("type", int.class)
                    .addField("uploadStatus", int.class)
                    .addField("userPK", int.class);
            // Each of the four saved and history classes is created only when the file lacks it,
            // so a version-1 file that already holds one keeps its existing class and rows. Each
            // is keyed by its text, so one content or caption string can appear only once per
            // class until step 21 drops these keys.
            if (!schema.contains("CommentSaved")) {
                schema.create("CommentSaved")
                        .addField("content", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("saveTime", long.class);
            }
            if (!schema.contains("CommentHistory")) {
                schema.create("CommentHistory")
                        .addField("content", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("saveTime", long.class);
            }
            if (!schema.contains("CaptionHisData")) {
                schema.create("CaptionHisData")
                        .addField("caption", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("saveTime", long.class);
            }
            if (!schema.contains("CaptionSavedData")) {
                schema.create("CaptionSavedData")
                        .addField("caption", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("saveTime", long.class);
            }
            //version 2
            oldVersion++;
        }
        // No block here creates User, so it must already be in a file at version 2; the new
        // AutopostPlan schema has to exist before it can be passed to addRealmObjectField.
        if (oldVersion == 2) {
            final RealmObjectSchema autopostPlanSchema = schema.create("AutopostPlan")
                    .addField("name", String.class)
                    .addField("remainingAutoposts", int.class)
                    .addField("totalAutoposts", int.class);
            schema.get("User")
                    .addRealmObjectField("plan", autopostPlanSchema);
            //version 3
            oldVersion++;
        }
        // extra1 and extra2 added here are removed again in step 19, along with everything stored
        // in them.
        if (oldVersion == 3) {
            schema.get("DDItemBean")
                    .addField("failedReason", String.class)
                    .addField("extra1", String.class)
                    .addField("extra2", String.class);
            //version 4
            oldVersion++;
        }
        // Existing Media2 rows start with null key and cover strings, and existing posts start
        // with editType 0.
        if (oldVersion == 4) {
            schema.get("Media2")
                    .addField("key", String.class)
                    .addField("coverUrl", String.class)
                    .addField("coverKey", String.class);

            schema.get("DDItemBean")
                    .addField("editType", int.class);
            //version 5
            oldVersion++;
        }
        // LocationSimple is keyed by externalId, unlike Location, so at most one saved row exists
        // per external id.
        if (oldVersion == 5) {
            schema.create("LocationSimple")
                    .addField("name", String.class)
                    .addField("address", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("externalId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("saveTime", long.class);
            //version 6
            oldVersion++;
        }
        // isStory is an int while isPostAgain is a boolean; existing posts start with 0 and false
        // respectively.
        if (oldVersion == 6) {
            schema.get("DDItemBean")
                    .addField("isPostAgain", boolean.class)
                    .addField("storyUrl", String.class)
                    .addField("isStory", int.class);
            //version 7
            oldVersion++;
        }
        // AdditionalData is created before DDItemBean's additionalData link that needs its schema.
        if (oldVersion == 7) {
            final RealmObjectSchema additionalDataSchema = schema.create("AdditionalData")
                    .addField("advName", String.class)
                    .addField("advEmail", String.class)
                    .addField("advPaypal", String.class)
                    .addField("advInstagram", String.class)
                    .addField("advKik", String.class)
                    .addField("advSnapchat", String.class)
                    .addField("payment", String.class)
                    .addField("note", String.class)
                    .addField("advNotify", boolean.class);
            // accountPKs is a single String column rather than a list field.
            schema.get("DDItemBean")
                    .addRealmObjectField("additionalData", additionalDataSchema)
                    .addField("accountPKs", String.class);
            //version 8
            oldVersion++;
        }
        // status is added to User, which step 10 removes entirely.
        if (oldVersion == 8) {
            schema.get("User")
                    .addField("status", int.class);
            //version 9
            oldVersion++;
        }
        // PresetTimeItem must exist before PresetTimeBean's timeList can reference it; steps 16,
        // 17, 28 and 37 keep reshaping PresetTimeBean.
        if (oldVersion == 9) {
            final RealmObjectSchema presetTimeItemSchema = schema.create("PresetTimeItem")
                    .addField("time", String.class)
                    .addField("isSelected", boolean.class);
            schema.create("PresetTimeBean")
                    .addField("pk", int.class)
                    .addField("timeZoneId", String.class)
                    .addField("repeat", String.class)
                    .addRealmListField("timeList", presetTimeItemSchema);
            // PresetTimeHistory refers to posts only through plain long values (localId, postId),
            // not through Realm links, and has no primary key.
            schema.create("PresetTimeHistory")
                    .addField("pk", int.class)
                    .addField("postTime", Date.class)
                    .addField("timeZoneId", String.class)
                    .addField("localId", long.class)
                    .addField("postId", long.class);

            // videoCoverPath is removed again in step 19.
            schema.get("DDItemBean")
                    .addField("videoCoverPath", String.class);
            //version 10
            oldVersion++;
        }
        // User is removed first, and it is the only class given a link to AutopostPlan in these
        // steps, so by the time AutopostPlan is removed no class shown here points at it.
        if (oldVersion == 10) {
            schema.remove("User");
            schema.remove("AutopostPlan");
            schema.get("DDItemBean")
                    .addField("sendPublishers", String.class);
            //version 11
            oldVersion++;
        }
        // Setting is not created by any block here, so it comes from the file's original schema.
        if (oldVersion == 11) {
            schema.remove("Setting");
            //version 12
            oldVersion++;
        }
        // TagProduct stores its position as float x and y, unlike UserTag2's doubles; step 50
        // later replaces its inline product fields with a Product link.
        if (oldVersion == 12) {
            final RealmObjectSchema tagProduct = schema.create("TagProduct")
                    .addField("productId", String.class)
                    .addField("imageUrl", String.class)
                    .addField("name", String.class)
                    .addField("price", String.class)
                    .addField("oldPrice", String.class)
                    .addField("x", float.class)
                    .addField("y", float.class);
            schema.get("Media2").addRealmListField("products", tagProduct);
            //version 13
            oldVersion++;
        }
        // The sticker classes share x, y, width, height and rotation and differ only in their last
        // field; both must exist before Media2's list fields can reference them.
        if (oldVersion == 13) {
            final RealmObjectSchema storyMentionSchema = schema.create("StoryMention")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("userId", String.class);
            final RealmObjectSchema storyHashtagSchema = schema.create("StoryHashtag")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("tagName", String.class);
            final RealmObjectSchema mediaSchema = schema.get("Media2");
            mediaSchema.addRealmListField("storyMentions", storyMentionSchema)
                    .addRealmListField("storyHashtags", storyHashtagSchema);

            //version 14
            oldVersion++;
        }
        // SelectSendInsHistory holds only a ddItemBeanId long, with no primary key and no Realm
        // link to DDItemBean.
        if (oldVersion == 14) {
            schema.create("SelectSendInsHistory")
                    .addField("ddItemBeanId", long.class);
            //version 15
            oldVersion++;
        }
        // StoryLocation holds an externalId string rather than a link to the Location class.
        if (oldVersion == 15) {
            final RealmObjectSchema storyLocationSchema = schema.create("StoryLocation")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("externalId", String.class);
            final RealmObjectSchema mediaSchema = schema.get("Media2");
            mediaSchema.addRealmListField("storyLocations", storyLocationSchema);

            // LocationHistory repeats LocationSimple's fields and its externalId key as a separate
            // class, so the two sets of rows are stored independently.
            schema.create("LocationHistory")
                    .addField("name", String.class)
                    .addField("address", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("externalId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("saveTime", long.class);
            //version 16
            oldVersion++;
        }
        // CustomRepeatBean is linked as one optional object from PresetTimeBean; step 37 removes
        // that link again and swaps in a list of CustomFrequencyBean.
        if (oldVersion == 16) {
            //自定义时间
            final RealmObjectSchema customRepeatBean = schema.create("CustomRepeatBean")
                    .addField("frequencyType", int.class)
                    .addField("dayCount", int.class)
                    .addField("weekCount", int.class)
                    .addField("str_weekRepeatDays", String.class)
                    .addField("monthRepeatMode", int.class)
                    .addField("str_monthDays", String.class)
                    .addField("wheelIndex1", int.class)
                    .addField("wheelIndex2", int.class);
            final RealmObjectSchema presetTimeBean = schema.get("PresetTimeBean");
            presetTimeBean.addRealmObjectField("customRepeat", customRepeatBean);
            //version 17
            oldVersion++;
        }
        // The story flags added here are converted into pageType by step 28; Account, like
        // Setting, is removed without any block having created it.
        if (oldVersion == 17) {
            schema.get("PresetTimeBean")
                    .addField("story", boolean.class);
            schema.get("PresetTimeHistory")
                    .addField("story", boolean.class);
            schema.remove("Account");
            //version 18
            oldVersion++;
        }
        // Existing UserTag2 rows keep null profileURL and fullName and start with verified false.
        if (oldVersion == 18) {
            schema.get("UserTag2")
                    .addField("profileURL", String.class)
                    .addField("fullName", String.class)
                    .addField("verified", boolean.class);
            //version 19
            oldVersion++;
        }
        // Removing these fields discards their stored values on every existing DDItemBean.
        if (oldVersion == 19) {
            schema.get("DDItemBean")
                    .removeField("extra1")
                    .removeField("extra2")
                    .removeField("videoCoverPath");
            //version 20
            oldVersion++;
        }
        // publisherId is added to the saved caption and comment classes while their text primary
        // keys still stand; step 21 then drops those keys.
        if (oldVersion == 20) {
            schema.get("CaptionSavedData")
                    .addField("publisherId", int.class);
            schema.get("CommentSaved")
                    .addField("publisherId", int.class);
            // UserDefaultCC starts with a long id key, which step 21 removes, and its isCaption
            // flag becomes the int type field in step 36.
            schema.create("UserDefaultCC")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("publisherId", int.class)
                    .addField("isCaption", boolean.class)
                    .addField("content", String.class)
                    .addField("isSelected", boolean.class);
            // ApplyOnConfigBean keys on a String id, so each distinct id maps to exactly one row.
            schema.create("ApplyOnConfigBean")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("publisherId", int.class)
                    .addField("isCaption", boolean.class)
                    .addField("singlePostOn", boolean.class)
                    .addField("ddOn", boolean.class)
                    .addField("searchRepostOn", boolean.class)
                    .addField("bulkScheduleOn", boolean.class);
            //version 21
            oldVersion++;
        }
        // Dropping the primary keys on the caption and comment classes lets identical text occupy
        // several rows, for instance the same caption under two publisherId values; serverId is
        // added afterwards and is 0 on every existing row.
        if (oldVersion == 21) {
            schema.get("CaptionSavedData")
                    .removePrimaryKey()
                    .addField("serverId", int.class);
            schema.get("CommentSaved")
                    .removePrimaryKey()
                    .addField("serverId", int.class);
            schema.get("CaptionHisData")
                    .removePrimaryKey()
                    .addField("publisherId", int.class)
                    .addField("serverId", int.class);
            schema.get("CommentHistory")
                    .removePrimaryKey()
                    .addField("publisherId", int.class)
                    .addField("serverId", int.class);

            // id was UserDefaultCC's primary key field, so after this step the class has neither
            // that field nor its stored values, while serverId starts at 0.
            schema.get("UserDefaultCC")
                    .addField("serverId", int.class)
                    .removeField("id");
            schema.get("DDItemBean")
                    .addField("isGridCrop", boolean.class);
            //version 22
            oldVersion++;
        }
        if (oldVersion == 22) {
            schema.get("DDItemBean")
                    .addField("isBlank", boolean.class);
            //version 23
            oldVersion++;
        }
        // DraftBean holds a list of DDItemBean, so that schema is fetched first and passed to
        // addRealmListField; its own id is the primary key.
        if (oldVersion == 23) {
            final RealmObjectSchema ddItemBeanSchema = schema.get("DDItemBean");
            schema.create("DraftBean")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("publisherId", int.class)
                    .addField("sendPublishers", String.class)
                    .addRealmListField("ddItems", ddItemBeanSchema)
                    .addField("type", int.class)
                    .addField("defaultTimeOn", boolean.class)
                    .addField("bulkTimeOn", boolean.class)
                    .addField("timeZoneId", String.class)
                    .addField("intervalMinutes", int.class)
                    .addField("deleteTimeMinutesLater", int.class)
                    .addField("defaultCaptionOn", boolean.class)
                    .addField("defaultCommentOn", boolean.class)
                    .addField("storyURL", String.class);
            //version 24
            oldVersion++;
        }
        // TagSuggest is keyed on name, not on its id field, so two suggestions with the same name
        // cannot coexist; medias is held as one String.
        if (oldVersion == 24) {
            schema.create("TagSuggest")
                    .addField("id", String.class)
                    .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("medias", String.class)
                    .addField("saveTime", long.class);
            schema.create("TagSuggestCombined")
                    .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("saveTime", long.class);
            //version 25
            oldVersion++;
        }
        // Existing drafts start with defaultTagPeopleOn false.
        if (oldVersion == 25) {
            schema.get("DraftBean")
                    .addField("defaultTagPeopleOn", boolean.class);
            //version 26
            oldVersion++;
        }
        // Per-target caption and comment variants are added as separate String columns on
        // DDItemBean, a pattern repeated in steps 34, 45, 48, 51, 52 and 54; existing posts start
        // with null in each.
        if (oldVersion == 26) {
            schema.get("DDItemBean")
                    .addField("captionFb", String.class)
                    .addField("firstCommentFb", String.class);
            //version 27
            oldVersion++;
        }
        // duration is an int on Media2, 0 on existing rows.
        if (oldVersion == 27) {
            schema.get("DDItemBean")
                    .addField("title", String.class)
                    .addField("isIGTV", boolean.class);
            schema.get("Media2")
                    .addField("duration", int.class);
            //version 28
            oldVersion++;
        }
        // Order within the chain matters: pageType must exist before transform writes it, and
        // story must still exist while transform reads it, so removeField comes last. transform
        // visits every existing row, so story true becomes pageType 1 and false becomes 0.
        if (oldVersion == 28) {
            schema.get("PresetTimeBean")
                    .addField("pageType", int.class)
                    .transform(obj -> obj.set("pageType", obj.getBoolean("story") ? 1 : 0))
                    .removeField("story");
            // The same conversion runs for history rows, so a stored entry with story false ends
            // with pageType 0.
            schema.get("PresetTimeHistory")
                    .addField("pageType", int.class)
                    .transform(obj -> obj.set("pageType", obj.getBoolean("story") ? 1 : 0))
                    .removeField("story");
            // Existing Media2 rows start unmuted; MutedVideoPath has no primary key, so the same
            // path may be stored in more than one row.
            schema.get("Media2")
                    .addField("isMuted", boolean.class);
            schema.create("MutedVideoPath")
                    .addField("createTime", long.class)
                    .addField("path", String.class);
            //version 29
            oldVersion++;
        }
        // Existing posts start with igtvFeedPreview false.
        if (oldVersion == 29) {
            schema.get("DDItemBean")
                    .addField("igtvFeedPreview", boolean.class);
            //version 30
            oldVersion++;
        }
        // The _bak fields sit beside postTime, deleteTime and timeZoneID; hasBakTime starts false
        // on every existing post and the three copies start null.
        if (oldVersion == 30) {
            schema.get("DDItemBean")
                    .addField("hasBakTime", boolean.class)
                    .addField("postTime_bak", Date.class)
                    .addField("deleteTime_bak", Date.class)
                    .addField("timeZoneID_bak", String.class);
            //version 31
            oldVersion++;
        }
        // StoryProduct refers to its product only by the productId string, not by a link to the
        // Product class created in step 50.
        if (oldVersion == 31) {
            final RealmObjectSchema storyProductSchema = schema.create("StoryProduct")
                    .addField("productId", String.class)
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("textPadding", float.class)
                    .addField("mediaRatio", float.class)
                    .addField("sticker_style", String.class)
                    .addField("vibrant_text_color", String.class)
                    .addField("productName", String.class)
                    .addField("merchant_id", String.class);
            schema.get("Media2")
                    .addRealmListField("storyProducts", storyProductSchema);
            // The key of UserSearch moves from its old key to itemId. The old key is dropped
            // first, since a class holds at most one primary key. itemId is filled from id before
            // it becomes the key, so existing rows do not all share a null value; for example, an
            // id of "123" becomes "123_from0". fromType then starts at 0 on every row.
            schema.get("UserSearch")
                    .removePrimaryKey()
                    .addField("itemId", String.class)
                    .transform(object -> object.set("itemId", object.getString("id") + "_from0"))
                    .addPrimaryKey("itemId")
                    .addField("fromType", int.class);
            //version 32
            oldVersion++;
        }
        // PollTally is created first as the element type of StoryPoll's tallies list; StoryPoll
        // and StorySlider become single optional links on Media2, and step 53 removes both links.
        if (oldVersion == 32) {
            final RealmObjectSchema pollTallySchema = schema.create("PollTally")
                    .addField("text", String.class)
                    .addField("count", int.class)
                    .addField("fontSize", float.class);
            final RealmObjectSchema storyPoll = schema.create("StoryPoll")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("question", String.class)
                    .addRealmListField("tallies", pollTallySchema)
                    .addField("mediaRatio", float.class);
            final RealmObjectSchema storySlider = schema.create("StorySlider")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("question", String.class)
                    .addField("emoji", String.class)
                    .addField("text_color", String.class)
                    .addField("background_color", String.class)
                    .addField("mediaRatio", float.class);
            schema.get("Media2")
                    .addRealmObjectField("storyPoll", storyPoll)
                    .addRealmObjectField("storySlider", storySlider);
            //version 33
            oldVersion++;
        }
        // StoryQuestion and StoryCountDown follow the same shape, linked singly from Media2 and
        // removed from it in step 53; end_ts is stored as an int.
        if (oldVersion == 33) {
            final RealmObjectSchema storyQuestion = schema.create("StoryQuestion")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("question", String.class)
                    .addField("profile_pic_url", String.class)
                    .addField("text_color", String.class)
                    .addField("background_color", String.class)
                    .addField("mediaRatio", float.class);
            final RealmObjectSchema storyCountDown = schema.create("StoryCountDown")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("text", String.class)
                    .addField("text_color", String.class)
                    .addField("start_background_color", String.class)
                    .addField("end_background_color", String.class)
                    .addField("digit_color", String.class)
                    .addField("digit_card_color", String.class)
                    .addField("end_ts", int.class)
                    .addField("following_enabled", boolean.class)
                    .addField("mediaRatio", float.class);
            schema.get("Media2")
                    .addRealmObjectField("storyQuestion", storyQuestion)
                    .addRealmObjectField("storyCountDown", storyCountDown);
            //version 34
            oldVersion++;
        }
        // locationTw reuses the Location class from step 1, so DDItemBean now has two independent
        // links into Location.
        if (oldVersion == 34) {
            schema.get("DDItemBean")
                    .addField("captionTw", String.class)
                    .addField("firstCommentTw", String.class)
                    .addRealmObjectField("locationTw", schema.get("Location"));
            //version 35
            oldVersion++;
        }
        // Existing drafts start with defaultLocationOn false.
        if (oldVersion == 35) {
            schema.get("DraftBean")
                    .addField("defaultLocationOn", boolean.class);
            //version 36
            oldVersion++;
        }
        // IGTVTitleData has no primary key, so rows are told apart only by their field values.
        if (oldVersion == 36) {
            schema.create("IGTVTitleData")
                    .addField("serverId", int.class)
                    .addField("saveTime", long.class)
                    .addField("caption", String.class)
                    .addField("type", int.class)
                    .addField("publisherId", int.class);
            // isCaption is converted before it is removed: true becomes type 1 and false becomes
            // type 2, so an existing comment default ends with type 2.
            schema.get("UserDefaultCC")
                    .addField("type", int.class)
                    .transform(obj -> obj.set("type", obj.getBoolean("isCaption") ? 1 : 2))
                    .removeField("isCaption");
            schema.get("ApplyOnConfigBean")
                    .addField("igtvDesOn", boolean.class);
            schema.get("DraftBean")
                    .addField("defaultIGTVTitleOn", boolean.class);
            //version 37
            oldVersion++;
        }
        // CustomFrequencyBean reuses PresetTimeItem as the element of its times list, rather than
        // a new class.
        if (oldVersion == 37) {
            final RealmObjectSchema customFrequencySchema = schema.create("CustomFrequencyBean")
                    .addField("week", int.class)
                    .addRealmListField("times", schema.get("PresetTimeItem"));
            // Removing customRepeat drops each PresetTimeBean's link to its CustomRepeatBean while
            // that class stays in the schema; frequencyType starts at 0 and customFrequency starts
            // as an empty list.
            schema.get("PresetTimeBean")
                    .removeField("customRepeat")
                    .addField("frequencyType", int.class)
                    .addRealmListField("customFrequency", customFrequencySchema);
            //version 38
            oldVersion++;
        }
        // Existing posts start with fromFavoritePost false.
        if (oldVersion == 38) {
            schema.get("DDItemBean")
                    .addField("fromFavoritePost", boolean.class);
            //version 39
            oldVersion++;
        }
        if (oldVersion == 39) {
            schema.get("DDItemBean")
                    .addField("captionSuffix", String.class);
            //version 40
            oldVersion++;
        }
        // sourceType is a String while sourceId is an int, 0 on existing rows.
        if (oldVersion == 40) {
            schema.get("Media2")
                    .addField("sourceType", String.class)
                    .addField("sourceId", int.class);
            schema.get("DDItemBean")
                    .addField("reviewingStatus", int.class);
            //version 41
            oldVersion++;
        }
        if (oldVersion == 41) {
            final RealmObjectSchema storyPostCardSchema = schema.create("StoryPostCard")
                    .addField("x", float.class)
                    .addField("y", float.class)
                    .addField("width", float.class)
                    .addField("height", float.class)
                    .addField("rotation", float.class)
                    .addField("mediaId", String.class);
            schema.get("Media2")
                    .addRealmObjectField("storyPostCard", storyPostCardSchema);
            //version 42
            oldVersion++;
        }
        // storyMedia gives a DDItemBean one Media2 object of its own, separate from its mediaList;
        // storyPostTimeMinutesLater starts at 0.
        if (oldVersion == 42) {
            schema.get("DDItemBean")
                    .addRealmObjectField("storyMedia", schema.get("Media2"))
                    .addField("storyPostTimeMinutesLater", int.class);
            //version 43
            oldVersion++;
        }
        // Each of these two small steps adds one String to Media2, null on existing rows.
        if (oldVersion == 43) {
            schema.get("Media2")
                    .addField("storyCaption", String.class);
            //version 44
            oldVersion++;
        }
        if (oldVersion == 44) {
            schema.get("Media2")
                    .addField("storyLink", String.class);
            //version 45
            oldVersion++;
        }
        if (oldVersion == 45) {
            schema.get("DDItemBean")
                    .addField("captionLk", String.class)
                    .addField("firstCommentLk", String.class)
                    .addField("extraData", String.class);
            //version 46
            oldVersion++;
        }
        // Existing UserSearch rows start with isMonitoring false.
        if (oldVersion == 46) {
            schema.get("UserSearch")
                    .addField("isMonitoring", boolean.class);
            //version 47
            oldVersion++;
        }
        // coverOffset is an int, 0 on existing Media2 rows.
        if (oldVersion == 47) {
            schema.get("Media2")
                    .addField("coverOffset", int.class);
            //version 48
            oldVersion++;
        }
        // boardId and boardName are added to both DDItemBean and DraftBean, as separate columns in
        // each class.
        if (oldVersion == 48) {
            schema.get("DDItemBean")
                    .addField("captionPin", String.class)
                    .addField("firstCommentPin", String.class)
                    .addField("boardId", String.class)
                    .addField("boardName", String.class)
                    .addField("descWebsite", String.class);
            schema.get("DraftBean")
                    .addField("boardId", String.class)
                    .addField("boardName", String.class);
            //version 49
            oldVersion++;
        }
        // DefaultTitleApplyOnBean is keyed on publisherId, allowing at most one row per publisher.
        if (oldVersion == 49) {
            schema.create("DefaultTitleApplyOnBean")
                    .addField("publisherId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("singlePostOn", boolean.class)
                    .addField("bulkScheduleOn", boolean.class);
            //version 50
            oldVersion++;
        }
        // Product must exist before TagProduct's product link can reference it. The four inline
        // fields are removed without a transform, so existing tags start with a null product and
        // their stored name, image and prices are discarded.
        if (oldVersion == 50) {
            final RealmObjectSchema productSchema = schema.create("Product")
                    .addField("id", String.class)
                    .addField("name", String.class)
                    .addField("image_url", String.class)
                    .addField("price", String.class)
                    .addField("sale_price", String.class)
                    .addField("color", String.class)
                    .addField("gender", String.class)
                    .addField("size", String.class)
                    .addField("material", String.class)
                    .addField("pattern", String.class);
            schema.get("TagProduct")
                    .removeField("price")
                    .removeField("oldPrice")
                    .removeField("name")
                    .removeField("imageUrl")
                    .addRealmObjectField("product", productSchema);
            //version 51
            oldVersion++;
        }
        // The step 51 and 52 caption and comment columns are Strings, null on existing posts.
        if (oldVersion == 51) {
            schema.get("DDItemBean")
                    .addField("captionGb", String.class)
                    .addField("captionYt", String.class)
                    .addField("commentYt", String.class);
            //version 52
            oldVersion++;
        }
        if (oldVersion == 52) {
            schema.get("DDItemBean")
                    .addField("captionTk", String.class);
            //version 53
            oldVersion++;
        }
        // Media2 drops its links and lists to the story sticker classes from steps 31 to 44 while
        // those classes stay in the schema; storyMentions, storyHashtags and storyLocations are
        // kept, and audio_name is added in the same step.
        if (oldVersion == 53) {
            schema.get("Media2")
                    .removeField("storyLink")
                    .removeField("storyPostCard")
                    .removeField("storyPoll")
                    .removeField("storySlider")
                    .removeField("storyQuestion")
                    .removeField("storyCountDown")
                    .removeField("storyProducts")
                    .addField("audio_name", String.class);

            //version 54
            oldVersion++;
        }
        // This final step leaves oldVersion at 54, so a block added after it for version 55 is
        // reached only once the counter is advanced here.
        if(oldVersion == 54){
            schema.get("DDItemBean")
                    .addField("captionThreads", String.class)
                    .addField("commentThreads", String.class);
        }
    }
}
