/*
 * Jackson-mapped privacy schedule for a profile. Unknown JSON keys are ignored, and annotated
 * fields take their wire names, so tz_name fills timeZoneId.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrivacyBean {
    public int id;
    @JsonProperty("delete_time")
    public String deleteTime;
    @JsonProperty("post_time")
    public String postTime;
    @JsonProperty("tz_name")
    public String timeZoneId;

    @JsonProperty("private_repeat")
    public ArrayList<Integer> privacyRepeat; //repeat days
    @JsonProperty("private_repeat_end_time")
    public String repeatEndTime; //repeat end time
    @JsonProperty("profile_private")
    public boolean profilePrivate;
    /**
     * Has no annotation, so Jackson binds it under its own name, profile_type.
     */
    public int profile_type;
}
