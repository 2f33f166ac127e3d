package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.calendar.Ui;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A web link copied while away: back in the app with a Facebook page, a popup offers it, and a tap opens the composer with it. */
public class CopiedWebLinkTest extends AppTestBase {

    @Test
    public void copiedLinkPopupOpensTheComposerWithIt() throws Exception {
        EvbevikAccountBean me = signedIn("weblink@example.com");
        Ui.call(server.baseUrl(), "POST", "api/v1/users/self/publiships/facebook?social_network=2", me, 0,
                "application/x-www-form-urlencoded", "social_user_token=tk_" + me.id);
        EvbevikAccountBean fresh = new ObjectMapper().readValue(Ui.call(server.baseUrl(), "GET", "api/v1/users/self", me, 0, null, null), EvbevikAccountBean.class);
        AccountHelper.updateAccount(fresh, false);
        SettingHelper.getInstance().setPublisherId(fresh.publiships.get(0).publisher.id);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        controller.pause().stop();
        String link = "https://shop.example.com/summer-sale";
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        InPostApplication.checkCopyURL = true;
        controller.start().resume();

        waitUntil("the link popup", () -> popup() != null);
        assertEquals(link, textOf(popup().getContentView().findViewById(R.id.popup_url)));
        shown(popup().getContentView().findViewById(R.id.popup_dismiss));
        tap(popup().getContentView(), link);
        SchedulePostInputActivity composer = follow(home, SchedulePostInputActivity.class);
        assertEquals(link, composer.getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.popup_url) != null ? p : null;
    }
}
