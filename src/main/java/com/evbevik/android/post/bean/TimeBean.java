/*
 * Jackson-bound pair of an enabled flag and time text; unknown JSON properties are ignored.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeBean {

    public boolean enabled;
    public String time;
}
