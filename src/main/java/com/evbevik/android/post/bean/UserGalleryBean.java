/*
 * Jackson-bound gallery media item; JSON keys such as used_times, is_video, cover_url and
 * media_url map onto renamed fields.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserGalleryBean
{
    public int id;
    public int width;
    public int height;
    @JsonProperty("used_times")
    public int use_count;
    public String media_key;
    public String cover_key;
    @JsonProperty("is_video")
    public boolean isVideo;
    public String format;
    @JsonProperty("cover_url")
    public String coverUrl;
    @JsonProperty("media_url")
    public String mediaUrl;

    public float ratio;
    public float duration;

    /**
     * Equality and the hash use only id, so items that share an id match in sets and maps whatever
     * else differs; hashCode is the id itself.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof UserGalleryBean && ((UserGalleryBean) obj).id == id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }
}
