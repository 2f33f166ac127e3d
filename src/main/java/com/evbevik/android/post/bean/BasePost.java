package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Fields shared by Posted and SchedulePost. Each subclass parcels these itself.
 */
public class BasePost {
    public int id;
    public String caption;
    public String caption_suffix;
    @JsonProperty("media_id")
    public String mediaId;
    /**
     * 1 photo, 2 video, 3 story, 8 album, 222 reel (former IGTV).
     */
    @JsonProperty("media_type")
    public int mediaType;
    @JsonProperty("date_created")
    public String dateCreated;
    @JsonProperty("post_time")
    public String postTime;
    @JsonProperty("delete_time")
    public String deleteTime;
    @JsonProperty("tz_name")
    public String tzName;
    public int status;
    /**
     * 0 is auto; any other value is manual.
     */
    public int mode;
    public List<Media> medias;
    @JsonProperty("first_comment")
    public String firstComment;
    public String title;

    @JsonIgnore
    public boolean isStory() {
        return mediaType == 3;
    }

    @JsonIgnore
    public boolean isReel() {
        return mediaType == 222;
    }

    public boolean hasProduct() {
        if (medias == null) return false;
        for (Media m : medias) {
            if (Utility.notEmpty(m.products)) return true;
        }
        return false;
    }

    public boolean hasTag() {
        if (medias == null) return false;
        for (Media m : medias) {
            if (Utility.notEmpty(m.userTags)) return true;
        }
        return false;
    }

    /**
     * A reel keeps its audio name on its first media; null when there is no media.
     */
    @JsonIgnore
    public String getAudioName4Reel() {
        return Utility.isEmpty(medias) ? null : medias.get(0).audio_name;
    }
}
