/*
 * Carries one boolean per plan feature, which Jackson fills from a JSON object. The class has no
 * methods or logic, so callers read the fields directly.
 */
package com.evbevik.android.post.bean.evbevik;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The features the publiship's plan allows, read by Utility.checkPremiumPermission. A flag absent
 * from the JSON stays false, so the feature is denied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PremiumFeaturePermission {

    /**
     * Annotated fields map a snake_case JSON key onto a camelCase field name, so these fields can
     * be renamed freely as long as the annotation stays.
     */
    @JsonProperty("story_tagging")
    public boolean storyTagging;
    @JsonProperty("first_comment")
    public boolean firstComment;
    @JsonProperty("repeating_schedule")
    public boolean repeatingSchedule;
    @JsonProperty("multi_publisher_distribution")
    public boolean multiPublisherDistribution;
    @JsonProperty("story_url")
    public boolean storyUrl;
    @JsonProperty("auto_delete")
    public boolean autoDelete;
    @JsonProperty("product_tagging")
    public boolean productTagging;
    @JsonProperty("suggested_hashtag")
    public boolean suggestedHashtag;
    /**
     * Fields from here on have no annotation, so Jackson takes each JSON key from the field name
     * itself. Renaming one of them silently stops it from being filled, and the feature then reads
     * as false.
     */
    public boolean analytics;
    public boolean schedule_profile;
    public boolean schedule_profile_private;
    public boolean tagging;
    public boolean bulk_post;
    public boolean bulk_story;
    public boolean drag_and_drop;
    public boolean default_caption;
    public boolean default_tag_people;
    public boolean drag_and_drop_bulk_time;
    public boolean igtv_schedule;
    public boolean best_time;
    public boolean story_sticker;
    public boolean default_location;
    public boolean default_igtv_title;
    public boolean disable_ads;
    public boolean story_sticker_gif;
    public boolean default_social_account;
    public boolean story_tagging_post;
    public boolean review_link;
    public boolean monitor;
    /**
     * Because unknown properties are ignored, a flag the server sends with no matching field here
     * is dropped without error. A new feature needs a field before it can be read.
     */
    public boolean chatgpt;

}
