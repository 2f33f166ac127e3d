/*
 * Static accessors over one private SharedPreferences file named user_settings, most of them keyed
 * per user by appending the user pk to a fixed prefix. Writes use apply, so they return before
 * reaching disk, and reads fall back to null, 0 or false when a key is absent.
 */
package com.evbevik.android.post.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {
    private static final String SP_NAME = "user_settings";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after the write sees the new value.
     */
    private static void set(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    private static void set(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    private static void set(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    private static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    private static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Key example: user pk 42 is stored under default_social_account_42, so each user keeps a
     * separate value.
     */
    public static void saveDefaultSocialAccount(Context context, int userPk, String userName) {
        set(context, "default_social_account_" + userPk, userName);
    }

    public static String getDefaultSocialAccount(Context context, int userPk) {
        return getString(context, "default_social_account_" + userPk);
    }

    public static void saveMonitorFilter(Context context, int userPk, String userName) {
        set(context, "sr_filter_monitor_" + userPk, userName);
    }

    public static String getMonitorFilter(Context context, int userPk) {
        return getString(context, "sr_filter_monitor_" + userPk);
    }

    /**
     * Uses the _os_ key, which is kept apart from the filter value that saveMonitorFilter stores
     * for the same user.
     */
    public static void saveMonitorFilterOpenState(Context context, int userPk, boolean isOn) {
        set(context, "sr_filter_monitor_os_" + userPk, isOn);
    }

    public static boolean getMonitorFilterOpenState(Context context, int userPk) {
        return getBoolean(context, "sr_filter_monitor_os_" + userPk);
    }

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    public static void setHasCloseIns25Bar(Context context, int userPk) {
        set(context, "ins_25_bar_" + userPk, true);
    }

    public static boolean hasCloseIns25Bar(Context context, int userPk) {
        return getBoolean(context, "ins_25_bar_" + userPk);
    }

    /**
     * One global key, not per user, so the last board is shared across accounts.
     */
    public static void setLastBoard(Context context, String boardID) {
        set(context, "last_board_id",  boardID);
    }

    public static String getLastBoard(Context context) {
        return getString(context, "last_board_id");
    }

    /**
     * Defaults to true, unlike getBoolean. The key uses the Evbevik id read at call time, so a
     * different id reads a different setting.
     */
    public static boolean isHolidayTagOn(Context context) {
        return getSharedPreferences(context).getBoolean("holiday_tag_on_" + SettingHelper.getInstance().getEvbevikId(), true);
    }

    public static void setHolidayTagOn(Context context, boolean isOn) {
        set(context, "holiday_tag_on_" + SettingHelper.getInstance().getEvbevikId(), isOn);
    }
}
