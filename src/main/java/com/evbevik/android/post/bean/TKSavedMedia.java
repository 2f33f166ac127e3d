/*
 * Jackson-mapped media record adding a video id, numeric id, cover key and URL, and a default-true
 * video flag.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TKSavedMedia extends TKMediaBase {
/**media_id*/
public String video_id;
    public int id;

    public String origin_cover_key;

    public String origin_cover_url;

    public boolean isVideo = true;

}
