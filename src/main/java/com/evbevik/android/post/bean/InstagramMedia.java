/*
 * Maps one Jackson-decoded media record into a Posted with a single Media entry, choosing a
 * numeric media type from media_type and media_product_type.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramMedia {
    public String id;
    public String media_url;
    public String media_type;
    public String thumbnail_url;
    public String caption;
    public String media_product_type;
    public boolean is_shared_to_feed;

    public boolean ignoreThis() {
        return "REELS".equals(media_product_type) && !is_shared_to_feed;
    }

    /**
     * The checks run in order: CAROUSEL_ALBUM gives 8, then REELS gives 222, then VIDEO gives 2,
     * and anything else gives 1.
     */
    private int getMediaType() {
        if ("CAROUSEL_ALBUM".equals(media_type))
            return 8;
        if ("REELS".equals(media_product_type))
            return 222;
        return "VIDEO".equals(media_type) ? 2 : 1;
    }

    public String getCoverUrl() {
        return getMediaType() == 2 || getMediaType() == 222 ? thumbnail_url : media_url;
    }

    public Posted toPosted() {
        Media md = new Media();
        md.url = media_url;
        md.coverUrl = getCoverUrl();
        // Unlike posted.mediaType, this looks only at media_type, so a VIDEO reel gets Media type
        // 2 but Posted type 222.
        md.type = "VIDEO".equals(media_type) ? 2 : 1;
        Posted posted = new Posted();
        posted.mediaId = id;
        posted.mediaType = getMediaType();
        posted.mediaUrl = md.url;
        posted.coverUrl = md.coverUrl;
        posted.caption = caption;
        posted.medias = new ArrayList<>();
        posted.medias.add(md);
        return posted;
    }
}
