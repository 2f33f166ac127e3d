/*
 * Profile from JSON with follow and media counts and an embedded media page, whose toPostedList
 * can convert the posts it contains.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class IGUser {

    public String id;
    public String username;
    public String profile_picture_url;
    public String name;
    public IGMediaResult media;

    public int follows_count;
    public int followers_count;
    public int media_count;
}
