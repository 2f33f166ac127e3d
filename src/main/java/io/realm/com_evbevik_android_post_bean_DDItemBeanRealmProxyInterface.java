/*
 * Declares the Realm accessors for one item record, with each field exposed as a realmGet$ and
 * realmSet$ pair whose setter takes the type the getter returns. Most fields are single String,
 * int, boolean or Date values. storyMedia, additionalData, locationTw and location are to-one
 * links to other Realm objects, and mediaList is a to-many RealmList of Media2. On a managed
 * object, every setter and every change to mediaList must run inside a Realm write transaction.
 */
package io.realm;

import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media2;

import java.util.Date;

public interface com_evbevik_android_post_bean_DDItemBeanRealmProxyInterface {
    /**
     * id is a primitive long and type a primitive int, so neither can hold null, and id can take
     * values beyond the int range.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$storyUrl();
    public void realmSet$storyUrl(String value);
    public String realmGet$commentYt();
    public void realmSet$commentYt(String value);
    public String realmGet$commentThreads();
    public void realmSet$commentThreads(String value);
    public String realmGet$firstComment();
    public void realmSet$firstComment(String value);
    public String realmGet$firstCommentLk();
    public void realmSet$firstCommentLk(String value);
    public String realmGet$firstCommentFb();
    public void realmSet$firstCommentFb(String value);
    public String realmGet$firstCommentPin();
    public void realmSet$firstCommentPin(String value);
    public String realmGet$firstCommentTw();
    public void realmSet$firstCommentTw(String value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    /**
     * storyMedia is a single link to one Media2 object, declared apart from the Media2 entries in
     * mediaList below.
     */
    public Media2 realmGet$storyMedia();
    public void realmSet$storyMedia(Media2 value);
    public String realmGet$captionYt();
    public void realmSet$captionYt(String value);
    public String realmGet$captionThreads();
    public void realmSet$captionThreads(String value);
    public String realmGet$captionLk();
    public void realmSet$captionLk(String value);
    public String realmGet$captionFb();
    public void realmSet$captionFb(String value);
    public String realmGet$captionSuffix();
    public void realmSet$captionSuffix(String value);
    public String realmGet$captionGb();
    public void realmSet$captionGb(String value);
    public String realmGet$captionPin();
    public void realmSet$captionPin(String value);
    public String realmGet$captionTw();
    public void realmSet$captionTw(String value);
    public String realmGet$captionTk();
    public void realmSet$captionTk(String value);
    public int realmGet$userPK();
    public void realmSet$userPK(int value);
    /**
     * mediaList is a RealmList, Realm's to-many relationship type, so on a managed object it holds
     * links to stored Media2 objects.
     */
    public RealmList<Media2> realmGet$mediaList();
    public void realmSet$mediaList(RealmList<Media2> value);
    /**
     * postTime_bak, timeZoneID_bak and deleteTime_bak have the same types as postTime, timeZoneID
     * and deleteTime further down. hasBakTime is a separate boolean, and nothing in this interface
     * ties it to them.
     */
    public Date realmGet$postTime_bak();
    public void realmSet$postTime_bak(Date value);
    public String realmGet$timeZoneID_bak();
    public void realmSet$timeZoneID_bak(String value);
    public boolean realmGet$hasBakTime();
    public void realmSet$hasBakTime(boolean value);
    /**
     * postTime is a java.util.Date, which holds an instant with no zone, so the zone is kept in
     * the separate timeZoneID String.
     */
    public Date realmGet$postTime();
    public void realmSet$postTime(Date value);
    public String realmGet$timeZoneID();
    public void realmSet$timeZoneID(String value);
    /**
     * additionalData is a to-one link to another Realm object, while extraData below is only a
     * plain String.
     */
    public AdditionalData realmGet$additionalData();
    public void realmSet$additionalData(AdditionalData value);
    public String realmGet$extraData();
    public void realmSet$extraData(String value);
    /**
     * isStory is an int rather than a boolean like isGridCrop or isIGTV, so it can hold more than
     * two values.
     */
    public int realmGet$isStory();
    public void realmSet$isStory(int value);
    public boolean realmGet$isGridCrop();
    public void realmSet$isGridCrop(boolean value);
    public boolean realmGet$fromFavoritePost();
    public void realmSet$fromFavoritePost(boolean value);
    public String realmGet$boardId();
    public void realmSet$boardId(String value);
    public String realmGet$boardName();
    public void realmSet$boardName(String value);
    public boolean realmGet$isPostAgain();
    public void realmSet$isPostAgain(boolean value);
    public int realmGet$uploadStatus();
    public void realmSet$uploadStatus(int value);
    public int realmGet$reviewingStatus();
    public void realmSet$reviewingStatus(int value);
    public String realmGet$failedReason();
    public void realmSet$failedReason(String value);
    /**
     * userPK above is one int, whereas accountPKs and sendPublishers are single Strings whose
     * format this interface does not set.
     */
    public String realmGet$accountPKs();
    public void realmSet$accountPKs(String value);
    public String realmGet$sendPublishers();
    public void realmSet$sendPublishers(String value);
    public Date realmGet$deleteTime_bak();
    public void realmSet$deleteTime_bak(Date value);
    public Date realmGet$deleteTime();
    public void realmSet$deleteTime(Date value);
    /**
     * storyPostTimeMinutesLater is a plain int, and no accessor here relates it to postTime or
     * deleteTime.
     */
    public int realmGet$storyPostTimeMinutesLater();
    public void realmSet$storyPostTimeMinutesLater(int value);
    public int realmGet$editType();
    public void realmSet$editType(int value);
    public boolean realmGet$isBlank();
    public void realmSet$isBlank(boolean value);
    public boolean realmGet$isIGTV();
    public void realmSet$isIGTV(boolean value);
    public boolean realmGet$igtvFeedPreview();
    public void realmSet$igtvFeedPreview(boolean value);
    /**
     * locationTw and location are two separate to-one links of the same Location type.
     */
    public Location realmGet$locationTw();
    public void realmSet$locationTw(Location value);
    public Location realmGet$location();
    public void realmSet$location(Location value);
    public String realmGet$descWebsite();
    public void realmSet$descWebsite(String value);
}
