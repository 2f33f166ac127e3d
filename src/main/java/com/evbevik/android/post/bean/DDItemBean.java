/*
 * A persisted post record: captions and first comments per network, schedule and delete times,
 * target accounts, media and a JSON-encoded extras string, with derived helpers on top. Screens
 * read captionShow, getTimeShow and outsideMediaType for display, while the tooMany*, has* and
 * *Overflow checks test caption, hashtag and tag counts against limits before sending. flat turns
 * one edited item into one copy per target account, choosing each copy's caption, comment and
 * location by the account's network code. The static orderByIds list is shared by every instance
 * and steers compareTo; bakTimeData must run before restoreTimeData for the restore to change
 * anything.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Nonnull;

/**
 * Stored as a Realm object keyed by id; the realmGet$/realmSet$ methods below read and write the
 * same fields the public getters and setters use.
 */
public class DDItemBean extends RealmObject implements Comparable<DDItemBean>, io.realm.com_evbevik_android_post_bean_DDItemBeanRealmProxyInterface {
    /**
     * Static and not persisted, so one list shared by all instances; compareTo consults it only
     * for pairs that both lack a post time.
     */
    @Ignore public static List<Long> orderByIds;

    @Ignore public int index;
    @Ignore public int pkIndex;
    @Ignore public int repeatIndex;

    /**
     * Values for the type field; compareTo and isTypeLocal/isTypeSchedulePost compare against
     * them.
     */
    @Ignore public static final int TYPE_LOCAL = 1;
    @Ignore public static final int TYPE_SCHEDULE_POST = 2;
    @Ignore public static final int TYPE_INSTAGRAM = 3;
    @PrimaryKey
    private long id;
    private String caption;
    private String captionSuffix;
    private Location location;
    private Date postTime;
    private Date deleteTime;
    private String timeZoneID;
    private String firstComment;
    private String captionFb;
    private String firstCommentFb;
    private String captionTw;
    private String firstCommentTw;
    private Location locationTw;
    private String captionLk;
    private String captionPin;
    private String captionGb;
    private String captionTk;
    private String captionYt;
    private String commentYt;
    private String firstCommentPin;
    private String firstCommentLk;
    private String captionThreads;
    private String commentThreads;
    private int userPK;
    /**
     * Comma separated account PKs, for example "3,7"; getAccountPKs parses it and setAccountPKs
     * builds it.
     */
    private String accountPKs; // target accounts
    private AdditionalData additionalData;
    private RealmList<Media2> mediaList;
    private int type; // local, schedule post, instagram
    private int uploadStatus;
    private boolean isPostAgain;
    private int editType;
    private String sendPublishers;
    private boolean isBlank;
    private String title;
    /**
     * When true, the three *_bak fields hold the snapshot taken by bakTimeData.
     */
    private boolean hasBakTime;
    private Date postTime_bak;
    private Date deleteTime_bak;
    private String timeZoneID_bak;
    private String storyUrl;
    /**
     * Kept as an int rather than a boolean; isStory treats only 1 as true.
     */
    private int isStory;
    private boolean igtvFeedPreview;
    private boolean fromFavoritePost;
    private boolean isIGTV;

    /**
     * Public and read directly by callers, but still persisted through
     * realmGet$failedReason/realmSet$failedReason.
     */
    public String failedReason;
    private int reviewingStatus;
    private Media2 storyMedia;
    private int storyPostTimeMinutesLater;
    private String extraData;

    private String boardId;
    private String boardName;
    private String descWebsite;

    /**
     * Flags for selecting uploading items, failed items or both.
     */
    public static final int FLAG_ONLY_UPLOADING = 1;
    public static final int FLAG_ONLY_FAILED = 2;
    public static final int FLAG_BOTH = 3;

    /**
     * Values for uploadStatus; STATUS_UPLOAD_FAILED and STATUS_DRAFT sit beside the confirm and
     * success states.
     */
    public static final int STATUS_NOT_CONFIRMED = 0;
    public static final int STATUS_CONFIRMED = 1;

    public static final int STATUS_UPLOAD_SUCCESS = 2;

    public static final int STATUS_UPLOAD_FAILED = 3;

    public static final int STATUS_DRAFT = 4;

    public DDItemBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaptionSuffix() {
        return captionSuffix;
    }

    public void setCaptionSuffix(String captionSuffix) {
        this.captionSuffix = captionSuffix;
    }

