/*
 * Jackson-bound saved-content record; toLocation turns its content string into a Location.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserContentBean
{
    public int id;
    public String content;
    public boolean is_default_on;

    public boolean is_saved;
    public boolean is_default;
    public boolean is_history;

    public String date_created;
    public int content_type;
    @JsonProperty("publiship")
    public int publishipId;

    public Location toLocation()
    {
        // Null content gives null without calling SU.jsonToObject, and a null result from that
        // call is returned as it is.
        Location location = content == null
                ? null
                : SU.jsonToObject(content, Location.class);
        if (location != null)
        {
            // Only a non-null location gets the selection flag from is_default_on and this
            // record's id as userContentId.
            location.is_selected = is_default_on;
            location.userContentId = id;
        }
        return location;
    }
}
