/*
 * Simulates leaving the app, copying a web link and coming back. The home activity is paused and
 * stopped, the clipboard is set, the application's check flag is raised, and the activity is
 * started and resumed. A publisher is linked to the user first. The test then finds the link popup
 * through the latest popup window Robolectric recorded, checks its text and dismiss control, and
 * taps the link to reach the composer carrying the link as EXTRA_TEXT.
 */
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
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A web link copied while away: back in the app with a Facebook page, a popup offers it, and a tap opens the composer with it. */
public class CopiedWebLinkTest extends AppTestBase {

    @Test
    public void copiedLinkPopupOpensTheComposerWithIt() throws Exception {
        EvbevikAccountBean me = signedIn("weblink@example.com");
        // Links a publisher to the user through the server before any screen opens.
        call("POST", "api/v1/users/self/publiships/facebook?social_network=2", "social_user_token=tk_" + me.id, me.auth);
        refreshed(me, 2);
        // The chat tab's first-use bubble, seen before: shown 800 ms in, it would cover the link popup.
        SettingHelper.getInstance().setFeatureHasUsed(Constant.Feature.HOME_CHAT_GPT);
        HomeActivity home = launch(HomeActivity.class);
        ActivityController<HomeActivity> controller = controllerOf(home);
        // Pausing and stopping first makes setting the clipboard and then resuming stand for a
        // return to the app.
        controller.pause().stop();
        String link = "https://shop.example.com/summer-sale";
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        // Set between stop and start, so the return to the app is the point where the clipboard is
        // checked.
        InPostApplication.checkCopyURL = true;
        controller.start().resume();

        waitUntil("the link popup", () -> popup() != null);
        assertEquals(link, textOf(popup().getContentView().findViewById(R.id.popup_url)));
        // The dismiss control is checked alongside the link text.
        shown(popup().getContentView().findViewById(R.id.popup_dismiss));
        tap(popup().getContentView(), link);
        SchedulePostInputActivity composer = follow(home, SchedulePostInputActivity.class);
        assertEquals(link, composer.getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Returns the latest popup the application shadow recorded, but only if it is still showing
     * and contains a popup_url view; otherwise it returns null, so an unrelated popup is never
     * taken for the link popup.
     */
    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.popup_url) != null ? p : null;
    }
}
