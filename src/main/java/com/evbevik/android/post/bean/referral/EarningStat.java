/*
 * Jackson-bound pair of strings read from the JSON keys this_month and total.
 */
package com.evbevik.android.post.bean.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EarningStat {
    public String this_month;
    public String total;
}
