package com.evbevik.android.post.bean.referral;

import android.content.Context;

import com.evbevik.android.post.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.TimeZone;

/**
 * One monthly payout. status 0: not yet cashable, 1: cashable, 2: pending, other: paid.
 * Dates are shown in GMT+00:00 like EarningsBean. The empty bean used as list header has no dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayoutBean {
    public int id;
    public int status;
    public float amount;
    @JsonProperty("display_amount")
    public String displayAmount;
    @JsonProperty("date")
    public String month;
    @JsonProperty("can_cash_out_time")
    public String canCashOutTime;

    private static final TimeZone GMT = TimeZone.getTimeZone("GMT+00:00");

    public String monthShow() {
        return month == null ? "" : DateUtils.convert11(DateUtils.parseStringToDate(month), GMT);
    }

    /**
     * The year heads each group of rows; the context is not needed for this format.
     */
    public String yearShow(Context context) {
        return month == null ? "" : DateUtils.convert12(DateUtils.parseStringToDate(month), GMT);
    }

    public String canCashOutTimeShow() {
        return canCashOutTime == null ? "" : DateUtils.convert5(DateUtils.parseStringToDate(canCashOutTime), GMT);
    }
}
