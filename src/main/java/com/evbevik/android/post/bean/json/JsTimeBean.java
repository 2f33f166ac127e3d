/*
 * Holds a time string and an enabled flag; Jackson uses the empty constructor to create it before
 * setting the public fields.
 */
package com.evbevik.android.post.bean.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JsTimeBean {

    public String time;

    public boolean enabled;

    public JsTimeBean() {
    }

    public JsTimeBean(String time, boolean enabled) {
        this.time = time;
        this.enabled = enabled;
    }
}
