/*
 * One GIF result entry from JSON, carrying its image renditions.
 */
package com.evbevik.android.post.bean.gif;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    public Images images;
}
