/*
 * Declares Realm accessors for one media record. It holds source and file Strings, an int
 * mediaType, mute and audio fields, cover fields, five to-many RealmLists and a storyCaption
 * String. On a managed object, each setter and each change to these lists must run inside a Realm
 * write transaction.
 */
package io.realm;

import com.evbevik.android.post.bean.StoryHashtag;
import com.evbevik.android.post.bean.StoryLocation;
import com.evbevik.android.post.bean.StoryMention;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag2;

public interface com_evbevik_android_post_bean_Media2RealmProxyInterface {
    public int realmGet$sourceId();
    public void realmSet$sourceId(int value);
    public String realmGet$sourceType();
    public void realmSet$sourceType(String value);
    /**
     * key and coverKey are Strings stored separately from fileUrl and coverUrl, and this interface
     * keeps no link between a key and its URL.
     */
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$fileUrl();
    public void realmSet$fileUrl(String value);
    public int realmGet$mediaType();
    public void realmSet$mediaType(int value);
    public boolean realmGet$isMuted();
    public void realmSet$isMuted(boolean value);
    public String realmGet$audio_name();
    public void realmSet$audio_name(String value);
    /**
     * duration and coverOffset are plain ints, and this interface sets no unit for them.
     */
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$coverUrl();
    public void realmSet$coverUrl(String value);
    public String realmGet$coverKey();
    public void realmSet$coverKey(String value);
    public int realmGet$coverOffset();
    public void realmSet$coverOffset(int value);
    /**
     * userTags and products link UserTag2 and TagProduct objects, and the three story lists below
     * link StoryMention, StoryHashtag and StoryLocation objects.
     */
    public RealmList<UserTag2> realmGet$userTags();
    public void realmSet$userTags(RealmList<UserTag2> value);
    public RealmList<TagProduct> realmGet$products();
    public void realmSet$products(RealmList<TagProduct> value);
    public RealmList<StoryMention> realmGet$storyMentions();
    public void realmSet$storyMentions(RealmList<StoryMention> value);
    public RealmList<StoryHashtag> realmGet$storyHashtags();
    public void realmSet$storyHashtags(RealmList<StoryHashtag> value);
    public RealmList<StoryLocation> realmGet$storyLocations();
    public void realmSet$storyLocations(RealmList<StoryLocation> value);
    public String realmGet$storyCaption();
    public void realmSet$storyCaption(String value);
}
