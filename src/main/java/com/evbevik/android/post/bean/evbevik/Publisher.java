package com.evbevik.android.post.bean.evbevik;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A social account. social_network: 1 Instagram, 2 Facebook page, 3 Facebook group, 4 Twitter,
 * 5 Pinterest, 7 LinkedIn profile, 8 LinkedIn page, 9 TikTok, 10 Google Business Profile,
 * 12 Threads. status: 1 logged in, 2 logged in without password, anything else needs a new login.
 * Only fields are (de)serialized, so the derived getters never reach the saved JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Publisher {

    public int id;
    public int status;
    @JsonProperty("social_network")
    public int socialNetwork;
    @JsonProperty("social_uid")
    public String socialUid;
    @JsonProperty("social_username")
    public String socialUsername;
    @JsonProperty("social_name")
    public String socialName;
    @JsonProperty("social_profile_picture")
    public String socialProfilePicture;
    public String social_user_token;
    public String social_user_token_secret;
    public boolean social_is_business;
    @JsonProperty("has_profile_schedule")
    public boolean hasProfileSchedule;
    @JsonProperty("can_tag_products")
    public boolean canTagProducts;
    @JsonProperty("is_schedule_to_private")
    public boolean isScheduleToPrivate;
    @JsonProperty("is_private")
    public boolean isPrivate;

    public int getSocialNetwork() {
        return socialNetwork;
    }

    /**
     * Facebook groups count as Facebook pages, so both fall under the one Facebook platform.
     */
    public int getSocialNetwork_ignoreFbGroup() {
        return socialNetwork == 3 ? 2 : socialNetwork;
    }

    /**
     * The username, or the display name for accounts that have none (pages, groups, LinkedIn).
     */
    public String getSocialUsername() {
        return TextUtils.isEmpty(socialUsername) ? socialName : socialUsername;
    }

    public String getSocialUsernameNoCheck() {
        return socialUsername;
    }

    public String getSocialName() {
        return socialName;
    }

    public boolean isStatusOK() {
        return status == 1 || status == 2;
    }

    public boolean isInstagram() {
        return socialNetwork == 1;
    }

    public boolean isFacebook() {
        return socialNetwork == 2 || socialNetwork == 3;
    }

    public boolean isFacebookPage() {
        return socialNetwork == 2;
    }

    public boolean isTwitter() {
        return socialNetwork == 4;
    }

    public boolean isPinterest() {
        return socialNetwork == 5;
    }

    public boolean isLinkedin() {
        return socialNetwork == 7 || socialNetwork == 8;
    }

    public boolean isLinkedinPage() {
        return socialNetwork == 8;
    }

    public boolean isTikTok() {
        return socialNetwork == 9;
    }

    public boolean isMyBusiness() {
        return socialNetwork == 10;
    }

    public boolean isThreads() {
        return socialNetwork == 12;
    }
}
