/*
 * Keeps the app's settings and many small flags in one private SharedPreferences file named
 * "setting", reached through a lazily created singleton. save copies a server-supplied Setting
 * object into fixed keys in one batch, and most getters read those keys back, returning null, "",
 * false, true, 0 or 1 when a key was never written. The other setter and getter pairs store local
 * state, often under a prefix joined with a publisher id, user id, type or version, so each
 * combination gets its own key. Every write goes through an editor and apply, and clear wipes the
 * whole file at once.
 */
package com.evbevik.android.post.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evbevik.android.post.app.App;
import com.evbevik.android.post.bean.Setting;

public class SettingHelper {

    /**
     * Created on the first call to getInstance and reused after that, so all callers share one
     * preferences handle.
     */
    private static SettingHelper instance;

    /**
     * The second null check, made while holding the class lock, stops two threads that both saw
     * null from each building a helper.
     */
    public static SettingHelper getInstance() {
        if (instance == null) {
            synchronized (SettingHelper.class) {
                if (instance == null) {
                    instance = new SettingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Name of the preferences file; getLanguageCode opens the same name directly, so both places
     * must keep the same value.
     */
    private static final String SP_NAME = "setting";

    /**
     * Opened once in the constructor; every instance method reads and writes through it, so all
     * keys live in the same file.
     */
    private final SharedPreferences mSharedPreferences;

    private SettingHelper() {
        // App.appContext() must already return a context when the singleton is first requested,
        // because the file is opened here and nowhere else for instance methods.
        mSharedPreferences = App.appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keys filled by save from the server Setting; changing a string here orphans the value stored
     * under the old name.
     */
    private static final String SETTING_URL = "app_url";
    private static final String SETTING_BODY = "update_body";
    private static final String SETTING_FORCE = "force_update";
    private static final String SETTING_BUTTON = "update_button";
    private static final String SETTING_VERSION = "latest_version";
    private static final String SETTING_TITLE = "update_title";
    private static final String SETTING_PLAN_URL = "autopost_plan_url";
    private static final String SETTING_UPGRADE_PLAN_URL = "autopost_upgrade_plan_url";
    private static final String SETTING_INS_USERNAME_REG = "instagram_username_regex";
    private static final String SETTING_INS_HASHTAG_REG = "instagram_hashtag_regex";

    /**
     * Copies every listed field of a server Setting into its key in one editor, so the values are
     * applied together. setting must not be null because its fields are read directly, and a null
     * string field passed to putString removes that key, so its getter then falls back to its
     * default.
     */
    public void save(Setting setting) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_URL, setting.appUrl);
        editor.putString(SETTING_BODY, setting.updateBody);
        editor.putBoolean(SETTING_FORCE, setting.forceUpdate);
        editor.putString(SETTING_BUTTON, setting.updateButton);
        editor.putString(SETTING_VERSION, setting.latestVersion);
        editor.putString(SETTING_TITLE, setting.updateTitle);
        editor.putString(SETTING_PLAN_URL, setting.planUrl);
        editor.putString(SETTING_UPGRADE_PLAN_URL, setting.upgradePlanUrl);

        editor.putString(SETTING_MANUAL_MODE_ACTION, setting.manualModeAction);
        editor.putString(SETTING_MANUAL_MODE_TITLE, setting.manual_mode_title);
        editor.putString(SETTING_MANUAL_MODE_BODY, setting.manual_mode_body);
        editor.putString(SETTING_MANUAL_MODE_BUTTON, setting.manual_mode_button);
        editor.putString(SETTING_INS_USERNAME_REG, setting.insUserNameReg);
        editor.putString(SETTING_INS_HASHTAG_REG, setting.insHashTagReg);
        editor.putString(SETTING_INS_SHORT_CODE_REG, setting.instagram_shortcode_regex);
        // Only the exact string "1" stores true; null, "0" or any other text stores false, which
        // getFullScreenAdSwitch later reads back.
        editor.putBoolean(SETTING_FULL_SCREEN_AD_SWITCH, "1".equals(setting.full_screen_ad_switch));

        editor.putString(SETTING_EMAIL_CHANGE_URL, setting.emailChangeUrl);
        editor.putString(SETTING_PASSWORD_RESET_URL, setting.passwordResetUrl);

        editor.putString(SETTING_HELP_URL, setting.helpUrl);
        editor.putString(SETTING_PAYPAL_UNABLE_SUBSCRIBE, setting.paypal_unable_subscribe_regex);
        editor.putString(SETTING_EM_APP, setting.em_app_url);
        editor.putString(SETTING_GUIDE_IG_REPOST, setting.guide_ig_post_reel);
        editor.putString(SETTING_GUIDE_TIK_REPOST, setting.guide_tiktok_repost);
        editor.putString(SETTING_REVIEW_VERSION, setting.review_version);

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after save already sees the new values.
        editor.apply();
    }

    /**
     * Reads any string key by its literal name, which is how keys without a dedicated getter can
     * be reached; a missing key gives null.
     */
    public String getString(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * Key names here carry their own fixed prefixes, so they must be copied exactly when read
     * through getString.
     */
    private static final String SETTING_HELP_URL = "setting0613_help_url";

    public String getHelpUrl() {
        return mSharedPreferences.getString(SETTING_HELP_URL, null);
    }

    private static final String SETTING_PAYPAL_UNABLE_SUBSCRIBE = "setting1122_paypal_usr";

    public String get_paypal_unable_subscribe_regex() {
        return mSharedPreferences.getString(SETTING_PAYPAL_UNABLE_SUBSCRIBE, null);
    }

    private static final String SETTING_PASSWORD_RESET_URL = "setting0523_pr_url";
    private static final String SETTING_EMAIL_CHANGE_URL = "setting0523_ec_url";

    /**
     * Only the reset URL has a getter; the email change URL that save writes next to it can be
     * read through getString with its key name.
     */
    public String getPasswordResetUrl() {
        return mSharedPreferences.getString(SETTING_PASSWORD_RESET_URL, null);
    }

    /**
     * These three keys are written by save but have no dedicated getter, so getString with the key
     * name is the way to read them.
     */
    private static final String SETTING_EM_APP = "em_app_url";
    private static final String SETTING_GUIDE_IG_REPOST = "guide_ig_post_reel";
    private static final String SETTING_GUIDE_TIK_REPOST = "guide_tiktok_repost";

    public String getPlanUrl() {
        return mSharedPreferences.getString(SETTING_PLAN_URL, null);
    }

    public String getUpgradePlanUrl() {
        return mSharedPreferences.getString(SETTING_UPGRADE_PLAN_URL, null);
    }

    private static final String SETTING_MANUAL_MODE_ACTION = "manual_mode_action";
    private static final String SETTING_REVIEW_VERSION = "review_version";
    private static final String SETTING_MANUAL_MODE_TITLE = "manual_mode_title";
    private static final String SETTING_MANUAL_MODE_BODY = "manual_mode_body";
    private static final String SETTING_MANUAL_MODE_BUTTON = "manual_mode_button";

    public String getManualModeAction() {
        return mSharedPreferences.getString(SETTING_MANUAL_MODE_ACTION, null);
    }

    /**
     * True only when the stored review_version equals the fixed version string compared here; a
     * missing key gives null, which never matches.
     */
    public boolean isReviewMode() {
        String review_version = mSharedPreferences.getString(SETTING_REVIEW_VERSION, null);
        return "11.8.1".equals(review_version);
    }

    /**
     * Returns title, body and button text at indexes 0, 1 and 2; any entry is null if save never
     * stored it or stored null for it.
     */
    public String[] getManualModeDialogContent() {
        String t = mSharedPreferences.getString(SETTING_MANUAL_MODE_TITLE, null);
        String b = mSharedPreferences.getString(SETTING_MANUAL_MODE_BODY, null);
        String bt = mSharedPreferences.getString(SETTING_MANUAL_MODE_BUTTON, null);
        return new String[]{t, b, bt};
    }

    /**
     * Index 1 selects the username pattern; any other value, including 0 or a negative number,
     * falls through to the hashtag pattern.
     */
    public String getInsReg(int index) {
        if (index == 1) return mSharedPreferences.getString(SETTING_INS_USERNAME_REG, null);
        return mSharedPreferences.getString(SETTING_INS_HASHTAG_REG, null);
    }

    private static final String SETTING_INS_SHORT_CODE_REG = "instagram_shortcode_regex0314";
    private static final String SETTING_FULL_SCREEN_AD_SWITCH = "full_screen_ad_switch";

    /**
     * False until save has run with the switch set to "1".
     */
    public boolean getFullScreenAdSwitch() {
        return mSharedPreferences.getBoolean(SETTING_FULL_SCREEN_AD_SWITCH, false);
    }

    /**
     * Unlike most getters here, this one returns an empty string rather than null when no URL was
     * saved.
     */
    public String getAppUrl() {
        return mSharedPreferences.getString(SETTING_URL, "");
    }

    public String getInsShortCodeRegex() {
        return mSharedPreferences.getString(SETTING_INS_SHORT_CODE_REG, null);
    }

    /**
     * Prefix only; the index passed by the caller completes the key.
     */
    private static final String SETTING_LATEST_MANUAL_POST_ = "latest_manu_post_";

    /**
     * Stores pid under a key built from the index, e.g. index 2 writes "latest_manu_post_2", so
     * each index keeps its own last id.
     */
    public void setLatestManuPost(int pid, int index) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_LATEST_MANUAL_POST_ + index, pid);
        editor.apply();
    }

    public int getLatestManuPost(int index) {
        // Returns 0 when nothing was stored for that index.
        return mSharedPreferences.getInt(SETTING_LATEST_MANUAL_POST_ + index, 0);
    }


    /**
     * The plain folder, the per-type folders and the story folder below are three separate keys
     * and never overwrite each other.
     */
    private static final String SETTING_LAST_FOLDER = "album_last_folder";

    public void setLastFolder(String folder) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_LAST_FOLDER, folder);
        editor.apply();
    }

