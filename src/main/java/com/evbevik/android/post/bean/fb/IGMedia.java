/*
 * Media item from JSON that toPosted converts into the app's Posted bean. It maps type strings to
 * numeric media types and expands carousel children into separate Media entries. It returns null
 * for items without a media_url or with a product type other than IGTV or FEED, so callers must
 * filter those out.
 */
package com.evbevik.android.post.bean.fb;

import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.SimpleInsUser;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class IGMedia {

    public String id;
    public String caption;
    public String media_type;
    public String media_url;
    public String profile_pic_url;
    public int comments_count;
    public int like_count;
    public String username;
    public String permalink;

    public String media_product_type;

    public String video_title;

    public IGMediaItemResult children;

    public Posted toPosted() {
        // No media URL means no Posted at all.
        if (media_url == null) {
            return null;
        }

        Posted posted = new Posted();

        posted.mediaId = id;

        posted.caption = caption;
        posted.permalink = permalink;

        // 1: image, 2: video, 8: carousel
        int mt;
        // Any type string other than IMAGE or VIDEO counts as carousel (8).
        if (media_type.equals("IMAGE")) {
            mt = 1;
        } else if (media_type.equals("VIDEO")) {
            mt = 2;
        } else {
            mt = 8;
        }

        // IGTV items get media type 222 and keep video_title, and FEED items keep the mapped type;
        // every other product type, including null, drops the item.
        if ("IGTV".equals(media_product_type)) {
            posted.mediaType = 222;
            posted.title = video_title;
        } else if ("FEED".equals(media_product_type)) {
            posted.mediaType = mt;
        } else {
            return null;
        }

        posted.comments = comments_count;
        posted.likes = like_count;

        posted.medias = new ArrayList<>();

        // Carousel items with children become one Media per child, where a child typed IMAGE
        // becomes 1 and anything else 2. A carousel without children falls to the else branch and
        // becomes a single Media of type 8.
        if (!media_type.equals("IMAGE") && !media_type.equals("VIDEO") && children != null) {
            for (IGMediaItem item : children.data) {
                Media media = new Media();
                media.type = item.media_type.equals("IMAGE") ? 1 : 2;
                media.url = item.media_url;
                // Only media for which isVideo() reports false take their own URL as cover; videos
                // leave coverUrl unassigned here.
                if (!media.isVideo()) {
                    media.coverUrl = media.url;
                }

                posted.medias.add(media);
            }
        } else {
            Media media = new Media();
            media.type = mt;
            media.url = media_url;
            if (!media.isVideo()) {
                media.coverUrl = media.url;
            }

            posted.medias.add(media);
        }

        // The post's cover comes from the first Media, so a carousel that starts with a video gets
        // no cover assigned here.
        if (!posted.medias.isEmpty()) {
            posted.coverUrl = posted.medias.get(0).coverUrl;
        }

        // The author is reduced to a username and a profile picture URL.
        SimpleInsUser user = new SimpleInsUser();
        user.username = username;
        user.profileURL = profile_pic_url;

        posted.user = user;

        return posted;
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class IGMediaItem {
        public String id;
        public String media_type;
        public String media_url;
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class IGMediaItemResult extends FBBaseModel<IGMediaItem> {

    }
}
