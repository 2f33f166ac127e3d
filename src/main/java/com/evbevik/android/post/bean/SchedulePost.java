/*
 * Scheduled post as received over JSON and handed between Android components as a Parcelable,
 * extending BasePost with media, statistics, review state and per-platform extra data. Conversion
 * methods map it to Posted, to and from DDItemBean, and to one DDItemBean per repeat and account
 * for multi-account sends. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order. Predicates parse postTime and inspect medias and status codes to drive
 * display choices.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nonnull;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchedulePost extends BasePost implements Parcelable {
    @JsonProperty("media_key")
    public String mediaKey;
    @JsonProperty("media_url")
    public String mediaUrl;
    @JsonProperty("cover_key")
    public String coverKey;
    @JsonProperty("cover_url")
    public String coverUrl;
    @JsonProperty("proof_url")
    public String proofUrl;
    @JsonProperty("likes")
    public int likes;
    @JsonProperty("comments")
    public int comments;
    @JsonProperty("views")
    public int views;
    @JsonProperty("reviewing_status")
    public int reviewingStatus;

    @JsonProperty("additional_data")
    public AdditionalData additionalData;

    @JsonProperty("add_to_publishers")
    public int[] sendPublishers;
    public SimpleInsUser user;
    public Location location;

    @JsonProperty("story_url")
    public String storyUrl;
    @JsonProperty("reel_feed_preview")
    public boolean share2Feed;
    public String web_link;
    @JsonProperty("extra_meta")
    public PostExtraData extraData;
    /**
     * Defaults to true, so a post whose JSON lacks this key counts as active.
     */
    public boolean is_active = true;

    /**
     * Kept out of JSON and out of the parcel, so it is only held in memory and resets to 0 after a
     * parcel round trip.
     */
    @JsonIgnore
    private int itemType;

    public boolean isGrayMode() {
        return !is_active;
    }

    /**
     * Copies field by field, so Posted shares the same medias, location, user and extra-data
     * objects rather than copies. reviewingStatus, sendPublishers and itemType are not carried
     * over.
     */
    public Posted toPosted() {
        Posted posted = new Posted();
        posted.id = this.id;
        posted.caption = this.caption;
        posted.caption_suffix = this.caption_suffix;
        posted.mediaId = this.mediaId;
        posted.mediaType = this.mediaType;
        posted.mediaKey = this.mediaKey;
        posted.mediaUrl = this.mediaUrl;
        posted.coverKey = this.coverKey;
        posted.coverUrl = this.coverUrl;
        posted.proofUrl = this.proofUrl;
        posted.likes = this.likes;
        posted.comments = this.comments;
        posted.views = this.views;
        posted.dateCreated = this.dateCreated;
        posted.postTime = this.postTime;
        posted.deleteTime = this.deleteTime;
        posted.tzName = this.tzName;
        posted.status = this.status;
        posted.additionalData = this.additionalData;
        posted.mode = this.mode;
        posted.medias = this.medias;
        posted.storyUrl = this.storyUrl;
        posted.firstComment = this.firstComment;
        posted.title = this.title;
        posted.share2Feed = this.share2Feed;
        posted.web_link = this.web_link;
        posted.location = this.location;
        posted.user = this.user;
        posted.extraData = this.extraData;
        return posted;
    }

    /**
     * Builds a type-2 bean for the current account. A mediaType of 222 marks it as IGTV.
     */
    public DDItemBean toDDItemBean() {
        DDItemBean post = new DDItemBean();
        post.setId(id);
        post.setType(2);
        post.setUserPK(AccountHelper.getInstance().getCurrentUserPk());
        post.setCaption(caption);
        post.setCaptionSuffix(caption_suffix);
        post.setStoryUrl(storyUrl);
        post.setIGTV(mediaType == 222);
        post.setIgtvFeedPreview(share2Feed);
        post.setTimeZoneID(tzName);
        // Empty or null times become null instead of being handed to the date parser.
        post.setPostTime(TextUtils.isEmpty(postTime) ? null : DateUtils.parseStringToDate(postTime));
        post.setDeleteTime(TextUtils.isEmpty(deleteTime) ? null : DateUtils.parseStringToDate(deleteTime));
        post.setFirstComment(firstComment);
        post.setLocation(location);
        post.setTitle(title);
        post.is_active = is_active;
        // With null medias the bean keeps whatever media list it starts with. The next check
        // guards the list before touching its first item.
        if (medias != null)
            post.setMediaList(Media2.media1To2(medias, null));

        // When the first media has no cover, the post-level coverUrl and coverKey fill it in.
        if (post.getMediaList() != null && !post.getMediaList().isEmpty()
                && post.getMediaList().get(0).getCoverUrl() == null) {
            post.getMediaList().get(0).setCoverUrl(coverUrl);
            post.getMediaList().get(0).setCoverKey(coverKey);
        }
        return post;
    }

    /**
     * Rebuilds a post from a bean, keeping only id, text, story, location, time and media fields.
     */
    public static SchedulePost fromDDItemBean(DDItemBean postBean) {
        SchedulePost post = new SchedulePost();
        post.id = (int) postBean.getId();
        post.status = 0;// schedule
        post.mediaType = postBean.outsideMediaType();
        post.title = postBean.getTitle();
        post.caption = postBean.getCaption();
        post.caption_suffix = postBean.getCaptionSuffix();
        post.storyUrl = postBean.getStoryUrl();
        post.share2Feed = postBean.isIgtvFeedPreview();
        post.firstComment = postBean.getFirstComment();
        post.location = postBean.getLocation();
        post.tzName = postBean.getTimeZoneID();
        // Times are written in the bean's own time zone. TimeZone.getTimeZone falls back to GMT
        // for an id it does not recognise.
        post.postTime = DateUtils.formatDateToPost(postBean.getPostTime(), TimeZone.getTimeZone(post.tzName));
        if (postBean.getDeleteTime() != null) {
            post.deleteTime = DateUtils.formatDateToPost(postBean.getDeleteTime(), TimeZone.getTimeZone(post.tzName));
        }

        // The converted media list must have at least one entry, because mediaUrl and coverUrl are
        // taken from item 0.
        post.medias = Media2.media2To1(postBean.getMediaList());
        post.mediaUrl = post.medias.get(0).url;
        post.coverUrl = post.medias.get(0).coverUrl;

        return post;
    }

    /**
     * Lighter form of toDDItemBean that carries only id, caption, suffix and media, with
     * repeatIndex fixed at 0.
     */
    public DDItemBean toDDItemBeanSimple() {
        DDItemBean post = new DDItemBean();
        post.setId(id);
        post.setType(2);
        post.setUserPK(AccountHelper.getInstance().getCurrentUserPk());
        post.setCaption(caption);
        post.setCaptionSuffix(caption_suffix);
        post.repeatIndex = 0;
        if (medias != null)
            post.setMediaList(Media2.media1To2(medias, null));

        // Unlike toDDItemBean, there is no null or empty check here, so medias must hold at least
        // one item.
        if (post.getMediaList().get(0).getCoverUrl() == null) {
            post.getMediaList().get(0).setCoverUrl(coverUrl);
            post.getMediaList().get(0).setCoverKey(coverKey);
        }
        return post;
    }

    @Nonnull
    public List<DDItemBean> toDDItemBeanSimpleMultiAccount(int[] pks, int maxRepeat) {
        List<DDItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < maxRepeat; i++) {
            for (int p = 0; p < pks.length; p++) {
                DDItemBean post = new DDItemBean();
                // Each id is the current wall-clock millisecond, which is why each bean is
                // followed by the sleep below.
                post.setId(System.currentTimeMillis());
                post.setType(1);
                post.setUserPK(pks[p]);
                post.setCaption(caption);
                post.setCaptionSuffix(caption_suffix);
                post.repeatIndex = i;
                post.pkIndex = p;
                if (medias != null)
                    post.setMediaList(Media2.media1To2(medias, null));

                if (post.getMediaList().get(0).getCoverUrl() == null) {
                    post.getMediaList().get(0).setCoverUrl(coverUrl);
                    post.getMediaList().get(0).setCoverKey(coverKey);
                }
                beanList.add(post);
                // keeps the millisecond-based ids unique
                SystemClock.sleep(3);
            }
        }
        return beanList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as ints, with 1
     * meaning true.
     */
    protected SchedulePost(Parcel in) {
        super();
        id = in.readInt();
        caption = in.readString();
        caption_suffix = in.readString();
        mediaId = in.readString();
        mediaType = in.readInt();
        mediaKey = in.readString();
        mediaUrl = in.readString();
        coverKey = in.readString();
        coverUrl = in.readString();
        proofUrl = in.readString();
        likes = in.readInt();
        comments = in.readInt();
        views = in.readInt();
        dateCreated = in.readString();
        postTime = in.readString();
        deleteTime = in.readString();
        tzName = in.readString();
        status = in.readInt();
        reviewingStatus = in.readInt();
        additionalData = in.readParcelable(AdditionalData.class.getClassLoader());
        mode = in.readInt();
        is_active = in.readInt() == 1;
        medias = in.createTypedArrayList(Media.CREATOR);
        firstComment = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
        storyUrl = in.readString();
        title = in.readString();
        share2Feed = in.readInt() == 1;
        web_link = in.readString();
        extraData = in.readParcelable(PostExtraData.class.getClassLoader());
    }

    /**
     * Android's parcel factory, which rebuilds posts through the parcel constructor.
     */
    public static final Creator<SchedulePost> CREATOR = new Creator<SchedulePost>() {
        @Override
        public SchedulePost createFromParcel(Parcel in) {
            return new SchedulePost(in);
        }

        @Override
        public SchedulePost[] newArray(int size) {
            return new SchedulePost[size];
        }
    };

    /**
     * Returns an empty list when Utility.isEmpty reports the input empty; otherwise it returns one
     * full toDDItemBean result per post, in input order.
     */
    @Nonnull
    public static List<DDItemBean> toDDItemBeans(List<SchedulePost> schedulePosts) {
        List<DDItemBean> beans = new ArrayList<>();
        if (!Utility.isEmpty(schedulePosts)) {
            for (SchedulePost schedulePost : schedulePosts)
                beans.add(schedulePost.toDDItemBean());
        }
        return beans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor. itemType,
     * sendPublishers, user and views' neighbours outside this list are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(caption);
        dest.writeString(caption_suffix);
        dest.writeString(mediaId);
        dest.writeInt(mediaType);
        dest.writeString(mediaKey);
        dest.writeString(mediaUrl);
        dest.writeString(coverKey);
        dest.writeString(coverUrl);
        dest.writeString(proofUrl);
        dest.writeInt(likes);
        dest.writeInt(comments);
        dest.writeInt(views);
        dest.writeString(dateCreated);
        dest.writeString(postTime);
        dest.writeString(deleteTime);
        dest.writeString(tzName);
        dest.writeInt(status);
        dest.writeInt(reviewingStatus);
        dest.writeParcelable(additionalData, flags);
        dest.writeInt(mode);
        dest.writeInt(is_active ? 1 : 0);
        dest.writeTypedList(medias);
        dest.writeString(firstComment);
        dest.writeParcelable(location, flags);
        dest.writeString(storyUrl);
        dest.writeString(title);
        dest.writeInt(share2Feed ? 1 : 0);
        dest.writeString(web_link);
        dest.writeParcelable(extraData, flags);
    }

    public SchedulePost() {
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * True when the scheduled postTime is at or before the current moment.
     */
    @JsonIgnore
    public boolean isTimePassed() {
        Date postTime = DateUtils.parseStringToDate(this.postTime);
        return postTime.getTime() <= System.currentTimeMillis();
    }

    public boolean hasStoryMention() {
        if (medias == null)
            return false;
        for (Media media : medias) {
            if (Utility.notEmpty(media.storyMentions))
                return true;
        }
        return false;
    }

    public boolean hasStoryHashtag() {
        if (medias == null)
            return false;
        for (Media media : medias) {
            if (Utility.notEmpty(media.storyHashtags))
                return true;
        }
        return false;
    }

    /**
     * Null when there is no extra data; otherwise returns the Threads section, which may itself be
     * null.
     */
    @JsonIgnore
    public ThreadsSettings getThreadsSettings() {
        if (extraData == null) {
            return null;
        }
        return extraData.threads;
    }

    /**
     * Turns a null or empty caption into "", so callers always get a string.
     */
    public String caption() {
        return TextUtils.isEmpty(caption) ? "" : caption;
    }

    /**
     * The suffix is appended as is, so a null caption_suffix appends the text "null" under Java
     * string concatenation.
     */
    public String captionIncludeSuffix() {
        return caption() + caption_suffix;
    }

    /**
     * Formatting of post time, delete time and zone is left entirely to SU.getTimeShow.
     */
    @JsonIgnore
    public String getTimeShow() {
        return SU.getTimeShow(this.postTime, deleteTime, tzName);
    }

    public String titleShow(Context context) {
        return TextUtils.isEmpty(title) ? context.getString(R.string.no_title) : title;
    }

    /**
     * Mode 0 means automatic; any other value counts as not automatic.
     */
    public boolean isAutoMode() {
        return this.mode == 0;
    }

    /**
     * Any positive status counts as posted, while fromDDItemBean sets 0 for a scheduled post.
     */
    public boolean isPosted() {
        return status > 0;
    }

    /**
     * True for mediaType 2, or for mediaType 3 when the first media has type 2. For example,
     * mediaType 3 with a type-2 first item shows the play icon.
     */
    public boolean showVideoPlay() {
        if (medias == null) {
            return false;
        }
        return mediaType == 2 || (mediaType == 3 && medias.get(0).type == 2);
    }

    /**
     * True once more than Constant.TIME_24_HOURS milliseconds have passed since postTime.
     */
    public boolean postTime24hAgo() {
        Date postSchduleDate = DateUtils.parseStringToDate(postTime);
        return System.currentTimeMillis() - postSchduleDate.getTime() > Constant.TIME_24_HOURS;
    }

    public String captionSuffixExcludePrefixNewLine() {
        return SU.removePrefixNewLine(caption_suffix);
    }

    /**
     * Reviewing status values 1, 2 and 4 count; every other value, such as 0 or 3, does not.
     */
    public boolean inOrAfterReviewing() {
        return reviewingStatus == 1
                || reviewingStatus == 2
                || reviewingStatus == 4;
    }


    /**
     * A story card whose media id starts with "evbevik:" marks a sticker from a scheduled post.
     */
    public boolean hasMediaStickerFromSchedule() {
        // Only the first media is inspected. The chained && stops before dereferencing a null list
        // or card.
        return isStory()
                && medias != null
                && medias.get(0).storyPostCard != null
                && medias.get(0).storyPostCard.realmGet$mediaId().startsWith("evbevik:");
    }

    /**
     * Returns null unless medias is non-empty and the post is a story.
     */
    public String getStoryLinkTypeName(Context context) {
        if (!Utility.isEmpty(medias) && isStory()) {
            return medias.get(0).getStoryLinkTypeName(context);
        } else {
            return null;
        }
    }

    @JsonIgnore
    public ArrayList<LinkedInMention> getLinkedInMention(int mentionFlag) {
        // Null when no LinkedIn data exists, before the flag is even looked at.
        if (extraData == null || extraData.linkedin == null) {
            return null;
        }
        // 1: caption mentions, anything else: first comment mentions
        return mentionFlag == 1 ? extraData.linkedin.mentions : extraData.linkedin.firstCommentMentions;
    }

    /**
     * Creates the extra-data and LinkedIn holders on demand. A flag other than 1 or 2 still
     * creates them but stores nothing, whereas the getter treats every non-1 flag as
     * first-comment.
     */
    @JsonIgnore
    public void setLinkedInMention(int mentionFlag, ArrayList<LinkedInMention> mentions) {
        if (extraData == null) {
            extraData = new PostExtraData();
        }
        if (extraData.linkedin == null) {
            extraData.linkedin = new LinkedInData();
        }
        if (mentionFlag == 1) {
            extraData.linkedin.mentions = mentions;
        } else if (mentionFlag == 2) {
            extraData.linkedin.firstCommentMentions = mentions;
        }
    }

    /**
     * Copies each media's cover_offset into its mediaExtraData, creating that object when absent.
     * Null or empty post lists and posts without medias are skipped.
     */
    public static void setExtraData4Media(List<SchedulePost> posts) {
        if (posts == null || posts.isEmpty()) {
            return;
        }
        for (SchedulePost post : posts) {
            if (post.medias == null) {
                continue;
            }
            for (Media media : post.medias) {
                if (media.mediaExtraData == null) {
                    media.mediaExtraData = new MediaExtraData();
                }
                media.mediaExtraData.cover_offset = media.cover_offset;
            }
        }
    }
}
