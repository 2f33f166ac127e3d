/*
 * Represents one post as returned by the server: Jackson maps its JSON fields, Android parcels it,
 * and shared fields such as caption, medias, times, status and title come from BasePost.
 * toSchedule copies fields into a SchedulePost, and toDDItemBeans turns a list of posts into
 * DDItemBean items stamped with the current account's user pk. Most query methods scan the medias
 * list and return a fixed default when it is null. They decide video playback, story mentions and
 * whether the post fits each network's media limits, while time display and delete-time checks
 * work on the string times stored on the post.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Posted extends BasePost implements Parcelable {


    @JsonProperty("used_times")
    public int use_count;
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
    public int forwards;
    @JsonProperty("additional_data")
    public AdditionalData additionalData;
    @JsonProperty("extra_meta")
    public PostExtraData extraData;

    public Location location;

    public SimpleInsUser user;

    public boolean saved;

    @JsonProperty("reel_feed_preview")
    public boolean share2Feed;

    @JsonProperty("story_url")
    public String storyUrl;
    @JsonProperty("failure_code")
    public int failureCode;

    public String web_link;
    public String permalink;

    public String caption() {
        return caption == null ? "" : caption;
    }

    public String captionIncludeSuffix() {
        return caption() + caption_suffix;
    }

    /**
     * Falls back to the no_title string resource when title is null or empty.
     */
    public String titleShow(Context context) {
        return TextUtils.isEmpty(title) ? context.getString(R.string.no_title) : title;
    }

    public Posted() {
    }

    /**
     * This is a field copy only: medias, location, user, additionalData and extraData are assigned
     * by reference, so later changes to those objects show in both posts. Fields not assigned here
     * keep SchedulePost's defaults.
     */
    public SchedulePost toSchedule() {
        SchedulePost post = new SchedulePost();
        post.id = id;

        post.caption = caption;
        post.caption_suffix = caption_suffix;

        post.mediaId = mediaId;

        post.mediaType = mediaType;
        post.mediaKey = mediaKey;
        post.mediaUrl = mediaUrl;

        post.coverKey = coverKey;
        post.coverUrl = coverUrl;
        post.proofUrl = proofUrl;

        post.likes = likes;
        post.comments = comments;
        post.views = views;

        post.dateCreated = dateCreated;
        post.postTime = postTime;
        post.deleteTime = deleteTime;
        post.tzName = tzName;
        post.status = status;
        post.additionalData = additionalData;
        post.mode = mode;
        post.medias = medias;
        post.firstComment = firstComment;
        post.location = location;

        post.user = user;
        post.storyUrl = storyUrl;
        post.title = title;

        post.share2Feed = share2Feed;

        post.web_link = web_link;
        post.extraData = extraData;

        return post;
    }

    /**
     * Expects mediaId to contain an underscore and parses everything before the first one as a
     * long; for "12345_678" the result is 12345. Without an underscore, indexOf returns -1 and
     * substring throws.
     */
    private long getIdFromMediaId() {
        int index = mediaId.indexOf("_");
        return Long.parseLong(mediaId.substring(0, index));
    }

    /**
     * Builds the item with the fixed type 3, the id parsed from mediaId and the pk of the account
     * AccountHelper reports as current, so the result depends on who is signed in when it runs.
     */
    private DDItemBean toDDItemBean() {
        DDItemBean item = new DDItemBean();
        item.setId(getIdFromMediaId());
        item.setType(3);
        item.setUserPK(AccountHelper.getInstance().getCurrentUserPk());
        item.setCaption(caption);
        item.setCaptionSuffix(caption_suffix);

        // Media type 222 is the only value that sets the IGTV flag; other types leave it at the
        // item's default.
        if (mediaType == 222) {
            item.setIGTV(true);
        }
        item.setFirstComment(firstComment);
        item.setLocation(location);
        item.setTitle(title);
        // medias is converted only when present, which is why the cover step below first checks
        // for a missing or empty list.
        if (medias != null) {
            item.setMediaList(Media2.media1To2(medias, null));

        }


        // Skipped when the item's media list is missing or empty. The first media falls
        // back to this post's cover only when it has no cover URL of its own.
        if (item.getMediaList() != null && !item.getMediaList().isEmpty()
                && item.getMediaList().get(0).getCoverUrl() == null) {
            item.getMediaList().get(0).setCoverUrl(coverUrl);
            item.getMediaList().get(0).setCoverKey(coverKey);
        }

        return item;
    }

    /**
     * Never returns null: a null or empty input gives an empty list, otherwise one item per post
     * in input order.
     */
    @Nonnull
    public static List<DDItemBean> toDDItemBeans(List<Posted> rs) {
        List<DDItemBean> items = new ArrayList<>();
        if (!Utility.isEmpty(rs)) {
            for (Posted s : rs) {
                items.add(s.toDDItemBean());
            }
        }
        return items;
    }

    /**
     * The field order here is the parcel format, and the Parcel constructor must read the same
     * fields in the same order; saved travels as 1 or 0 and is read back as true only for 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.caption);
        dest.writeString(this.caption_suffix);
        dest.writeString(this.mediaId);
        dest.writeInt(this.mediaType);
        dest.writeString(this.mediaKey);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.coverKey);
        dest.writeString(this.coverUrl);
        dest.writeString(this.proofUrl);
        dest.writeInt(this.likes);
        dest.writeInt(this.comments);
        dest.writeInt(this.views);
        dest.writeInt(this.forwards);
        dest.writeString(this.dateCreated);
        dest.writeString(this.postTime);
        dest.writeString(this.deleteTime);
        dest.writeString(this.tzName);
        dest.writeInt(this.status);
        dest.writeParcelable(this.additionalData, flags);
        dest.writeInt(this.mode);
        dest.writeTypedList(this.medias);
        dest.writeString(this.firstComment);
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.saved ? 1 : 0);
        dest.writeString(this.storyUrl);
        dest.writeInt(this.failureCode);
        dest.writeString(this.title);
        dest.writeString(this.web_link);
        dest.writeString(this.permalink);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.extraData, flags);
    }

    protected Posted(Parcel in) {
        this.id = in.readInt();
        this.caption = in.readString();
        this.caption_suffix = in.readString();
        this.mediaId = in.readString();
        this.mediaType = in.readInt();
        this.mediaKey = in.readString();
        this.mediaUrl = in.readString();
        this.coverKey = in.readString();
        this.coverUrl = in.readString();
        this.proofUrl = in.readString();
        this.likes = in.readInt();
        this.comments = in.readInt();
        this.views = in.readInt();
        this.forwards = in.readInt();
        this.dateCreated = in.readString();
        this.postTime = in.readString();
        this.deleteTime = in.readString();
        this.tzName = in.readString();
        this.status = in.readInt();
        this.additionalData = in.readParcelable(AdditionalData.class.getClassLoader());
        this.mode = in.readInt();
        this.medias = in.createTypedArrayList(Media.CREATOR);
        this.firstComment = in.readString();
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.saved = in.readInt() == 1;
        this.storyUrl = in.readString();
        this.failureCode = in.readInt();
        this.title = in.readString();
        this.web_link = in.readString();
        this.permalink = in.readString();
        this.user = in.readParcelable(SimpleInsUser.class.getClassLoader());
        this.extraData = in.readParcelable(PostExtraData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Posted> CREATOR = new Creator<Posted>() {
        @Override
        public Posted createFromParcel(Parcel source) {
            return new Posted(source);
        }

        @Override
        public Posted[] newArray(int size) {
            return new Posted[size];
        }
    };

    /**
     * True as soon as any media has a non-empty storyMentions list; a null medias list gives
     * false. hasStoryHashtag below does the same scan over storyHashtags.
     */
    public boolean hasStoryMention() {
        if (medias == null) return false;
        for (Media m : medias) {
            if (Utility.notEmpty(m.storyMentions)) return true;
        }
        return false;
    }

    public boolean hasStoryHashtag() {
        if (medias == null) return false;
        for (Media m : medias) {
            if (Utility.notEmpty(m.storyHashtags)) return true;
        }
        return false;
    }

    /**
     * A video here is any media whose type is 2; hasMediaType stops at the first match.
     */
    public boolean hasVideo() {
        return hasMediaType(2);
    }

    private boolean hasMediaType(int type) {
        if (medias == null) return false;
        for (Media m : medias) {
            if (m.type == type) return true;
        }
        return false;
    }

    /**
     * False when deleteTime is null or empty; otherwise true once the parsed delete time is at or
     * before the current clock, so a delete time one second in the past gives true.
     */
    @JsonIgnore
    public boolean isDeleteTimePassed() {
        return !TextUtils.isEmpty(deleteTime) && DateUtils.parseStringToDate(deleteTime).getTime()
                <= System.currentTimeMillis();
    }

    @JsonIgnore
    public ThreadsSettings getThreadsSettings() {
        if (extraData == null) {
            return null;
        }
        return extraData.threads;
    }

    @JsonIgnore
    public String getTimeShow() {
        return getTimeShow(false);
    }

    /**
     * With translate2LocalTime, postTime is always converted but deleteTime only when it is set.
     * The resulting strings and tzName are then formatted by SU.getTimeShow, and the no-argument
     * form passes false so the stored strings are used as they are.
     */
    public String getTimeShow(boolean translate2LocalTime) {

        String thisPostTime = postTime;
        String thisDeleteTime = deleteTime;
        if (translate2LocalTime) {
            thisPostTime = Utility.convertToLocalTime2(thisPostTime);
            if (thisDeleteTime != null) {
                thisDeleteTime = Utility.convertToLocalTime2(thisDeleteTime);
            }
        }

        String show = SU.getTimeShow(thisPostTime, thisDeleteTime, tzName);


        return show;
    }

    /**
     * A null medias list gives false. A post of mediaType 2 plays, and a mediaType 3 post plays
     * only when its first media has type 2; that case reads medias.get(0), so such a post needs at
     * least one media.
     */
    public boolean showVideoPlay() {
        if (medias == null) return false;

        return mediaType == 2 || (mediaType == 3 && medias.get(0).type == 2);
    }

    /**
     * A null medias list or a single media always fits; with two or more, any media of type 2
     * makes the post unfit.
     */
    public boolean fitFacebook() {
        if (medias == null) return true;

        if (medias.size() > 1) {
            return !hasVideo();
        } else {
            return true;
        }
    }

    /**
     * Like fitFacebook, but a multi-media post also needs at most four items: three images fit,
     * five images do not.
     */
    public boolean fitTwitter() {
        if (medias == null) return true;

        if (medias.size() > 1) {
            return medias.size() <= 4 && !hasVideo();
        } else {
            return true;
        }
    }

    /**
     * A null or empty medias list fits, two or more media never fit, and a single media fits only
     * when isVideo reports false.
     */
    public boolean fitMyBusiness() {
        if (Utility.isEmpty(medias)) {
            return true;
        }
        if (medias.size() > 1) {
            return false;
        } else {
            return !medias.get(0).isVideo();
        }
    }

    /**
     * Status values 1 and 20 both count as posted; every other status does not.
     */
    public boolean isStatusPosted() {
        return status == 1 || status == 20;
    }

    /**
     * Returns mediaId up to but not including the first underscore, as text; it needs the same
     * underscore as getIdFromMediaId.
     */
    @JsonIgnore
    public String getMediaIdSub() {
        return mediaId.substring(0, mediaId.indexOf("_"));
    }

    /**
     * Null unless medias is non-empty and the post is a story; in that case the first media
     * supplies the name.
     */
    public String getStoryLinkTypeName(Context context) {
        String linkTypeName = null;
        if (!Utility.isEmpty(medias) && isStory()) {
            linkTypeName = medias.get(0).getStoryLinkTypeName(context);
        }
        return linkTypeName;
    }

    /**
     * mentionType 1 selects the post mentions and any other value selects the first-comment
     * mentions; the result is null when there is no extra data or no LinkedIn part.
     */
    @JsonIgnore
    public ArrayList<LinkedInMention> getLinkedInMention(int mentionType) {
        ArrayList<LinkedInMention> mentions = null;
        if (extraData != null && extraData.linkedin != null) {
            if (mentionType == 1) {
                mentions = extraData.linkedin.mentions;
            } else {
                mentions = extraData.linkedin.firstCommentMentions;
            }
        }
        return mentions;
    }

    /**
     * For every media of every post, copies cover_offset into mediaExtraData, creating that object
     * first when it is missing, so the offset is carried in the extra data as well. Null or empty
     * input and posts without medias are skipped.
     */
    public static void setExtraData4Media(List<Posted> draftItems) {
        if (draftItems != null && !draftItems.isEmpty()) {
            for (Posted draftItem : draftItems) {
                if (draftItem.medias != null) {
                    for (Media media : draftItem.medias) {
                        if (media.mediaExtraData == null) {
                            media.mediaExtraData = new MediaExtraData();
                        }
                        media.mediaExtraData.cover_offset = media.cover_offset;
                    }
                }
            }
        }
    }

    @JsonIgnore
    public boolean isFirstMediaVideo() {
        return Utility.notEmpty(medias) && medias.get(0).isVideo();
    }

    /**
     * Reads the first media's url without checks, so medias must be non-null and non-empty.
     */
    @JsonIgnore
    public String getMediaUrlFromInnerMedias() {
        return medias.get(0).url;
    }
}
