/*
 * Jackson-bound record pairing an int week with its list of JsTimeBean entries; unknown JSON keys
 * are skipped.
 */
package com.evbevik.android.post.bean.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JsCustomFrequencyBean {

    public int week;

    public ArrayList<JsTimeBean> times;
}
