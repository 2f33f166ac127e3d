/*
 * Two renditions of one GIF, taken from the downsized_medium and fixed_width JSON keys and both
 * held as DownsizedMedium.
 */
package com.evbevik.android.post.bean.gif;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Images {

    @JsonProperty("downsized_medium")
    public DownsizedMedium downsizedMedium;

    @JsonProperty("fixed_width")
    public DownsizedMedium fixedWidth;
}
