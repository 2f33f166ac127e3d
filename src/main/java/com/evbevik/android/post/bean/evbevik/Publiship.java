package com.evbevik.android.post.bean.evbevik;

import com.evbevik.android.post.bean.DefaultTimeBean;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Links the account to one social account (publisher) with the per-account settings. A publiship
 * with member_id above 0 belongs to another user's team, whose admin is admin_email. Only fields
 * are (de)serialized, so the derived getters never reach the saved JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Publiship implements Comparable<Publiship> {

    /** Types, in list order: 0 premium (unlimited autopost), 1 team member, 2 other. */
    public static final int TYPE_PREMIUM = 0;
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_NORMAL = 2;

    public int id;
    public Publisher publisher;
    @JsonProperty("is_premium")
    public boolean isPremium;
    @JsonProperty("member_id")
    public int memberId;
    @JsonProperty("admin_email")
    public String adminEmail;
    @JsonProperty("sub_content")
    public String subContent;
    @JsonProperty("autopost_remain")
    public int autopostRemain;
    public int reviewer_status;
    public int publishing_limits;
    /** The plan's feature permissions for this publiship. */
    public PremiumFeaturePermission pfm;

    @JsonProperty("repost_content_position")
    public int repostContentPosition;
    @JsonProperty("repost_caption_choice")
    public int repostCaptionChoice;
    @JsonProperty("repost_tags_options")
    public int repostTagsOptions;

    public ArrayList<Integer> push_notification_select = new ArrayList<>();
    public ArrayList<Integer> email_notification_select = new ArrayList<>();

    @JsonProperty("is_default_caption_on")
    public boolean defaultCaptionOn;
    @JsonProperty("is_default_comment_on")
    public boolean defaultCommentOn;
    @JsonProperty("default_caption_apply_on")
    public String captionApplyOn;
    @JsonProperty("default_comment_apply_on")
    public String commentApplyOn;
    public boolean is_default_title_on;
    public String default_title_apply_on;
    public boolean is_default_location_on;
    public int default_location_apply_on;
    public boolean is_default_tag_people_on;
    public int default_tag_people_apply_on;
    public int default_tag_people_tag_area;
    public int default_tag_people_tag_per_post;
    public boolean is_default_social_account_on;
    public int default_social_account_apply_on;

    @JsonProperty("default_post_time")
    public DefaultTimeBean postDefaultTime;
    @JsonProperty("default_post_time_story")
    public DefaultTimeBean storyDefaultTime;
    @JsonProperty("default_post_time_reel")
    public DefaultTimeBean igtvDefaultTime;

    public Publiship() {
    }

    /**
     * Lists use new Publiship(-1) as a placeholder row (search bar, header).
     */
    public Publiship(int id) {
        this.id = id;
    }

    public boolean isMember() {
        return memberId > 0;
    }

    /**
     * The member id to send with member_ requests, or 0 for the account's own publiships.
     */
    public int getMemberIdWithCheck() {
        return isMember() ? memberId : 0;
    }

    public int getPublishipType() {
        if (isMember()) return TYPE_MEMBER;
        return isPremium ? TYPE_PREMIUM : TYPE_NORMAL;
    }

    public int getRepostTagsOptions() {
        return repostTagsOptions;
    }

    /**
     * Gives back one autopost, e.g. after a pending auto post is deleted.
     */
    public void autopostCountAdd1() {
        autopostRemain++;
    }

    /**
     * Orders by type, so each category's rows stand together under one header.
     */
    @Override
    public int compareTo(Publiship o) {
        return Integer.compare(getPublishipType(), o.getPublishipType());
    }
}
