package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.SelectLanguageActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.SettingHelper;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Locale;

public class LanguageTest extends AppTestBase {
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /**
     * Hub → language → a language → save: the code is stored and the app restarts from its launcher;
     * the home screen and the hub then come up in that language. German, Arabic (right to left) and
     * Simplified Chinese.
     */
    @Test
    public void chosenLanguageShowsOnHomeAndHub() throws Exception {
        instagramUser("lang@x.io");
        choose(2, "de");
        shows("Gepostet", "Einstellungen", "Cache leeren", "Deutsch");
        choose(14, "ar");
        shows("منشور", "الإعدادات", "مسح ذاكرة التخزين المؤقت", "العربية");
        choose(7, "zh_CN");
        shows("已发布", "设置", "清除缓存", "简体中文");
    }

    /** The hub's language cell, the language's row, Save: the app restarts. */
    private static void choose(int row, String code) {
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_detail_language));
        SelectLanguageActivity pick = follow(hub, SelectLanguageActivity.class);
        tap(row(pick.findViewById(R.id.uap_rv), row));
        tap(pick.findViewById(R.id.uap_toolbar).findViewById(R.id.tv_right));
        returnResult(hub, pick);
        assertEquals(code, SettingHelper.getLanguageCode(hub));
        assertTrue(hub.isFinishing());
        waitUntil("the app to restart", () -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home screen's posted tab, then the hub's title, its clear-cache cell, and the chosen language in the language cell. */
    private static void shows(String posted, String settings, String clearCache, String chosen) {
        List<String> home = texts(launch(HomeActivity.class).getWindow().getDecorView());
        assertTrue(home.toString(), home.contains(posted));
        AccountDetailActivity hub = hub();
        List<String> shown = texts(hub.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(settings));
        assertTrue(shown.toString(), shown.contains(clearCache));
        assertTrue(shown.toString(), texts(shown(hub.findViewById(R.id.account_detail_language))).contains(chosen));
    }
}
