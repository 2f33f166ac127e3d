/*
 * Jackson-bound billing cycle: the JSON key billing_interval fills billingInterval, price binds by
 * name, and other keys are ignored.
 */
package com.evbevik.android.post.bean.plan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingCycle {
    @JsonProperty("billing_interval")
    public int billingInterval;
    public int price;
}
