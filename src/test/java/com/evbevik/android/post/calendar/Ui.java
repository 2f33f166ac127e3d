package com.evbevik.android.post.calendar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.helper.AccountHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helpers of the calendar, chat and push tests: server set-up calls and finding views by text. */
public final class Ui {
    private Ui() {}

    /**
     * Sends a request to the server replacement as the signed-in account (with the publisher
     * header when publisherId > 0); returns the answer's body.
     */
    public static String call(String base, String method, String path, EvbevikAccountBean me, int publisherId,
                              String contentType, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Token " + me.auth);
        if (publisherId > 0) c.setRequestProperty("x-evbevik-request-publisher-id", String.valueOf(publisherId));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() >= 400) fail(path + " answered " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Connects an Instagram account to the user as the app's Facebook sign-in does, and stores the
     * refreshed account in the app; returns the publisher id.
     */
    public static int connectInstagram(String base, EvbevikAccountBean me) throws Exception {
        call(base, "POST", "api/v1/users/self/publiships/facebook?social_network=1", me, 0,
                "application/x-www-form-urlencoded", "social_user_token=fb-" + me.id);
        EvbevikAccountBean account = new ObjectMapper().readValue(call(base, "GET", "api/v1/users/self", me, 0, null, null),
                EvbevikAccountBean.class);
        AccountHelper.updateAccount(account, true);
        return account.publiships.get(0).publisher.id;
    }

    /**
     * Hands the started screen's result (or a cancel, when it is null) back to the screen that
     * started it, under the request code it was started with.
     */
    public static void back(Activity to, IntentForResult started, Activity from) {
        shadowOf(to).callOnActivityResult(started.requestCode, from == null ? Activity.RESULT_CANCELED : shadowOf(from).getResultCode(),
                from == null ? null : shadowOf(from).getResultIntent());
    }

    /** The shown view whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Long-presses the nearest long-clickable view holding this text. */
    public static void longClick(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no view shows \"" + text + "\"");
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
    }

    /** Clicks the view showing this text, or the nearest clickable view holding it. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no view shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
