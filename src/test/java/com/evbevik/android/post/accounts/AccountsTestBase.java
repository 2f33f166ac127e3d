package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.adapter.UapAdapter;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Steps of the account screens that the tests of the account areas share. */
public abstract class AccountsTestBase extends AppTestBase {

    /** Home asks a user with no social account to connect one first; the user goes back. */
    protected static void backFromFirstAccountPrompt(Activity home) {
        follow(home, AddSocialAccountActivity.class).finish();
    }

    /** From the start to the linked-accounts page, through the settings hub. */
    protected static LinkedInsActivity openLinkedAccounts() {
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_linked_ins));
        return follow(hub, LinkedInsActivity.class);
    }

    /** The account names the linked-accounts list shows, row by row as a user scrolls through it. */
    protected static List<String> listedNames(LinkedInsActivity linked) {
        RecyclerView rv = linked.findViewById(R.id.linked_ins_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((UapAdapter) rv.getAdapter()).getData().size(); i++) {
            TextView name = row(rv, i).findViewById(R.id.uap_name);
            if (name != null) names.add(textOf(name));
        }
        return names;
    }

    protected static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    protected static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Follows the activity the given one starts, once it has started it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    protected static String dialogText() {
        return textOf(dialog().getContentView());
    }

    protected static void noDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        ShadowDialog.reset();
    }

    /**
     * Plays the sign-in page the web view was sent to, as its browser would: the page is asked of
     * the server replacement (which stands for the provider, under the host's name), and its redirect
     * is handed to the web view's client.
     */
    protected static void signInOnWebPage(PlanWebViewActivity web) throws Exception {
        WebView view = web.findViewById(R.id.plan_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull("the sign-in page to be loaded", url);
        URL page = new URL(url.replace(" ", "%20")); // as a browser sends it
        if (!page.getHost().equals("127.0.0.1")) {
            url = server.baseUrl() + page.getHost() + page.getPath() + (page.getQuery() == null ? "" : "?" + page.getQuery());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertNotNull("the sign-in page to redirect, got " + c.getResponseCode(), location);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
    }

    /** Server-side: the network revoked this publisher's token (its status is no longer 1). */
    protected static void revokeOnServer(int publishipId) throws Exception {
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method get = store.getClass().getDeclaredMethod("get", String.class, int.class);
        get.setAccessible(true);
        ((ObjectNode) ((ObjectNode) get.invoke(store, "publiships", publishipId)).get("publisher")).put("status", 3);
    }
}
