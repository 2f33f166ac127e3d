/*
 * Jackson-bound monthly group: JSON date fills month, transactions fills earningList, and
 * display_total_amount and count bind by name.
 */
package com.evbevik.android.post.bean.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthEarnings {
    @JsonProperty("date")
    public String month;
    @JsonProperty("transactions")
    public List<EarningsBean> earningList;
    public String display_total_amount;
    public int count;
}