    public void appendCaption(String descWebsite, boolean isPrev, String symbolSplitText) {
        // A null descWebsite leaves the caption untouched.
        if (descWebsite == null) return;
        // A null, empty or whitespace-only caption is replaced outright, with no separator added.
        if (caption == null || caption.trim().equals("")) {
            caption = descWebsite;
        } else {
            // symbolSplitText must not be null here, since endsWith is called on it. Example:
            // caption "Hi", descWebsite "site", separator " | ": isPrev true gives "site | Hi",
            // isPrev false gives "Hi | site".
            if (isPrev) {
                // The separator is skipped when the text placed first already ends with it, so it
                // never appears twice at the join.
                String use = descWebsite.endsWith(symbolSplitText) ? "" : symbolSplitText;
                caption = descWebsite + use + caption;
            } else {
                String use = caption.endsWith(symbolSplitText) ? "" : symbolSplitText;
                caption = caption + use + descWebsite;
            }
        }
    }

    public String captionShow(Context context) {
        // TextUtils.isEmpty is true for null and "", so both show the placeholder; whitespace-only
        // captions are returned as they are.
        if (TextUtils.isEmpty(getCaption())) {
            return context.getResources().getString(R.string.text_no_caption);
        } else {
            return getCaption();
        }
    }

    public String titleShow(Context context) {
        if (TextUtils.isEmpty(getTitle())) {
            return context.getResources().getString(R.string.no_title);
        } else {
            return getTitle();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public void setTimeZoneID(String timeZoneID) {
        this.timeZoneID = timeZoneID;
    }

    public String getFirstComment() {
        return firstComment;
    }

    public void setFirstComment(String firstComment) {
        this.firstComment = firstComment;
    }

    public String getCaptionFb() {
        return captionFb;
    }

    public void setCaptionFb(String captionFb) {
        this.captionFb = captionFb;
    }

    public String getFirstCommentFb() {
        return firstCommentFb;
    }

    public void setFirstCommentFb(String firstCommentFb) {
        this.firstCommentFb = firstCommentFb;
    }

    public String getCaptionTw() {
        return captionTw;
    }

    public void setCaptionTw(String captionTw) {
        this.captionTw = captionTw;
    }

    public String getFirstCommentTw() {
        return firstCommentTw;
    }

    public void setFirstCommentTw(String firstCommentTw) {
        this.firstCommentTw = firstCommentTw;
    }

    public void setLocationTw(Location locationTw) {
        this.locationTw = locationTw;
    }

    public Location getLocationTw() {
        return locationTw;
    }

    public String getCaptionLk() {
        return captionLk;
    }

    public String getCaptionPin() {
        return captionPin;
    }

    public String getCaptionGb() {
        return captionGb;
    }

    public void setCaptionGb(String captionGb) {
        this.captionGb = captionGb;
    }

    public void setCaptionThreads(String caption) {
        captionThreads = caption;
    }

    public String getCaptionThreads() {
        return captionThreads;
    }

    public String getCaptionTk() {
        return captionTk;
    }
    public void setCaptionTk(String captionTk) {
        this.captionTk = captionTk;
    }
    public String getCaptionYt() {
        return captionYt;
    }
    public void setCaptionYt(String captionYt) {
        this.captionYt = captionYt;
    }

    public String getCommentYt() {
        return commentYt;
    }
    public void setCommentYt(String commentYt) {
        this.commentYt = commentYt;
    }

    public String getFirstCommentPin() {
        return firstCommentPin;
    }

    public void setCaptionLk(String captionLk) {
        this.captionLk = captionLk;
    }

    public void setCaptionPin(String descPin) {
        this.captionPin = descPin;
    }

    public String getFirstCommentLk() {
        return firstCommentLk;
    }

    public void setFirstCommentLk(String firstCommentLk) {
        this.firstCommentLk = firstCommentLk;
    }


    public void setFirstCommentThreads(String comment) {
        this.commentThreads = comment;
    }
    public String getCommentThreads() {
        return commentThreads;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getDescWebsite() {
        return descWebsite;
    }

    public void setDescWebsite(String descWebsite) {
        this.descWebsite = descWebsite;
    }

    // extraData holds a PostExtraData object serialized as JSON
    private String getExtraData() {
        // Raw JSON string; callers outside the class go through getExtraDataObj/setExtraDataObj
        // instead.
        return extraData;
    }

    private void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public PostExtraData getExtraDataObj() {
        // Each call parses the JSON again and returns a new object, so changes to it are lost
        // unless passed back through setExtraDataObj.
        String oldJson = getExtraData();
        if (oldJson == null) {
            return null;
        }
        return SU.jsonToObject(oldJson, PostExtraData.class);
    }

    public void setExtraDataObj(PostExtraData obj) {
        String json = null;
        if (obj != null) {
            // A null object stores null, which getExtraDataObj then returns as null rather than
            // parsing.
            json = SU.objToJson(obj);
        }
        setExtraData(json);
    }

    // 添加或移除功能标记, 没有就自动创建
    public void extraData_setUseFeature(String flag, boolean yes) {
        // Read, modify, write back: the extras are parsed, the feature list is changed, and the
        // whole object is serialized again.
        PostExtraData extra = getExtraDataObj();
        if (extra == null) {
            if (yes) {
                extra = new PostExtraData();
            } else {
                // Removing a flag when no extras exist is a no-op and does not create an empty
                // object.
                return;
            }
        }
        if (extra.features == null) {
            extra.features = new ArrayList<>();
        }
        if (yes) {
            // Checked with contains so adding the same flag twice keeps a single entry.
            if (!extra.features.contains(flag)) {
                extra.features.add(flag);
            }
        } else {
            extra.features.remove(flag);
        }
        setExtraDataObj(extra);
    }

    public RealmList<Media2> getMediaList() {
        return mediaList;
    }

    public void setMediaList(RealmList<Media2> mediaList) {
        this.mediaList = mediaList;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUserPK() {
        return userPK;
    }

    public void setUserPK(int userPK) {
        this.userPK = userPK;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public boolean isStory() {
        // Any stored value other than 1, including 0 and values written through realmSet$isStory,
        // reads as not a story.
        return isStory == 1;
    }

    public void setIsStory(boolean isStory) {
        this.isStory = isStory ? 1 : 0;
    }

    public boolean isIgtvFeedPreview() {
        return igtvFeedPreview;
    }

    public void setIgtvFeedPreview(boolean igtvFeedPreview) {
        this.igtvFeedPreview = igtvFeedPreview;
    }

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(AdditionalData additionalData) {
        this.additionalData = additionalData;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIGTV() {
        return isIGTV;
    }

    public void setIGTV(boolean IGTV) {
        isIGTV = IGTV;
    }

    public boolean isFromFavoritePost() {
        return fromFavoritePost;
    }

    public void setFromFavoritePost(boolean fromFavoritePost) {
        this.fromFavoritePost = fromFavoritePost;
    }


    public int getReviewingStatus() {
        return reviewingStatus;
    }

    public void setReviewingStatus(int reviewingStatus) {
        this.reviewingStatus = reviewingStatus;
    }

    public Media2 getStoryMedia() {
        return storyMedia;
    }

    public int getStoryPostTimeMinutesLater() {
        return storyPostTimeMinutesLater;
    }

    public void setStoryMedia(Media2 storyMedia) {
        this.storyMedia = storyMedia;
    }

    public void setStoryPostTimeMinutesLater(int storyPostTimeMinutesLater) {
        this.storyPostTimeMinutesLater = storyPostTimeMinutesLater;
    }

    // Falls back to userPK when no target accounts are stored
    @Nonnull
    public int[] getAccountPKs() {
        // Example: stored "3,7" gives {3, 7}; null or "" gives {userPK}. Parts are parsed with
        // Integer.parseInt, so a non-numeric part throws NumberFormatException.
        if (TextUtils.isEmpty(accountPKs)) {
            return new int[] {userPK};
        } else {
            String[] array_str = accountPKs.split(",");
            int[] array_int = new int[array_str.length];
            for (int i = 0; i < array_str.length; i++) {
                array_int[i] = Integer.parseInt(array_str[i]);
            }
            return array_int;
        }
    }

    // Stored as a comma separated list
    public void setAccountPKs(@Nonnull int[] accountPKs) {
        // Example: {3, 7} builds "3,7," and the trailing comma is cut to "3,7". An empty array
        // stores "", which makes getAccountPKs fall back to userPK.
        StringBuilder data = new StringBuilder();

        for (int target : accountPKs) {
            data.append(target);
            data.append(",");
        }
        // On an empty array the builder is empty and an empty string is stored.
        this.accountPKs = data.length() == 0 ? "" : data.toString().substring(0, data.length() - 1);
    }

    //----------------------------------------------------------------------------------------

    public String getTimeShow() {
        // Both times are formatted in the item's own zone; TimeZone.getTimeZone returns GMT for an
        // ID it does not recognise.
        TimeZone timeZone = TimeZone.getTimeZone(this.timeZoneID);
        String time1 = DateUtils.convert10(postTime, timeZone);
        if (deleteTime == null) {
            return time1;
        } else {
            String time2 = DateUtils.convert10(deleteTime, timeZone);
            // With a delete time the result is the post time, SU.postTimeArrowChar() and the
            // delete time.
            String result = time1 + SU.postTimeArrowChar() + time2;
            String day1 = DateUtils.convertDateToString7(postTime, timeZone);
            String day2 = DateUtils.convertDateToString7(deleteTime, timeZone);
            // The delete day is appended only when the two times fall on different calendar days
            // in that zone.
            if (!day1.equals(day2)) {
                result = result + ", " + day2;
            }
            return result;
        }
    }

    public boolean isTimePassed() {
        // A missing post time counts as not passed.
        return (postTime != null && postTime.getTime() < System.currentTimeMillis());
    }

    /**
     * Orders TYPE_INSTAGRAM items after all others and the newest id first among them. Other items
     * without a post time come before those with one, dated items run from latest to earliest, and
     * undated pairs follow orderByIds, then newest id.
     */
    @Override
    public int compareTo(DDItemBean o) {
        // Instagram items always sort after the others
        if (type == TYPE_INSTAGRAM && o.getType() != TYPE_INSTAGRAM) {
            return 1;
        } else if (type != TYPE_INSTAGRAM && o.getType() == TYPE_INSTAGRAM) {
            return -1;
        } else if (type == TYPE_INSTAGRAM) {
            // newer id first
            return id > o.getId() ? -1 : 1;
        } else {
            // items without a post time sort first
            if (postTime != null && o.getPostTime() == null) {
                return 1;
            } else if (postTime == null && o.getPostTime() != null) {
                return -1;
            } else if (postTime != null) {
                // 都有时间, later time first
                return -(postTime.compareTo(o.getPostTime()));
            } else {
                // Example: orderByIds [5, 9]: id 9 against id 5 gives 1 - 0 = 1, so 9 sorts after
                // 5. An id missing from the list gets index -1 and sorts before any id in the
                // list.
                if (orderByIds != null) {
                    int i1 = orderByIds.indexOf(id);
                    int i2 = orderByIds.indexOf(o.getId());
                    if (i1 != i2) {
                        // Equal indexes, including both ids missing from the list, fall through to
                        // the id comparison.
                        return i1 - i2;
                    }
                }
                // neither has a post time, newer id first
                return id > o.getId() ? -1 : 1;
            }
        }
    }

    // ----------------------------------------------------------------------------------------

    public String outsideFileUrl() {
        // Only the first media's URL is used, and getMediaList() must not be null here.
        if (getMediaList().size() > 0) {
            return getMediaList().get(0).getFileUrl();
        }
        return null;
    }

    public String outsideCoverUrl() {
        if (getMediaList().size() > 0) {
            return getMediaList().get(0).getCoverUrl();
        }
        return null;
    }

    public int outsideMediaType() {
        // Checks run in priority order: IGTV wins over story, story over an empty media list, and
        // an empty list over a count-based type.
        if (isIGTV()) return 222; // IGTV
        if (isStory()) return 3; // story
        if (Utility.isEmpty(getMediaList())) {
            // no media
            return 90;
        }
        if (getMediaList().size() > 1) {
            return 8; // album
        } else if (getMediaList().size() == 1) {
            // A single media item reports its own media type; more than one is reported as album
            // (8).
            return getMediaList().get(0).getMediaType();
        }

        return 1; // photo
    }

    public boolean showVideoPlay() {
        int type = outsideMediaType();
        // Stories show the play icon only when their first media is a video (type 2).
        switch (type) {
            case 2: // video
            case 222: // IGTV
                return true;
            case 3: // story
                if (Utility.isEmpty(getMediaList())) return false;
                Media2 media = getMediaList().get(0);
                return media.getMediaType() == 2;
        }
        return false;
    }

    public static boolean hasLocalExpired(@Nonnull List<DDItemBean> items) {
        // True as soon as any TYPE_LOCAL item has a post time in the past; an empty list returns
        // false.
        for (DDItemBean item : items) {
            if (item.isTypeLocal()) {
                if (item.isTimePassed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasMedia() {
        return Utility.notEmpty(getMediaList());
    }

    public boolean hasProduct() {
        // hasProduct and the has* methods below return false without media and otherwise true if
        // any media has a non-empty list of that kind.
        if (!hasMedia()) return false;
        for (Media2 m : getMediaList()) {
            if (Utility.notEmpty(m.getProducts())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTag() {
        if (!hasMedia()) return false;
        for (Media2 media : getMediaList()) {
            if (Utility.notEmpty(media.getUserTags())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStoryMention() {
        if (!hasMedia()) return false;
        for (Media2 media : getMediaList()) {
            if (Utility.notEmpty(media.storyMentions)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStoryHashtag() {
        if (!hasMedia()) return false;
        for (Media2 media : getMediaList()) {
            if (Utility.notEmpty(media.storyHashtags)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStoryLocation() {
        if (!hasMedia()) return false;
        for (Media2 media : getMediaList()) {
            if (Utility.notEmpty(media.storyLocations)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHashtagOverflow() {
        // The hashtags of caption and first comment are added together; only a total above
        // BuildConfig.HASH_KEY_NUM counts as overflow.
        int countHash = SU.calculateHashCount(getCaption()) + SU.calculateHashCount(getFirstComment());
        return countHash > BuildConfig.HASH_KEY_NUM;
    }

    public boolean isTwitterOverflow4Bulk() {
        // Counted with SU.getCharCountForTwitter, so the 280 limit applies to that count rather
        // than String.length.
        int countChar = SU.getCharCountForTwitter(getCaption());
        return countChar > 280;
    }

    //------------------------------------------------------------------------------------------

    /**
     * Splits the item into one copy per target account, picking the caption,
     * first comment and location that belong to each account's network.
     */
    @Nonnull
    public static List<DDItemBean> flat(DDItemBean source, boolean isCommon, int select_network) {
        // Example: accounts {11, 22} give two items with userPK 11 and 22, each with accountPKs
        // cleared and sendPublishers set to the full list built from {11, 22}.
        List<DDItemBean> result = new ArrayList<>();

        int network;

        int[] accountPKs = source.getAccountPKs();

        // Built once from all accounts, so every copy records the same complete target list.
        String data = SU.intArr2String(accountPKs);

        for (int accountPK : accountPKs) {
            DDItemBean item = new DDItemBean();
            // Ids come from the clock; the 3 ms sleep at the end of each loop keeps the copies'
            // ids apart.
            item.setId(System.currentTimeMillis());
            item.setTitle(source.getTitle());
            item.setIgtvFeedPreview(source.isIgtvFeedPreview());
            item.setMediaList(source.getMediaList());
            item.setPostTime(source.getPostTime());
            item.setDeleteTime(source.getDeleteTime());
            item.setTimeZoneID(source.getTimeZoneID());
            // The raw JSON string is carried over, so each copy gets the same extras without
            // reparsing.
            item.setExtraData(source.getExtraData());
            item.setBoardId(source.getBoardId());
            item.setBoardName(source.getBoardName());
            item.setDescWebsite(source.getDescWebsite());
            // The network code of each account chooses which caption fields the copy receives.
            network = AccountHelper.getSocialNetwork(accountPK);
            // With isCommon, or for network code 1, every account gets the shared caption and
            // first comment.
            if (isCommon || network == 1) {
                item.setCaption(source.getCaption());

                // The shared location goes only to accounts whose network matches select_network;
                // the rest get none.
                item.setLocation(network == select_network ? source.getLocation() : null);

                item.setFirstComment(source.getFirstComment());
            } else {
                // Network codes not handled below leave the copy's caption and first comment null.
                if (network == 2) {
                    item.setCaption(source.getCaptionFb());
                    item.setFirstComment(source.getFirstCommentFb());
                } else if (network == 4) {
                    item.setCaption(source.getCaptionTw());
                    item.setLocation(source.getLocationTw());
                    item.setFirstComment(source.getFirstCommentTw());
                } else if (network == 7) {
                    item.setCaption(source.getCaptionLk());
                    item.setFirstComment(source.getFirstCommentLk());
                } else if (network == 9) {
                    item.setCaption(source.getCaptionTk());
                } else if (network == 10) {
                    item.setCaption(source.getCaptionGb());
                } else if (network == 12) {
                    item.setCaption(source.getCaptionThreads());
                    item.setFirstComment(source.getCommentThreads());
                }
            }

            // Story media and its minute offset are copied only for network code 1.
            if (network == 1) {
                item.setStoryMedia(source.getStoryMedia());
                item.setStoryPostTimeMinutesLater(source.getStoryPostTimeMinutesLater());
            }

            // Network codes 1, 3 and 12 get no delete time, even when the source has one.
            if (network == 1 || network == 3 || network == 12) {
                item.setDeleteTime(null);
            }

            item.setType(source.getType());
            item.setUploadStatus(source.getUploadStatus());
            item.setEditType(source.getEditType());
            item.setPostAgain(source.isPostAgain());
            item.setStoryUrl(source.getStoryUrl());
            item.setIsStory(source.isStory());
            item.setIGTV(source.isIGTV());
            item.setAdditionalData(source.getAdditionalData());

            // Cleared so getAccountPKs on the copy falls back to userPK, giving exactly one
            // account per copy.
            item.accountPKs = null;
            item.setUserPK(accountPK);
            item.setSendPublishers(data);
            result.add(item);
            SystemClock.sleep(3); // ids come from currentTimeMillis, keep them distinct
        }

        return result;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public boolean isPostAgain() {
        return isPostAgain;
    }

    public void setPostAgain(boolean postAgain) {
        isPostAgain = postAgain;
    }

    public String getSendPublishers() {
        return sendPublishers;
    }

    public void setSendPublishers(String sendPublishers) {
        this.sendPublishers = sendPublishers;
    }

    public boolean isGridCrop() {
        return isGridCrop;
    }

    public void setGridCrop(boolean gridCrop) {
        isGridCrop = gridCrop;
    }

    /**
     * Persisted field whose accessors are the isGridCrop/setGridCrop pair above.
     */
    private boolean isGridCrop;


    public boolean isTypeLocal() {
        return type == TYPE_LOCAL;
    }
    public boolean isTypeSchedulePost() {
        return type == TYPE_SCHEDULE_POST;
    }

    private boolean isHasBakTime() {
        return hasBakTime;
    }

    private Date getPostTime_bak() {
        return postTime_bak;
    }

    private Date getDeleteTime_bak() {
        return deleteTime_bak;
    }

    private String getTimeZoneID_bak() {
        return timeZoneID_bak;
    }

    /**
     * A second call replaces the earlier snapshot.
     */
    public void bakTimeData() {
        hasBakTime = true;
        postTime_bak = getPostTime();
        deleteTime_bak = getDeleteTime();
        timeZoneID_bak = getTimeZoneID();
    }

    public void restoreTimeData() {
        // Without a snapshot this does nothing; with one it restores the three values and then
        // clears the snapshot, so a second call is a no-op.
        if (isHasBakTime()) {
            setPostTime(getPostTime_bak());
            setDeleteTime(getDeleteTime_bak());
            setTimeZoneID(getTimeZoneID_bak());

            clearBakTime();
        }
    }

    public void clearBakTime() {
        hasBakTime = false;
        postTime_bak = null;
        deleteTime_bak = null;
        timeZoneID_bak = null;
    }

    public boolean hasVideo() {
        // Unlike the has* checks, this iterates getMediaList() directly and needs a non-null list.
        for (Media2 media : getMediaList()) {
            if (media.getMediaType() == 2) {
                return true;
            }
        }
        return false;
    }

    private boolean hasIns() {
        int[] networks = getAccountPKs();
        // The loop variable holds account PKs from getAccountPKs, each passed to
        // AccountHelper.isInstagram.
        for (int network : networks) {
            if (AccountHelper.isInstagram(network)) return true;
        }
        return false;
    }

    public boolean tooManyHashtag() {
        // Same hashtag total as isHashtagOverflow, but only checked when a target account passes
        // AccountHelper.isInstagram.
        if (!hasIns()) return false;
        int countHash = SU.calculateHashCount(getCaption()) + SU.calculateHashCount(getFirstComment());
        return countHash > BuildConfig.HASH_KEY_NUM;
    }

    public boolean tooManyChars4Ins() {
        if (!hasIns()) return false;
        // The caption and the first comment are each checked against 2200 separately;
        // String.length counts UTF-16 units, not characters as shown.
        if (getCaption() != null && getCaption().length() > 2200) {
            return true;
        }
        return getFirstComment() != null && getFirstComment().length() > 2200;

    }

    public boolean tooManyTagPeople() {
        if (Utility.isEmpty(getMediaList())) return false;
        if (!hasIns()) return false;
        // A set, so a username tagged on several media counts once.
        Set<String> people = new HashSet<>();
        for (Media2 media : getMediaList()) {
            List<UserTag2> tags = media.getUserTags();
            if (tags != null) {
                for (UserTag2 tag : tags) {
                    people.add(tag.getUsername());
                }
            }
        }
        int limit = Constant.MAX_TAG_PEOPLE_MULTIPLE_MEDIA;
        // A single-media post uses MAX_TAG_PEOPLE_SINGLE_MEDIA, otherwise
        // MAX_TAG_PEOPLE_MULTIPLE_MEDIA; the count must exceed the limit to fail.
        if (getMediaList().size() == 1) {
            limit = Constant.MAX_TAG_PEOPLE_SINGLE_MEDIA;
        }
        return people.size() > limit;
    }
    // =======================================================================================

    public boolean isMediaSizeOK4IG() {
        if (!hasMedia()) return false;
        // IGTV items pass without a size check, and only the first media is checked for the rest.
        if (isIGTV()) return true;
        Media2 media2 = getMediaList().get(0);
        return media2.isMediaSizeOK4IG();
    }

    // ======================================================================================

    @Ignore public boolean is_active;
    public boolean isGrayMode() {
        return type == TYPE_SCHEDULE_POST && !is_active;
    }

    /**
     * These accessors read and write the backing fields directly, with no parsing or fallback.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$storyUrl() {
        return storyUrl;
    }

    @Override
    public void realmSet$storyUrl(String value) {
        this.storyUrl = value;
    }

    @Override
    public String realmGet$commentYt() {
        return commentYt;
    }

    @Override
    public void realmSet$commentYt(String value) {
        this.commentYt = value;
    }

    @Override
    public String realmGet$commentThreads() {
        return commentThreads;
    }

    @Override
    public void realmSet$commentThreads(String value) {
        this.commentThreads = value;
    }

    @Override
    public String realmGet$firstComment() {
        return firstComment;
    }

    @Override
    public void realmSet$firstComment(String value) {
        this.firstComment = value;
    }

    @Override
    public String realmGet$firstCommentLk() {
        return firstCommentLk;
    }

    @Override
    public void realmSet$firstCommentLk(String value) {
        this.firstCommentLk = value;
    }

    @Override
    public String realmGet$firstCommentFb() {
        return firstCommentFb;
    }

    @Override
    public void realmSet$firstCommentFb(String value) {
        this.firstCommentFb = value;
    }

    @Override
    public String realmGet$firstCommentPin() {
        return firstCommentPin;
    }

    @Override
    public void realmSet$firstCommentPin(String value) {
        this.firstCommentPin = value;
    }

    @Override
    public String realmGet$firstCommentTw() {
        return firstCommentTw;
    }

    @Override
    public void realmSet$firstCommentTw(String value) {
        this.firstCommentTw = value;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public void realmSet$caption(String value) {
        this.caption = value;
    }

    @Override
    public Media2 realmGet$storyMedia() {
        return storyMedia;
    }

    @Override
    public void realmSet$storyMedia(Media2 value) {
        this.storyMedia = value;
    }

    @Override
    public String realmGet$captionYt() {
        return captionYt;
    }

    @Override
    public void realmSet$captionYt(String value) {
        this.captionYt = value;
    }

    @Override
    public String realmGet$captionThreads() {
        return captionThreads;
    }

    @Override
    public void realmSet$captionThreads(String value) {
        this.captionThreads = value;
    }

    @Override
    public String realmGet$captionLk() {
        return captionLk;
    }

    @Override
    public void realmSet$captionLk(String value) {
        this.captionLk = value;
    }

    @Override
    public String realmGet$captionFb() {
        return captionFb;
    }

    @Override
    public void realmSet$captionFb(String value) {
        this.captionFb = value;
    }

    @Override
    public String realmGet$captionSuffix() {
        return captionSuffix;
    }

    @Override
    public void realmSet$captionSuffix(String value) {
        this.captionSuffix = value;
    }

    @Override
    public String realmGet$captionGb() {
        return captionGb;
    }

    @Override
    public void realmSet$captionGb(String value) {
        this.captionGb = value;
    }

    @Override
    public String realmGet$captionPin() {
        return captionPin;
    }

    @Override
    public void realmSet$captionPin(String value) {
        this.captionPin = value;
    }

    @Override
    public String realmGet$captionTw() {
        return captionTw;
    }

    @Override
    public void realmSet$captionTw(String value) {
        this.captionTw = value;
    }

    @Override
    public String realmGet$captionTk() {
        return captionTk;
    }

    @Override
    public void realmSet$captionTk(String value) {
        this.captionTk = value;
    }

    @Override
    public int realmGet$userPK() {
        return userPK;
    }

    @Override
    public void realmSet$userPK(int value) {
        this.userPK = value;
    }

    @Override
    public RealmList<Media2> realmGet$mediaList() {
        return mediaList;
    }

    @Override
    public void realmSet$mediaList(RealmList<Media2> value) {
        this.mediaList = value;
    }

    @Override
    public Date realmGet$postTime_bak() {
        return postTime_bak;
    }

    @Override
    public void realmSet$postTime_bak(Date value) {
        this.postTime_bak = value;
    }

    @Override
    public String realmGet$timeZoneID_bak() {
        return timeZoneID_bak;
    }

    @Override
    public void realmSet$timeZoneID_bak(String value) {
        this.timeZoneID_bak = value;
    }

    @Override
    public boolean realmGet$hasBakTime() {
        return hasBakTime;
    }

    @Override
    public void realmSet$hasBakTime(boolean value) {
        this.hasBakTime = value;
    }

    @Override
    public Date realmGet$postTime() {
        return postTime;
    }

    @Override
    public void realmSet$postTime(Date value) {
        this.postTime = value;
    }

    @Override
    public String realmGet$timeZoneID() {
        return timeZoneID;
    }

    @Override
    public void realmSet$timeZoneID(String value) {
        this.timeZoneID = value;
    }

    @Override
    public AdditionalData realmGet$additionalData() {
        return additionalData;
    }

    @Override
    public void realmSet$additionalData(AdditionalData value) {
        this.additionalData = value;
    }

    @Override
    public String realmGet$extraData() {
        return extraData;
    }

    @Override
    public void realmSet$extraData(String value) {
        this.extraData = value;
    }

    /**
     * Returns the raw int, unlike isStory, which turns it into a boolean.
     */
    @Override
    public int realmGet$isStory() {
        return isStory;
    }

    @Override
    public void realmSet$isStory(int value) {
        this.isStory = value;
    }

    /**
     * Backs the isGridCrop/setGridCrop pair.
     */
    @Override
    public boolean realmGet$isGridCrop() {
        return isGridCrop;
    }

    @Override
    public void realmSet$isGridCrop(boolean value) {
        this.isGridCrop = value;
    }

    @Override
    public boolean realmGet$fromFavoritePost() {
        return fromFavoritePost;
    }

    @Override
    public void realmSet$fromFavoritePost(boolean value) {
        this.fromFavoritePost = value;
    }

    @Override
    public String realmGet$boardId() {
        return boardId;
    }

    @Override
    public void realmSet$boardId(String value) {
        this.boardId = value;
    }

    @Override
    public String realmGet$boardName() {
        return boardName;
    }

    @Override
    public void realmSet$boardName(String value) {
        this.boardName = value;
    }

    @Override
    public boolean realmGet$isPostAgain() {
        return isPostAgain;
    }

    @Override
    public void realmSet$isPostAgain(boolean value) {
        this.isPostAgain = value;
    }

    @Override
    public int realmGet$uploadStatus() {
        return uploadStatus;
    }

    @Override
    public void realmSet$uploadStatus(int value) {
        this.uploadStatus = value;
    }

    @Override
    public int realmGet$reviewingStatus() {
        return reviewingStatus;
    }

    @Override
    public void realmSet$reviewingStatus(int value) {
        this.reviewingStatus = value;
    }

    @Override
    public String realmGet$failedReason() {
        return failedReason;
    }

    @Override
    public void realmSet$failedReason(String value) {
        this.failedReason = value;
    }

    /**
     * Returns the raw comma string with no fallback to userPK, unlike getAccountPKs.
     */
    @Override
    public String realmGet$accountPKs() {
        return accountPKs;
    }

    /**
     * Takes the string as given; setAccountPKs is the method that builds the comma format.
     */
    @Override
    public void realmSet$accountPKs(String value) {
        this.accountPKs = value;
    }

    @Override
    public String realmGet$sendPublishers() {
        return sendPublishers;
    }

    @Override
    public void realmSet$sendPublishers(String value) {
        this.sendPublishers = value;
    }

    @Override
    public Date realmGet$deleteTime_bak() {
        return deleteTime_bak;
    }

    @Override
    public void realmSet$deleteTime_bak(Date value) {
        this.deleteTime_bak = value;
    }

    /**
     * Raw delete time; getTimeShow and flat read the same field through getDeleteTime.
     */
    @Override
    public Date realmGet$deleteTime() {
        return deleteTime;
    }

    @Override
    public void realmSet$deleteTime(Date value) {
        this.deleteTime = value;
    }

    @Override
    public int realmGet$storyPostTimeMinutesLater() {
        return storyPostTimeMinutesLater;
    }

    @Override
    public void realmSet$storyPostTimeMinutesLater(int value) {
        this.storyPostTimeMinutesLater = value;
    }

    @Override
    public int realmGet$editType() {
        return editType;
    }

    @Override
    public void realmSet$editType(int value) {
        this.editType = value;
    }

    @Override
    public boolean realmGet$isBlank() {
        return isBlank;
    }

    @Override
    public void realmSet$isBlank(boolean value) {
        this.isBlank = value;
    }

    @Override
    public boolean realmGet$isIGTV() {
        return isIGTV;
    }

    @Override
    public void realmSet$isIGTV(boolean value) {
        this.isIGTV = value;
    }

    @Override
    public boolean realmGet$igtvFeedPreview() {
        return igtvFeedPreview;
    }

    @Override
    public void realmSet$igtvFeedPreview(boolean value) {
        this.igtvFeedPreview = value;
    }

    @Override
    public Location realmGet$locationTw() {
        return locationTw;
    }

    @Override
    public void realmSet$locationTw(Location value) {
        this.locationTw = value;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(Location value) {
        this.location = value;
    }

    /**
     * Backs getDescWebsite/setDescWebsite, which flat copies to each per-account item.
     */
    @Override
    public String realmGet$descWebsite() {
        return descWebsite;
    }

    @Override
    public void realmSet$descWebsite(String value) {
        this.descWebsite = value;
    }
}
