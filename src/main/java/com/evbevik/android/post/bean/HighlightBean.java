/*
 * Jackson-decoded highlight: a title, a cover URL read from the cover_url key, and its list of
 * Posted media.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HighlightBean {
    public String title;
    @JsonProperty("cover_url")
    public String cover;
    public List<Posted> medias;
}
