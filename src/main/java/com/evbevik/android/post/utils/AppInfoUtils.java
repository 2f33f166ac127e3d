/*
 * Collects locale, app version, OS and device details into public fields, all set once by the
 * constructor. The constructor runs the language, version, OS and device-name steps in that order,
 * and uses the Context only for the package lookup. channel, deviceId, screenWidth and
 * screenHeight are never assigned here, so they stay null or 0 unless other code sets them.
 */
package com.evbevik.android.post.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class AppInfoUtils {
    public String languageCode;
    public String version;
    public int versionCode;
    public String channel;
    public String deviceName;
    public String deviceId;
    public int screenWidth;
    public int screenHeight;
    public String os;

    private void initLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only Chinese gets its region appended with a hyphen, so a zh/TW locale gives "zh-TW"
        // while a French one gives plain "fr".
        languageCode = "zh".equals(language) ? language + "-" + locale.getCountry() : language;
    }

    private void initOs() {
        os = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    private void initVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, pi stays null and the fields fall back to an empty version
        // name and code 0.
        String version = pi != null ? pi.versionName : "";
        int versionCode = pi != null ? pi.versionCode : 0;
        this.version = version;
        this.versionCode = versionCode;
    }

    private void initDeviceName() {
        deviceName = Build.DEVICE;
    }

    public AppInfoUtils(Context context) {
        initLanguageCode();
        initVersion(context);
        initOs();
        initDeviceName();
    }
}
