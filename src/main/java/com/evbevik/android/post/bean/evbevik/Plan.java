/*
 * Subscription plan read from JSON, with per-network premium account limits. Fields given
 * @JsonProperty map snake_case JSON names to camelCase, while the premium counts keep the JSON
 * names directly.
 */
package com.evbevik.android.post.bean.evbevik;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Plan {

    /**
     * Equals 32767, the largest short value.
     */
    public static final int FACEBOOK_UNLIMITED = Short.MAX_VALUE;

    public int id;
    @JsonProperty("billing_interval")
    public int billingInterval;
    public String name;
    @JsonProperty("name_with_interval")
    public String nameWithInterval;
    @JsonProperty("monitor_count")
    public int monitorCount;
    public String desc;
    @JsonProperty("member_count")
    public int memberCount;

    @JsonProperty("default_autopost_count")
    public int defaultAutopostCount;

    public int premium_instagram_count;
    public int premium_tiktok_count;
    public int premium_facebook_count;
    public int premium_gbp_count;
    public int premium_linkedin_count;
    public int premium_twitter_count;
    public int premium_pinterest_count;
    public int premium_threads_count;

}
