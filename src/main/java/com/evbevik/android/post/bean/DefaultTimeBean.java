/*
 * Default time settings mapped from JSON: an enabled flag, a frequency type, a time zone string,
 * repeat values, time entries and custom frequency entries. Jackson ignores unknown keys.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.bean.json.JsCustomFrequencyBean;
import com.evbevik.android.post.bean.json.JsTimeBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultTimeBean {
    public boolean enabled;
    public int frequencyType;
    public String timezone;
    public ArrayList<Integer> repeat;
    public ArrayList<JsTimeBean> times;
    public ArrayList<JsCustomFrequencyBean> customFrequency;
}
