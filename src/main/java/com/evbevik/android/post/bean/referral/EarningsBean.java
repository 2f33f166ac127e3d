/*
 * Jackson-bound earnings transaction, with date_created held as time and item held as planName.
 * Both display methods parse time through DateUtils and format the result in the GMT+00:00 zone,
 * so their output does not shift with the device's time zone.
 */
package com.evbevik.android.post.bean.referral;

import com.evbevik.android.post.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EarningsBean {
    public float amount;
    @JsonProperty("date_created")
    public String time;
    @JsonProperty("item")
    public String planName;
    public int level;
    public float disputed_amount;
    public String remark;
    public String display_amount;
    public String display_disputed_amount;
    public boolean is_disputed;

    /**
     * Not annotated, so it binds only from a JSON key of the same name and stays false otherwise.
     */
    public boolean emptyContent;

    public String monthShow() {
        return DateUtils.convert14(DateUtils.parseStringToDate(time), TimeZone.getTimeZone("GMT+00:00"));
    }

    public String dateShow() {
        return DateUtils.convert5(DateUtils.parseStringToDate(time), TimeZone.getTimeZone("GMT+00:00"));
    }
}
