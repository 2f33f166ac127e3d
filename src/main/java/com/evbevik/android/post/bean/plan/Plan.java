/*
 * Jackson-bound plan: name binds directly, while best_price and billing_cycle map onto bestPrice
 * and a list of BillingCycle; unknown keys are ignored.
 */
package com.evbevik.android.post.bean.plan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Plan {
    public String name;
    @JsonProperty("best_price")
    public int bestPrice;
    @JsonProperty("billing_cycle")
    public List<BillingCycle> billingCycles;
}
