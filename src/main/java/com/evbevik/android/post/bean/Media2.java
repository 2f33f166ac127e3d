/*
 * Persists one post attachment, an image or a video, as a Realm object and converts it to and from
 * the plain Media form. media1To2 copies a Media field by field and creates the result inside the
 * given Realm, or as an unmanaged object when no Realm is passed. media2To1 goes the other way.
 * Both directions copy tag products one by one. createFromPaths builds unmanaged items from
 * parallel lists of local paths. isMediaSizeOK4IG checks the in-memory width and height, which are
 * not stored.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.Constant;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The private fields are the stored columns. mediaType holds MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO,
 * and the getters and setters below are plain pass-throughs.
 */
public class Media2 extends RealmObject {
    @Ignore // 1=image, 2=video
    public final static int MEDIA_TYPE_IMAGE = 1;

    @Ignore
    public final static int MEDIA_TYPE_VIDEO = 2;

    private String fileUrl;
    private int mediaType; // 1:image, 2:video
    private String coverUrl;
    private String coverKey;
    private String key;
    private RealmList<UserTag2> userTags;
    private RealmList<TagProduct> products;

    private int duration;
    private boolean isMuted;
    private String storyCaption;

    private String sourceType;
    private int sourceId;

    private String audio_name;
    private int coverOffset;

    public RealmList<StoryMention> storyMentions;
    public RealmList<StoryHashtag> storyHashtags;
    public RealmList<StoryLocation> storyLocations;

    @Ignore
    public int mediaWidth, mediaHeight;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public RealmList<UserTag2> getUserTags() {
        return userTags;
    }

    public void setUserTags(RealmList<UserTag2> userTags) {
        this.userTags = userTags;
    }

    public void setProducts(RealmList<TagProduct> products) {
        this.products = products;
    }

