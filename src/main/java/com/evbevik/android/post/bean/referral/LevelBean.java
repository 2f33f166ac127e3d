/*
 * Jackson-bound pair of an int level and a float earning_percent.
 */
package com.evbevik.android.post.bean.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LevelBean {
    public int level;
    public float earning_percent;
}
