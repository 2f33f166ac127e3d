/*
 * Hashtag search hit with its id and name, read from JSON.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Hashtag {

    public String id;
    public String name;

}
