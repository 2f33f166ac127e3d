/*
 * Declares Realm accessors for a draft record. It has int and long identifiers, board and story
 * Strings, a to-many RealmList of DDItemBean items, several boolean switches and two minute
 * counts.
 */
package io.realm;

import com.evbevik.android.post.bean.DDItemBean;

public interface com_evbevik_android_post_bean_DraftBeanRealmProxyInterface {
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$boardId();
    public void realmSet$boardId(String value);
    public String realmGet$boardName();
    public void realmSet$boardName(String value);
    /**
     * storyURL is spelled differently from storyUrl in the DDItemBean accessors, and Realm matches
     * field names exactly.
     */
    public String realmGet$storyURL();
    public void realmSet$storyURL(String value);
    /**
     * On a managed draft, adding to or removing from ddItems, like calling any setter, must happen
     * inside a Realm write transaction.
     */
    public RealmList<DDItemBean> realmGet$ddItems();
    public void realmSet$ddItems(RealmList<DDItemBean> value);
    public String realmGet$sendPublishers();
    public void realmSet$sendPublishers(String value);
    public int realmGet$deleteTimeMinutesLater();
    public void realmSet$deleteTimeMinutesLater(int value);
    public String realmGet$timeZoneId();
    public void realmSet$timeZoneId(String value);
    public boolean realmGet$defaultTagPeopleOn();
    public void realmSet$defaultTagPeopleOn(boolean value);
    public boolean realmGet$defaultLocationOn();
    public void realmSet$defaultLocationOn(boolean value);
    public boolean realmGet$defaultCaptionOn();
    public void realmSet$defaultCaptionOn(boolean value);
    public boolean realmGet$defaultIGTVTitleOn();
    public void realmSet$defaultIGTVTitleOn(boolean value);
    public boolean realmGet$defaultCommentOn();
    public void realmSet$defaultCommentOn(boolean value);
    public boolean realmGet$bulkTimeOn();
    public void realmSet$bulkTimeOn(boolean value);
    public boolean realmGet$defaultTimeOn();
    public void realmSet$defaultTimeOn(boolean value);
    /**
     * intervalMinutes and deleteTimeMinutesLater are plain ints, and this interface sets no range
     * on them.
     */
    public int realmGet$intervalMinutes();
    public void realmSet$intervalMinutes(int value);
}
