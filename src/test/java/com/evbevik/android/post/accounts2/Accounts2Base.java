package com.evbevik.android.post.accounts2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.webkit.WebView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** Steps of the account screens the tests of this area share. */
abstract class Accounts2Base extends AppTestBase {

    static <T extends Activity> T launch(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash screen to route", splash::isFinishing);
        return follow(splash, expected);
    }

    /** From the start to the linked-accounts page of a user with no account connected yet. */
    static LinkedInsActivity openLinkedAccounts() {
        HomeActivity home = launch(HomeActivity.class);
        follow(home, AddSocialAccountActivity.class).finish();
        home.findViewById(R.id.home_left_icon).performClick();
        AccountDetailActivity settings = follow(home, AccountDetailActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        settings.findViewById(R.id.account_linked_ins).performClick();
        return follow(settings, LinkedInsActivity.class);
    }

    /** Waits for the callee to finish and hands its result to the caller, which comes back to the front. */
    static void returnResult(Activity caller, Activity callee) {
        waitUntil(callee.getClass().getSimpleName() + " to finish", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        new Instrumentation().callActivityOnResume(caller);
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Lays the view's window out on a phone-sized screen, so that list rows get made. */
    static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Plays the consent page the web view was sent to, as its browser would: the page is asked of
     * the server replacement under the provider's host name, and its redirect goes to the web view's client.
     */
    static void consentOnWebPage(PlanWebViewActivity web) throws Exception {
        WebView view = web.findViewById(R.id.plan_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull("the consent page to be loaded", url);
        URL page = new URL(url.replace(" ", "%20")); // as a browser sends it
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + page.getHost() + page.getPath() + "?" + page.getQuery()).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertNotNull("the consent page to redirect, got " + c.getResponseCode(), location);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
    }
}
