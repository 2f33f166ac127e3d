package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/** Steps of the account screens that the tests of this area share. */
abstract class AccountsTestBase extends AppTestBase {

    /** Launches the app as the launcher does and follows the splash screen to where it routes. */
    static <T extends Activity> T launch(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash screen to route", splash::isFinishing);
        return follow(splash, expected);
    }

    /** Home asks a user with no social account to connect one first; the user goes back. */
    static void backFromFirstAccountPrompt(Activity home) {
        follow(home, AddSocialAccountActivity.class).finish();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Waits for the callee to finish and hands its result to the caller that started it, which
     * then comes back to the front.
     */
    static void returnResult(Activity caller, Activity callee) {
        waitUntil(callee.getClass().getSimpleName() + " to finish", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        new Instrumentation().callActivityOnResume(caller);
    }

    /** Follows the activity the given one starts, once it has started it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** The dialog on top, once one is showing. */
    static MaterialDialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return dialog().getContentView().getText().toString();
    }

    static void confirmDialog() {
        MaterialDialog d = dialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowDialog.reset();
    }

    static void noDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        ShadowDialog.reset();
    }

    /**
     * Plays the sign-in page the web view was sent to, as its browser would: the page is asked of
     * the server replacement (which stands for the provider, under the host's name), and its redirect
     * is handed to the web view's client.
     */
    static void signInOnWebPage(PlanWebViewActivity web) throws Exception {
        WebView view = web.findViewById(R.id.plan_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull("the sign-in page to be loaded", url);
        URL page = new URL(url);
        if (!page.getHost().equals("127.0.0.1")) {
            url = server.baseUrl() + page.getHost() + page.getPath() + (page.getQuery() == null ? "" : "?" + page.getQuery());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertNotNull("the sign-in page to redirect, got " + c.getResponseCode(), location);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
    }

    /** Server-side: the network revoked this publisher's token (its status is no longer 1). */
    static void revokeOnServer(int publishipId) throws Exception {
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method get = store.getClass().getDeclaredMethod("get", String.class, int.class);
        get.setAccessible(true);
        ((ObjectNode) ((ObjectNode) get.invoke(store, "publiships", publishipId)).get("publisher")).put("status", 3);
    }
}
