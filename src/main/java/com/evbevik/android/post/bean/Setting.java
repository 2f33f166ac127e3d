/*
 * Jackson-mapped app settings from the server: manual-mode dialog texts, update prompt texts and
 * flags, help, plan and account URLs, Instagram validation patterns and guide links. Unknown keys
 * are ignored. As a Parcelable it carries only the update-prompt fields and appUrl: appUrl,
 * updateBody, forceUpdate, updateButton, latestVersion and updateTitle. Every other field comes
 * back null after a parcel round trip.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting implements Parcelable {
    /**
     * Manual-mode dialog button, body and title texts, bound under their own JSON names.
     */
    public String manual_mode_button;
    public String manual_mode_body;
    public String manual_mode_title;

    public String full_screen_ad_switch;

    @JsonProperty("update_title")
    public String updateTitle;
    @JsonProperty("update_body")
    public String updateBody;
    @JsonProperty("update_button")
    public String updateButton;
    @JsonProperty("latest_version")
    public String latestVersion;
    @JsonProperty("help_url")
    public String helpUrl;
    @JsonProperty("app_url")
    public String appUrl;
    @JsonProperty("password_reset_url")
    public String passwordResetUrl;
    @JsonProperty("plan_url")
    public String planUrl;
    /**
     * Instagram hashtag, username and shortcode patterns are kept as raw strings; nothing here
     * compiles or checks them.
     */
    @JsonProperty("instagram_hashtag_regex")
    public String insHashTagReg;
    @JsonProperty("instagram_username_regex")
    public String insUserNameReg;
    public String instagram_shortcode_regex;
    @JsonProperty("upgrade_plan_url")
    public String upgradePlanUrl;
    @JsonProperty("email_change_url")
    public String emailChangeUrl;
    @JsonProperty("force_update")
    public boolean forceUpdate;
    @JsonProperty("manual_mode_action")
    public String manualModeAction;

    public String guide_tiktok_repost;
    public String guide_ig_post_reel;
    public String paypal_unable_subscribe_regex;
    public String review_version; //App review version

    public String em_app_url;



    public Setting() {

    }

    /**
     * Reads six fields in the same order writeToParcel writes them, with forceUpdate stored as a
     * byte where non-zero means true.
     */
    protected Setting(Parcel in) {
        appUrl = in.readString();
        updateBody = in.readString();
        forceUpdate = in.readByte() != 0;
        updateButton = in.readString();
        latestVersion = in.readString();
        updateTitle = in.readString();
    }

    /**
     * Android's parcel factory, which rebuilds settings through the parcel constructor.
     */
    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the update-prompt fields and appUrl. Adding a field requires matching reads at
     * the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUrl);
        dest.writeString(updateBody);
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeString(updateButton);
        dest.writeString(latestVersion);
        dest.writeString(updateTitle);
    }
}
