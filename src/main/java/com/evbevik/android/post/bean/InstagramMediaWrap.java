/*
 * Jackson-bound wrapper whose data list holds InstagramMedia entries; unknown JSON keys are
 * skipped.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramMediaWrap {
    public ArrayList<InstagramMedia> data;
}
