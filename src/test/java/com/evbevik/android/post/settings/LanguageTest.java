package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.SelectLanguageActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.SettingHelper;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class LanguageTest extends AppTestBase {
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /** Hub → language → Français → save: the code is stored, the app restarts, and the screens come up in French. */
    @Test
    public void languageIsChangedAndKept() throws Exception {
        instagramUser("lang@x.io");
        AccountDetailActivity hub = hub();
        hub.findViewById(R.id.account_detail_language).performClick();
        SelectLanguageActivity pick = follow(hub, SelectLanguageActivity.class);
        row(pick.findViewById(R.id.uap_rv), 1).performClick();
        pick.findViewById(R.id.uap_toolbar).findViewById(R.id.tv_right).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(hub).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("fr", SettingHelper.getLanguageCode(hub));
        assertTrue(hub.isFinishing());
        waitUntil("the app to restart", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        AccountDetailActivity again = hub();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertTrue(texts(again.findViewById(R.id.account_detail_language)).contains("Français"));
    }
}
