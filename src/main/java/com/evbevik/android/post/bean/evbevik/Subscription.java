/*
 * Current subscription from JSON: period boundaries as raw strings, the nested Plan and
 * payment_method as a plain integer code.
 */
package com.evbevik.android.post.bean.evbevik;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Subscription {

    @JsonProperty("start_time")
    public String startTime;
    @JsonProperty("current_period_start")
    public String currentPeriodStart;
    @JsonProperty("current_period_end")
    public String currentPeriodEnd;
    public Plan plan;
    public int payment_method;

}
