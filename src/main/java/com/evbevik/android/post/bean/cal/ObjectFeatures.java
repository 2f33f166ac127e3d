/*
 * Flags describing a calendar object's post, read from JSON; the two helpers test post_type
 * against 3 and media_type against 2.
 */
package com.evbevik.android.post.bean.cal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ObjectFeatures {

    public int post_type;
    public int media_type;
    public boolean first_comment;
    public boolean location;
    public boolean user_tag;
    public boolean product_tag;

    public boolean isStory() {
        return post_type == 3;
    }

    public boolean isVideo() {
        return media_type == 2;
    }
}
