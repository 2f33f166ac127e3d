/*
 * Describes one post or story media item: its file or URL, cover, tags, story stickers and extra
 * editing data. Jackson maps the server fields, while fields marked @JsonIgnore hold local state
 * such as files, sizes and rendered sticker bitmaps. Throughout the class type 1 is handled as an
 * image and type 2 as a video. The origin_ story fields hold a second set of story data that
 * addOriginData merges into the main fields. writeToParcel and the Parcel constructor move a
 * subset of the fields, in one fixed order.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Media implements Parcelable {

    public long id;

    /**
     * Local files never reach JSON; the Parcel code passes them as Serializable.
     */
    @JsonIgnore
    public File mCoverFile;
    @JsonIgnore
    public File mFile;
    @JsonIgnore
    public String originalPath;

    public String key;
    public String url;
    @JsonProperty("usertags")
    public List<UserTag> userTags;
    @JsonProperty("product_tags")
    public List<TagProduct> products;

    /**
     * The methods below read 1 as image and 2 as video: getPreviewUrl, generateExtensionName and
     * isVideo all test these values, and createFromPaths writes 2 for any input type other than 1.
     */
    public int type;

    @JsonProperty("cover_key")
    public String coverKey;
    @JsonProperty("cover_url")
    public String coverUrl;
    public int cover_offset;
    public int duration;
    @JsonProperty("is_muted")
    public boolean isMuted;

    /*--------story-------*/
    @JsonProperty("story_mentions")
    public List<StoryMention> storyMentions;
    @JsonProperty("story_hashtags")
    public List<StoryHashtag> storyHashtags;
    /**
     * The caption is excluded from JSON and travels only through the Parcel.
     */
    @JsonIgnore
    public String storyCaption;
    @JsonProperty("location_sticker")
    public StoryLocation storyLocation;
    @JsonProperty("product_sticker")
    public List<StoryProduct> storyProducts;

    @JsonProperty("poll_sticker")
    public StoryPoll storyPoll;
    @JsonProperty("countdown_sticker")
    public StoryCountDown storyCountDown;
    @JsonProperty("slider_sticker")
    public StorySlider storySlider;
    @JsonProperty("question_sticker")
    public StoryQuestion storyQuestion;
    @JsonProperty("media_sticker")
    public StoryPostCard storyPostCard;

    /**
     * Story link sent as a JSON object of string keys and values; the Parcel leaves it out.
     */
    @JsonProperty("link")
    public Map<String, String> storyLink;
    /*--------story-------*/

    @JsonIgnore
    public int mediaWidth;
    /**
     * These sizes, with mediaWidth above, are not parceled and come back as 0 after crossing a
     * Parcel.
     */
    @JsonIgnore
    public int mediaHeight;
    @JsonIgnore
    public int groupIndex;
    @JsonIgnore
    public MediaExtraData mediaExtraData;

    public String audio_name;
    @JsonProperty("source")
    public String sourceType;
    @JsonProperty("source_id")
    public int sourceId;
    /**
     * String constants that nothing inside this class reads.
     */
    public static final String TYPE_LIBRARY = "library";
    public static final String TYPE_SAVED = "saved";
    public static final String TYPE_TK = "repost_from_tk";


    /**
     * Rendered sticker bitmaps with their transform matrices; JSON and the Parcel both leave them
     * out, so they exist only on this instance.
     */
    @JsonIgnore
    public List<Pair<WrappedBitmap, Matrix>> storyStickerBitmaps;
    @JsonIgnore
    public List<Pair<Object, Matrix>> storyTags;
    /**
     * The origin_ fields are neither parceled nor sent as JSON; addOriginData merges them into the
     * matching story fields.
     */
    @JsonIgnore
    public String origin_storyCaption;
    @JsonIgnore
    public List<StoryMention> origin_storyMentions;
    @JsonIgnore
    public List<StoryHashtag> origin_storyHashtags;
    @JsonIgnore
    public StoryLocation origin_storyLocation;
    @JsonIgnore
    public List<StoryProduct> origin_storyProducts;

    public Media() {
    }

    public Media(long id, String url) {
        this.id = id;
        this.url = url;
    }

    public Media(String url, String coverUrl, int type) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.type = type;
    }

    /**
     * Builds one Media per path. Because paths drives the loop, types and thumbPaths need at least
     * paths.size() entries. Type 1 uses its own path as the cover; any other type becomes 2 and
     * takes the thumbnail as its cover. Extras are attached by index only when their count equals
     * paths.size(), so 3 paths with 2 extras attach none.
     */
    public static ArrayList<Media> createFromPaths(List<String> paths, List<String> thumbPaths, List<Integer> types, ArrayList<MediaExtraData> mediaExtras) {
        ArrayList<Media> medias = new ArrayList<>();
        boolean isEqual = mediaExtras != null && mediaExtras.size() == paths.size();
        for (int i = 0; i < paths.size(); i++) {
            Media media = new Media();
            media.url = paths.get(i);
            // The Integer entry is unboxed for the comparison, so a null entry in types throws
            // NullPointerException.
            if (types.get(i) == 1) {
                media.type = 1;
                media.coverUrl = media.url;
            } else {
                media.type = 2;
                media.coverUrl = thumbPaths.get(i);
            }
            if (isEqual) {
                media.mediaExtraData = mediaExtras.get(i);
            }
            medias.add(media);
        }
        return medias;
    }

    /**
     * Images preview from their own url; videos and any other type preview from coverUrl.
     */
    @JsonIgnore
    public String getPreviewUrl() {
        return type == 1 ? url : coverUrl;
    }

    /**
     * Type 2 gives ".mp4"; type 1 or any other value gives ".jpg".
     */
    public String generateExtensionName() {
        return type == 2 ? ".mp4" : ".jpg";
    }

    /**
     * Moves only the first tag whose username matches and then stops; no match leaves the list
     * unchanged. Each username checked must be non-null, since equals is called on it.
     */
    public void correctTagPosition(String username, float x, float y) {
        if (userTags != null) {
            for (UserTag tag : userTags) {
                if (tag.username.equals(username)) {
                    tag.x = x;
                    tag.y = y;
                    break;
                }
            }
        }
    }

    /**
     * Follows the same first-match rule as correctTagPosition, matching on productId through the
     * Realm accessors; a product with a null productId would throw before a match is found.
     */
    public void correctProductPosition(String productId, float x, float y) {
        if (products != null) {
            for (TagProduct product : products) {
                if (product.realmGet$productId().equals(productId)) {
                    product.realmSet$x(x);
                    product.realmSet$y(y);
                    break;
                }
            }
        }
    }

    /**
     * Passes every tag and product coordinate through Utility.checkRange with bounds 0 and 1; null
     * lists are skipped.
     */
    public void checkPosition() {
        if (userTags != null) {
            for (UserTag tag : userTags) {
                tag.x = Utility.checkRange((float) tag.x, 0, 1);
                tag.y = Utility.checkRange((float) tag.y, 0, 1);
            }
        }
        if (products != null) {
            for (TagProduct product : products) {
                product.realmSet$x(Utility.checkRange(product.realmGet$x(), 0, 1));
                product.realmSet$y(Utility.checkRange(product.realmGet$y(), 0, 1));
            }
        }
    }

    @JsonIgnore
    public boolean isVideo() {
        return type == 2;
    }

    /**
     * Prefers the stored duration. Only when that is 0 or negative, url is a local path not
     * starting with "http" and the item is a video does it read the duration from the file;
     * otherwise it returns 0. url must be non-null whenever duration is not positive.
     */
    public int extractVideoDuration() {
        if (duration > 0) {
            return duration;
        } else if (!url.startsWith("http") && isVideo()) {
            return Utility.extractVideoDuration(url);
        } else {
            return 0;
        }
    }

    public String getStoryLinkTypeName(Context context) {
        return SU.getStoryLinkTypeName(context, storyLink);
    }

    /**
     * Appends the origin mentions, hashtags and products to the current lists, creating a list
     * when it is null. The origin fields are not cleared, so a second call appends them again. A
     * location is copied in only when none is set yet. Captions join with a space, so "Hi" plus
     * origin "there" gives "Hi there".
     */
    public void addOriginData() {
        if (Utility.notEmpty(origin_storyMentions)) {
            if (storyMentions == null) {
                storyMentions = new ArrayList<>();
            }
            storyMentions.addAll(origin_storyMentions);
        }
        if (Utility.notEmpty(origin_storyHashtags)) {
            if (storyHashtags == null) {
                storyHashtags = new ArrayList<>();
            }
            storyHashtags.addAll(origin_storyHashtags);
        }
        if (origin_storyLocation != null && storyLocation == null) {
            storyLocation = origin_storyLocation.copy();
        }
        if (Utility.notEmpty(origin_storyProducts)) {
            if (storyProducts == null) {
                storyProducts = new ArrayList<>();
            }
            storyProducts.addAll(origin_storyProducts);
        }
        if (origin_storyCaption != null) {
            if (storyCaption == null) {
                storyCaption = origin_storyCaption;
            } else {
                storyCaption += " " + origin_storyCaption;
            }
        }
    }

    /**
     * Counts come from the origin lists alone, with 0 for null; the merged lists are not counted.
     */
    @JsonIgnore
    public int getOriginMentionsCount() {
        return origin_storyMentions == null ? 0 : origin_storyMentions.size();
    }

    @JsonIgnore
    public int getOriginHashtagsCount() {
        return origin_storyHashtags == null ? 0 : origin_storyHashtags.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field by field. id, originalPath,
     * storyProducts, the poll, countdown, slider, question and post-card stickers, storyLink, the
     * sizes and the origin fields are not written, so they return as defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeSerializable(this.mCoverFile);
        dest.writeSerializable(this.mFile);
        dest.writeString(this.key);
        dest.writeString(this.url);
        dest.writeTypedList(this.userTags);
        dest.writeTypedList(this.products);
        dest.writeInt(this.type);
        dest.writeString(this.coverKey);
        dest.writeString(this.coverUrl);
        dest.writeTypedList(this.storyMentions);
        dest.writeTypedList(this.storyHashtags);
        dest.writeString(this.storyCaption);
        dest.writeParcelable(this.storyLocation, i);
        dest.writeInt(this.duration);
        // The boolean is stored as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.isMuted ? 1 : 0);
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.cover_offset);
        dest.writeString(this.audio_name);
        dest.writeString(this.sourceType);
        dest.writeInt(this.sourceId);
        dest.writeParcelable(this.mediaExtraData, i);
    }

    protected Media(Parcel in) {
        mCoverFile = (File) in.readSerializable();
        mFile = (File) in.readSerializable();
        this.key = in.readString();
        this.url = in.readString();
        this.userTags = in.createTypedArrayList(UserTag.CREATOR);
        this.products = in.createTypedArrayList(TagProduct.CREATOR);
        this.type = in.readInt();
        this.coverKey = in.readString();
        this.coverUrl = in.readString();
        this.storyMentions = in.createTypedArrayList(StoryMention.CREATOR);
        this.storyHashtags = in.createTypedArrayList(StoryHashtag.CREATOR);
        this.storyCaption = in.readString();
        this.storyLocation = in.readParcelable(StoryLocation.class.getClassLoader());
        this.duration = in.readInt();
        this.isMuted = in.readInt() == 1;
        this.groupIndex = in.readInt();
        this.cover_offset = in.readInt();
        this.audio_name = in.readString();
        this.sourceType = in.readString();
        this.sourceId = in.readInt();
        this.mediaExtraData = in.readParcelable(MediaExtraData.class.getClassLoader());
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