    public RealmList<TagProduct> getProducts() {
        return products;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getStoryCaption() {
        return storyCaption;
    }

    public void setStoryCaption(String storyCaption) {
        this.storyCaption = storyCaption;
    }

    public int getCoverOffset() {
        return coverOffset;
    }

    public void setCoverOffset(int coverOffset) {
        this.coverOffset = coverOffset;
    }

    public String getAudioName() {
        return audio_name;
    }

    public void setAudioName(String audio_name) {
        this.audio_name = audio_name;
    }

    /**
     * With a non-null Realm the copy is a managed object, which Realm allows only inside a write
     * transaction, and the same Realm is passed on to the user-tag conversion. Source type, id and
     * cover offset are copied only when the source has extra data; otherwise they keep their
     * defaults of null, 0 and 0.
     */
    public static Media2 media1To2(@Nonnull Media m, @Nullable Realm r) {
        Media2 m2;
        if (r == null) m2 = new Media2();
        else m2 = r.createObject(Media2.class);
        m2.setMediaType(m.type);
        m2.setFileUrl(m.url);
        m2.setKey(m.key);
        m2.setCoverUrl(m.coverUrl);
        m2.setCoverKey(m.coverKey);
        m2.setUserTags(UserTag2.tag1ToTag2(m.userTags, r));
        m2.setDuration(m.duration);
        m2.setMuted(m.isMuted);
        m2.setStoryCaption(m.storyCaption);
        m2.setAudioName(m.audio_name);

        if (m.mediaExtraData != null) {
            m2.setSourceType(m.mediaExtraData.sourceType);
            m2.setSourceId(m.mediaExtraData.sourceId);
            m2.setCoverOffset(m.mediaExtraData.cover_offset);
        }

        // Products stay unset when the source has none. Otherwise each one is copied through
        // copy() rather than shared, so the new list owns its own product objects.
        if (m.products != null) {
            m2.setProducts(new RealmList<>());
            for (TagProduct p : m.products)
                m2.getProducts().add(p.copy());
        }
        return m2;
    }

    /**
     * Converts each Media in order into the returned list, using the same Realm for all of them;
     * an empty input gives an empty list.
     */
    public static @Nonnull
    RealmList<Media2> media1To2(@Nonnull List<Media> ms, @Nullable Realm r) {
        RealmList<Media2> ms2 = new RealmList<>();
        for (Media m : ms) {
            ms2.add(media1To2(m, r));
        }
        return ms2;
    }

    /**
     * Always returns a new Media whose extra data object is non-null.
     */
    public static Media media2To1(@Nonnull Media2 m2) {
        Media m = new Media();
        m.type = m2.getMediaType();
        m.url = m2.getFileUrl();
        m.key = m2.getKey();
        m.coverUrl = m2.getCoverUrl();
        m.coverKey = m2.getCoverKey();
        m.userTags = UserTag2.tag2ToTag1(m2.getUserTags());
        m.duration = m2.getDuration();
        m.isMuted = m2.isMuted();
        m.storyCaption = m2.getStoryCaption();
        m.audio_name = m2.getAudioName();
        // Extra data is built even when the source type is null and the id and offset are 0. So a
        // Media whose extra data was null comes back from a round trip with an empty-valued one.
        m.mediaExtraData = new MediaExtraData(m2.getSourceType(), m2.getSourceId());
        m.mediaExtraData.cover_offset = m2.getCoverOffset();

        // As in media1To2, a null product list stays null and each product is copied.
        if (m2.getProducts() != null) {
            m.products = new RealmList<>();
            for (TagProduct p : m2.getProducts())
                m.products.add(p.copy());
        }
        return m;
    }

    public static @Nonnull
    ArrayList<Media> media2To1(@Nonnull List<Media2> ms2) {
        ArrayList<Media> ms = new ArrayList<>();
        for (Media2 m2 : ms2) {
            ms.add(media2To1(m2));
        }
        return ms;
    }

    /**
     * Precondition: mediaTypes needs an entry for every path, and coverPaths needs an entry at
     * every index whose type is video, or the get calls throw. A null paths list yields an empty
     * list, and every item built here is unmanaged.
     */
    public static @Nonnull
    RealmList<Media2> createFromPaths(ArrayList<String> paths, ArrayList<String> coverPaths,
                                      ArrayList<Integer> mediaTypes, ArrayList<MediaExtraData> mediaExtraDataList) {
        RealmList<Media2> ms2 = new RealmList<>();
        if (paths != null) {
            // Extra data is applied only when its list is the same length as paths. For example,
            // three paths with two extras apply none, and null entries in a list of matching
            // length are skipped. Cover offset is never copied here, so it stays 0.
            boolean hasExtra = (mediaExtraDataList != null && mediaExtraDataList
                    .size() == paths.size());
            for (int i = 0; i < paths.size(); i++) {
                Media2 m = new Media2();
                m.setFileUrl(paths.get(i));
                m.setMediaType(mediaTypes.get(i));
                // Videos take the cover path at the same index, while images use their own file
                // path as the cover.
                if (m.getMediaType() == MEDIA_TYPE_VIDEO) m.setCoverUrl(coverPaths.get(i));
                else m.setCoverUrl(paths.get(i));

                if (hasExtra) {
                    MediaExtraData extraData = mediaExtraDataList.get(i);
                    if (extraData != null) {
                        m.setSourceType(extraData.sourceType);
                        m.setSourceId(extraData.sourceId);
                    }
                }
                ms2.add(m);
            }
        }
        return ms2;
    }

    public boolean isVideo() {
        return getMediaType() == MEDIA_TYPE_VIDEO;
    }

    // true when the size is unknown or the aspect ratio is within Instagram's limits
    public boolean isMediaSizeOK4IG() {
        // Example: 1080 by 1350 gives 0.8, which is then checked against the inclusive bounds in
        // Constant. The float multiply avoids integer division, which would give 0 here.
        if (mediaWidth > 0 && mediaHeight > 0) {
            float ratio = mediaWidth * 1f / mediaHeight;
            return ratio >= Constant.IG_RATIO_MIN && ratio <= Constant.IG_RATIO_MAX;
        }
        return true;
    }
}
