/*
 * Jackson-bound page holding a next string and a list of MonthEarnings.
 */
package com.evbevik.android.post.bean.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthEarningExplore {

    public String next;
    public List<MonthEarnings> data;
}