    public String getLastFolder() {
        return mSharedPreferences.getString(SETTING_LAST_FOLDER, null);
    }

    private static final String SETTING_LAST_FOLDER_MT = "album_last_folder_mt";

    /**
     * The type number is appended straight to the prefix, e.g. type 3 writes
     * "album_last_folder_mt3".
     */
    public void setLastFolderServerType(String folder, int type) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_LAST_FOLDER_MT + type, folder);
        editor.apply();
    }

    public String getLastFolderServerType(int type) {
        return mSharedPreferences.getString(SETTING_LAST_FOLDER_MT + type, null);
    }

    private static final String SETTING_LAST_FOLDER_S = "album_last_folder_s";

    public void setLastFolderStory(String folder) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_LAST_FOLDER_S, folder);
        editor.apply();
    }

    public String getLastFolderStory() {
        return mSharedPreferences.getString(SETTING_LAST_FOLDER_S, null);
    }


    /**
     * The key text says url while the methods call the value a code; both refer to this one entry.
     */
    private static final String SETTING_LAST_COPY_CODE = "last_copy_url";

    public void setLastCopyCode(String code) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_LAST_COPY_CODE, code);
        editor.apply();
    }

    public String getLastCopyCode() {
        return mSharedPreferences.getString(SETTING_LAST_COPY_CODE, null);
    }

    private static final String SETTING_NEED_ALERT_NO_AP = "need_alert_no_ap";

    public void setNeedAlertNoAutopost(boolean need) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_NEED_ALERT_NO_AP, need);
        editor.apply();
    }

    /**
     * False until setNeedAlertNoAutopost(true) has been called.
     */
    public boolean needAlertNoAutopost() {
        return mSharedPreferences.getBoolean(SETTING_NEED_ALERT_NO_AP, false);
    }

    private static final String SETTING_DRAG_DROP_MEDIA_ = "dd_media_order_";

    public void setMediaOrder(String order) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The key suffix is the current publisher id from AccountHelper, so each publisher keeps
        // its own order; set and get must run while the same publisher is current.
        editor.putString(SETTING_DRAG_DROP_MEDIA_ + AccountHelper.getCurrentPublisherId(), order);
        editor.apply();
    }

    public String getMediaOrder() {
        return mSharedPreferences.getString(SETTING_DRAG_DROP_MEDIA_ + AccountHelper.getCurrentPublisherId(), null);
    }

    private static final String SETTING_PUSH_ = "last_push_";

    /**
     * key picks the slot, e.g. key 4 writes "last_push_4"; the stored value is the current time in
     * whole seconds since the epoch, with milliseconds dropped.
     */
    public void setLastPush(int key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_PUSH_ + key, (int) (System.currentTimeMillis() / 1000));
        editor.apply();
    }

    public int getLastPush(int key) {
        // 0 means no time was recorded for that key.
        return mSharedPreferences.getInt(SETTING_PUSH_ + key, 0);
    }

    private static final String SETTING_AUTO_CLEAN_CACHE = "last_auto_clean_cache";

    /**
     * Stores whatever time the caller passes; unlike setLastPush, this method does not read the
     * clock itself.
     */
    public void setLastAutoCleanCache(int time) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_AUTO_CLEAN_CACHE, time);
        editor.apply();
    }

    public int getLastAutoCleanCache() {
        return mSharedPreferences.getInt(SETTING_AUTO_CLEAN_CACHE, 0);
    }

    private static final String SETTING_DD_SHOW_INS = "showIns291_";

    public void setDDShowIns(int pid, boolean show) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_DD_SHOW_INS + pid, show);
        editor.apply();
    }

    public boolean getDDShowIns(int pid) {
        // Defaults to true, so the flag stays on until setDDShowIns stores false for that pid.
        return mSharedPreferences.getBoolean(SETTING_DD_SHOW_INS + pid, true);
    }

    private static final String SETTING_PRESET_TIME_ = "preset_time_";
    private static final String SETTING_PRESET_SP_TIME_ = "preset_time_s_";
    private static final String SETTING_PRESET_TIME_IGTV_ = "preset_time_igtv_";

    /**
     * type 0 uses "preset_time_", type 1 uses "preset_time_s_", and type 2 or any other value uses
     * "preset_time_igtv_"; e.g. pid 5 with type 7 writes "preset_time_igtv_5". getPresetTime
     * builds the key the same way, so both switches must stay in step.
     */
    public void setPresetTime(int pid, boolean show, int type) {
        String key;
        switch (type) {
            case 0:
                key = SETTING_PRESET_TIME_ + pid;
                break;
            case 1:
                key = SETTING_PRESET_SP_TIME_ + pid;
                break;
            case 2:
            default:
                key = SETTING_PRESET_TIME_IGTV_ + pid;
                break;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, show);
        editor.apply();
    }

    public boolean getPresetTime(int pid, int type) {
        String key;
        switch (type) {
            case 0:
                key = SETTING_PRESET_TIME_ + pid;
                break;
            case 1:
                key = SETTING_PRESET_SP_TIME_ + pid;
                break;
            case 2:
            default:
                key = SETTING_PRESET_TIME_IGTV_ + pid;
                break;
        }
        // Defaults to false, unlike the schedule page switch below, which defaults to true.
        return mSharedPreferences.getBoolean(key, false);
    }

    private static final String SETTING_PT_SP_PAGE_ = "ptsp1702_";
    private static final String SETTING_PT_SP_PAGE_STORY_ = "ptsp1702_s_";
    private static final String SETTING_PT_SP_PAGE_IG_ = "ptsp1702_ig_";

    /**
     * Uses the same type mapping as setPresetTime but with the "ptsp1702_" prefixes, so these
     * flags are stored apart from the preset time ones; getPresetTimeSchedulePage must keep the
     * same mapping.
     */
    public void setPresetTimeSchedulePage(int pid, boolean show, int type) {
        String key;
        switch (type) {
            case 0:
                key = SETTING_PT_SP_PAGE_ + pid;
                break;
            case 1:
                key = SETTING_PT_SP_PAGE_STORY_ + pid;
                break;
            case 2:
            default:
                key = SETTING_PT_SP_PAGE_IG_ + pid;
                break;

        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, show);
        editor.apply();
    }

    public boolean getPresetTimeSchedulePage(int pid, int type) {
        String key;
        switch (type) {
            case 0:
                key = SETTING_PT_SP_PAGE_ + pid;
                break;
            case 1:
                key = SETTING_PT_SP_PAGE_STORY_ + pid;
                break;
            case 2:
            default:
                key = SETTING_PT_SP_PAGE_IG_ + pid;
                break;
        }
        // Defaults to true when nothing was stored for this pid and type.
        return mSharedPreferences.getBoolean(key, true);
    }

    private static final String SETTING_FFU_BK_ = "ffu_bk_";

    /**
     * Stores false to mark the feature as used. Because isFeatureFirstUse defaults to true, a code
     * counts as first use until this runs for it.
     */
    public void setFeatureHasUsed(String code) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_FFU_BK_ + code, false);
        editor.apply();
    }

    public boolean isFeatureFirstUse(String code) {
        return mSharedPreferences.getBoolean(SETTING_FFU_BK_ + code, true);
    }

    private static final String SETTING_CLOSE_GUIDE = "close_guide_";

    /**
     * False until setCloseGuide has run for this type; apart from clear, nothing here sets it back
     * to false.
     */
    public boolean hasCloseGuide(int type) {
        return mSharedPreferences.getBoolean(SETTING_CLOSE_GUIDE + type, false);
    }

    public void setCloseGuide(int type) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_CLOSE_GUIDE + type, true);
        editor.apply();
    }

    private static final String SETTING_GAID_ID = "gaid_id";
    private static final String SETTING_GAID_LAT = "gaid_lat";

    /**
     * Writes the id and the flag in one editor so they are applied together.
     */
    public void setGAID(String id, boolean isLat) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_GAID_ID, id);
        editor.putBoolean(SETTING_GAID_LAT, isLat);
        editor.apply();
    }

    public String getGAID() {
        // Returns an empty string when unset, while getGAID_LAT returns true when unset.
        return mSharedPreferences.getString(SETTING_GAID_ID, "");
    }

    public boolean getGAID_LAT() {
        return mSharedPreferences.getBoolean(SETTING_GAID_LAT, true);
    }


    private static final String SETTING_APPS_FLYER_ID = "apps_flyer_id";

    public void setAppsFlyerID(String id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_APPS_FLYER_ID, id);
        editor.apply();
    }

    public String getAppsFlyerID() {
        // Empty string when no id has been stored.
        return mSharedPreferences.getString(SETTING_APPS_FLYER_ID, "");
    }

    private static final String SETTING_MORE_THAN_5_POSTS = "more_than_5_posts";

    /**
     * False until setHasMoreThan5Posts(true) has been stored.
     */
    public boolean hasMoreThan5Posts() {
        return mSharedPreferences.getBoolean(SETTING_MORE_THAN_5_POSTS, false);
    }

    public void setHasMoreThan5Posts(boolean val) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_MORE_THAN_5_POSTS, val);
        editor.apply();
    }

    private static final String SETTING_ANALYTICS_DAY_COUNT_ = "ana_day_count_";

    public void setAnalyticsDayCount(int id, int val) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_ANALYTICS_DAY_COUNT_ + id, val);
        editor.apply();
    }

    public int getAnalyticsDayCount(int id) {
        // Defaults to 1 rather than 0 when nothing was stored for this id.
        return mSharedPreferences.getInt(SETTING_ANALYTICS_DAY_COUNT_ + id, 1);
    }

    private static final String SETTING_EVBEVIK_ID = "evbevikId";

    public void setEvbevikId(int id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_EVBEVIK_ID, id);
        editor.apply();
    }

    public int getEvbevikId() {
        // 0 when no id was stored.
        return mSharedPreferences.getInt(SETTING_EVBEVIK_ID, 0);
    }

    private static final String SETTING_EVBEVIK_TOKEN = "evbevikToken";

    public void setEvbevikToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_EVBEVIK_TOKEN, token);
        editor.apply();
    }

    public String getEvbevikToken() {
        // null when no token was stored.
        return mSharedPreferences.getString(SETTING_EVBEVIK_TOKEN, null);
    }

    private static final String SETTING_PUBLISHER_ID = "publisherId";

    public void setPublisherId(int id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_PUBLISHER_ID, id);
        editor.apply();
    }

    public int getPublisherId() {
        // 0 when no publisher id was stored; this stored value is separate from
        // AccountHelper.getCurrentPublisherId used by the media order keys.
        return mSharedPreferences.getInt(SETTING_PUBLISHER_ID, 0);
    }

    private static final String SETTING_FIRST_USE_APP_VERSION = "fu_app_version";

    public void setFirstUseAppVersion(String version) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_FIRST_USE_APP_VERSION, version);
        editor.apply();
    }

    public String getFirstUseAppVersion() {
        return mSharedPreferences.getString(SETTING_FIRST_USE_APP_VERSION, null);
    }

    private static final String SETTING_OPEN_COUNT_BIG_VERSION = "open_count_bv";

    /**
     * Stores the count as given; the caller does any counting up.
     */
    public void setOpenCountSinceBigVersion(int count) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SETTING_OPEN_COUNT_BIG_VERSION, count);
        editor.apply();
    }

    public int getOpenCountSinceBigVersion() {
        return mSharedPreferences.getInt(SETTING_OPEN_COUNT_BIG_VERSION, 0);
    }

    private static final String SETTING_HAS_RATING_BV = "has_rating_bv_";

    /**
     * The version string is part of the key, e.g. version "2.0" reads "has_rating_bv_2.0", so each
     * new version starts as not shown.
     */
    public boolean hasShowRating(String version) {
        return mSharedPreferences.getBoolean(SETTING_HAS_RATING_BV + version, false);
    }

    public void setHasShowRating(String version) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_HAS_RATING_BV + version, true);
        editor.apply();
    }

    private static final String KEY_LANGUAGE_CODE = "user_select_language";

    public void setLanguageCode(String languageCode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LANGUAGE_CODE, languageCode);
        editor.apply();
    }

    /**
     * Static, and reads the same "setting" file through the given context, so it works without
     * building the singleton; setLanguageCode writes the key it reads.
     */
    public static String getLanguageCode(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE_CODE, null);
    }

    private static final String KEY_PUBLISHER_IDS = "user_selected_accounts";

    public void setLastPostPublisherIds(String publisherIds) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PUBLISHER_IDS, publisherIds);
        editor.apply();
    }

    public String getLastPostPublisherIds() {
        // null when no ids were stored; the string is kept exactly as the caller passed it.
        return mSharedPreferences.getString(KEY_PUBLISHER_IDS, null);
    }

    private static final String KEY_GOOGLE_BILLING_LIFETIME = "GooglePlay_PurchaseTime";

    public void setLastPurchaseTime(long t) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_GOOGLE_BILLING_LIFETIME, t);
        editor.apply();
    }

    public long getLastPurchaseTime() {
        // 0 when no purchase time was stored; the value is a long, unlike the int second counts
        // used elsewhere here.
        return mSharedPreferences.getLong(KEY_GOOGLE_BILLING_LIFETIME, 0);
    }

    private static final String SETTING_PROFILE_ = "use_schedule_profile_";

    /**
     * The id is appended to the prefix, so each id starts as false until setHasUsedScheduleProfile
     * stores true.
     */
    public boolean hasUsedScheduleProfile(int id) {
        return mSharedPreferences.getBoolean(SETTING_PROFILE_ + id, false);
    }

    public void setHasUsedScheduleProfile(int id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_PROFILE_ + id, true);
        editor.apply();
    }

    private static final String SETTING_UPDATE_VERSION_CODE = "luv_10261851_";

    /**
     * The version code is part of the key, so each version keeps its own value and a version not
     * seen before starts at 0.
     */
    public long getLastUpdateVerification(int versionCode) {
        return mSharedPreferences.getLong(SETTING_UPDATE_VERSION_CODE + versionCode, 0);
    }

    public void setLastUpdateVerification(int versionCode, long i) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(SETTING_UPDATE_VERSION_CODE + versionCode, i);
        editor.apply();
    }

    private static final String SETTING_HAS_MULTIPLE_INS_BUBBLE = "mib_2021_";

    /**
     * False per pid until setHasMultipleInsBubble stores true for it.
     */
    public boolean hasMultipleInsBubble(int pid) {
        return mSharedPreferences.getBoolean(SETTING_HAS_MULTIPLE_INS_BUBBLE + pid, false);
    }

    public void setHasMultipleInsBubble(int pid) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_HAS_MULTIPLE_INS_BUBBLE + pid, true);
        editor.apply();
    }

    private static final String SETTING_BULK_OPEN_ = "db1435_";
    private static final String SETTING_DEFAULT_BULK_OPEN_ = "def_";

    /**
     * type 1 uses the "def_" prefix and any other type uses "bulk_", so userId 7 with type 1 reads
     * "def_db1435_7" and with type 2 reads "bulk_db1435_7"; setBulkOpen must build the key the
     * same way.
     */
    public boolean isBulkOpen(int userId, int type) {
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        return mSharedPreferences.getBoolean(key + SETTING_BULK_OPEN_ + userId, false);
    }

    public void setBulkOpen(int userId, int type, boolean open) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        editor.putBoolean(key + SETTING_BULK_OPEN_ + userId, open);
        editor.apply();
    }

    private static final String SETTING_BULK_OPEN_4_STORY_ = "dbs155_";

    /**
     * Same prefix rule as isBulkOpen with "dbs155_" in the middle, e.g. type 0 and userId 7 give
     * "bulk_dbs155_7".
     */
    public boolean isBulkOpen4Story(int userId, int type) {
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        return mSharedPreferences.getBoolean(key + SETTING_BULK_OPEN_4_STORY_ + userId, false);
    }

    public void setBulkOpen4Story(int userId, int type, boolean open) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        editor.putBoolean(key + SETTING_BULK_OPEN_4_STORY_ + userId, open);
        editor.apply();
    }

    private static final String SETTING_BULK_OPEN_4_IGTV_ = "db2006_";

    /**
     * Same prefix rule with "db2006_", so the three bulk flags for one user and type never share a
     * key.
     */
    public boolean isBulkOpen4IGTV(int userId, int type) {
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        return mSharedPreferences.getBoolean(key + SETTING_BULK_OPEN_4_IGTV_ + userId, false);
    }

    public void setBulkOpen4IGTV(int userId, int type, boolean open) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        String key = SETTING_DEFAULT_BULK_OPEN_;
        if (type != 1) key = "bulk_";
        editor.putBoolean(key + SETTING_BULK_OPEN_4_IGTV_ + userId, open);
        editor.apply();
    }

    private static final String SETTING_DEFAULT_CC_IG_ = "default_cc_caption_";
    private static final String SETTING_DEFAULT_CC_CM_ = "default_cc_comment_";
    private static final String SETTING_DEFAULT_CC_IG_S_ = "default_cc_caption_s_";
    private static final String SETTING_DEFAULT_CC_CM_S_ = "default_cc_comment_s_";
    private static final String SETTING_DEFAULT_CC_IGTV_1 = "default_cc_igtv1_";
    private static final String SETTING_DEFAULT_CC_IGTV_2 = "default_cc_igtv2_";

    /**
     * captionElseComment true selects the caption key and false the comment key, e.g. pid 9 with
     * false writes "default_cc_comment_9".
     */
    public void setDefaultCCSwitch(int pid, boolean show, boolean captionElseComment) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean((captionElseComment ? SETTING_DEFAULT_CC_IG_ : SETTING_DEFAULT_CC_CM_) + pid, show);
        editor.apply();
    }

    public boolean getDefaultCCSwitch(int pid, boolean captionElseComment) {
        // Defaults to false, while the bulk page variants below default to true.
        return mSharedPreferences.getBoolean((captionElseComment ? SETTING_DEFAULT_CC_IG_ : SETTING_DEFAULT_CC_CM_) + pid, false);
    }

    public void setDefaultCCSwitchBulkPage(int pid, boolean show, boolean captionElseComment) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // pid is an int, so "default_cc_caption_" plus a pid can never equal a
        // "default_cc_caption_s_" key and the two switches stay apart.
        editor.putBoolean((captionElseComment ? SETTING_DEFAULT_CC_IG_S_ : SETTING_DEFAULT_CC_CM_S_) + pid, show);
        editor.apply();
    }

    public boolean getDefaultCCSwitchBulkPage(int pid, boolean captionElseComment) {
        return mSharedPreferences.getBoolean((captionElseComment ? SETTING_DEFAULT_CC_IG_S_ : SETTING_DEFAULT_CC_CM_S_) + pid, true);
    }

    public void setDefaultCCSwitchBulkPage4IGTV(int pid, boolean show, boolean captionElseComment) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean((captionElseComment ? SETTING_DEFAULT_CC_IGTV_1 : SETTING_DEFAULT_CC_IGTV_2) + pid, show);
        editor.apply();
    }

    public boolean getDefaultCCSwitchBulkPage4IGTV(int pid, boolean captionElseComment) {
        return mSharedPreferences.getBoolean((captionElseComment ? SETTING_DEFAULT_CC_IGTV_1 : SETTING_DEFAULT_CC_IGTV_2) + pid, true);
    }

    private static final String SETTING_DEFAULT_TP_ = "default_tp_bulk_";

    public void setDTPSwitchBulkPage(int pid, boolean show) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_DEFAULT_TP_ + pid, show);
        editor.apply();
    }

    public boolean getDTPSwitchBulkPage(int pid) {
        // This switch and the location and igt bulk switches below all default to true.
        return mSharedPreferences.getBoolean(SETTING_DEFAULT_TP_ + pid, true);
    }

    private static final String SETTING_DEFAULT_LOC_ = "default_loc_bulk_";

    public void setDLCSwitchBulkPage(int pid, boolean show) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_DEFAULT_LOC_ + pid, show);
        editor.apply();
    }

    public boolean getDLCSwitchBulkPage(int pid) {
        return mSharedPreferences.getBoolean(SETTING_DEFAULT_LOC_ + pid, true);
    }

    private static final String SETTING_DEFAULT_IGT_ = "default_igt_bulk_";

    public void setDIGTSwitchBulkPage(int pid, boolean show) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_DEFAULT_IGT_ + pid, show);
        editor.apply();
    }

    public boolean getDIGTSwitchBulkPage(int pid) {
        return mSharedPreferences.getBoolean(SETTING_DEFAULT_IGT_ + pid, true);
    }

    private static final String SETTING_K_SAVE_CAPTION_COUNT = "k_saveCaptionCount";

    /**
     * Counts how many times saveCaptionCountAdd has run since the file was created or cleared.
     */
    public int saveCaptionCount() {
        return mSharedPreferences.getInt(SETTING_K_SAVE_CAPTION_COUNT, 0);
    }

    public void saveCaptionCountAdd() {
        // Reads the current count, 0 if unset, and stores it plus one; e.g. a stored 4 becomes 5.
        mSharedPreferences.edit().putInt(SETTING_K_SAVE_CAPTION_COUNT, saveCaptionCount() + 1).apply();
    }

    private static final String SETTING_K_SAVE_COMMENT_COUNT = "k_saveCommentCount";

    public int saveCommentCount() {
        return mSharedPreferences.getInt(SETTING_K_SAVE_COMMENT_COUNT, 0);
    }

    public void saveCommentCountAdd() {
        // Same read-then-store step as the caption counter, on its own key.
        mSharedPreferences.edit().putInt(SETTING_K_SAVE_COMMENT_COUNT, saveCommentCount() + 1).apply();
    }

    private static final String SETTING_UPDATE_CC_ = "update_cc_";

    public boolean hasUpdateCC(int pid, int pageType) {
        // Both ids go into the key with an underscore between them, e.g. pid 3 and pageType 2 give
        // "update_cc_3_2", which keeps pid 31 with page 2 apart from pid 3 with page 12.
        String key = SETTING_UPDATE_CC_ + pid + "_" + pageType;
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setHasUpdateCC(int pid, int pageType) {
        String key = SETTING_UPDATE_CC_ + pid + "_" + pageType;
        mSharedPreferences.edit().putBoolean(key, true).apply();
    }

    private static final String SETTING_SH_STORE_CC = "sh1139_";

    public void setSearchHashtag_saveCC(int pid, boolean caption, boolean isOn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The key is the prefix, then "cap" or "com", then an underscore and the pid, e.g.
        // "sh1139_cap_5" for a caption with pid 5.
        editor.putBoolean(SETTING_SH_STORE_CC + (caption ? "cap" : "com") + "_" + pid, isOn);
        editor.apply();
    }

    public boolean getSearchHashtag_saveCC(int pid, boolean caption) {
        return mSharedPreferences.getBoolean(SETTING_SH_STORE_CC + (caption ? "cap" : "com") + "_" + pid, false);
    }

    private static final String SETTING_DEFAULT_IGTV_TITLE_ = "default_igtv_title_";

    public void setDefaultIGTVTitleSwitch(int pid, boolean isOn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_DEFAULT_IGTV_TITLE_ + pid, isOn);
        editor.apply();
    }

    public boolean getDefaultIGTVTitleSwitch(int pid) {
        // Defaults to false when nothing was stored for the pid.
        return mSharedPreferences.getBoolean(SETTING_DEFAULT_IGTV_TITLE_ + pid, false);
    }

    private static final String SETTING_LAST_TRENDING_HASHTAG = "last_update_trending";

    public void setLastUpdateTrending() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the current time in whole seconds; 0 from the getter means it was never set.
        editor.putInt(SETTING_LAST_TRENDING_HASHTAG, (int) (System.currentTimeMillis()/1000));
        editor.apply();
    }

    public int getLastUpdateTrending() {
        return mSharedPreferences.getInt(SETTING_LAST_TRENDING_HASHTAG, 0);
    }

    private static final String SETTING_HAS_INSTALL_KEYGO = "has_install_keygo";

    public void setHasInstallKeygo() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTING_HAS_INSTALL_KEYGO, true);
        editor.apply();
    }

    public boolean hasInstallKeygo() {
        // False until setHasInstallKeygo has run; nothing here stores false again apart from
        // clear.
        return mSharedPreferences.getBoolean(SETTING_HAS_INSTALL_KEYGO, false);
    }

    private static final String SETTING_LAST_FULL_SCREEN_AD = "last_full_screen_ad";

    /**
     * Stores the day text exactly as given; any comparison with the current day happens in the
     * caller.
     */
    public void setLastShowFullScreenAdDay(String day) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SETTING_LAST_FULL_SCREEN_AD, day);
        editor.apply();
    }

    public String getLastShowFullScreenAdDay() {
        return mSharedPreferences.getString(SETTING_LAST_FULL_SCREEN_AD, null);
    }

    /**
     * Removes every key in the file, including counters, per-account flags and the language code
     * read by getLanguageCode; the change is applied in the background.
     */
    public void clear() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
