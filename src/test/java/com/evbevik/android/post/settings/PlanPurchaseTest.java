/*
 * Opens the plan page in a web view and calls its script bridge the way the page would to start a
 * purchase. With no store connection the purchase fails with a toast. The server still reports the
 * free plan afterwards.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

public class PlanPurchaseTest extends AppTestBase {

    /** Hub → plan: the plan page asks the app to buy Pro (its AndroidWebView.iap call); Google Play is out of reach, so it ends unpaid with the app's message. */
    @Test
    public void planPurchaseEndsUnpaid() throws Exception {
        signedIn("buyer@x.io");
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_plan));
        PlanWebViewActivity page = follow(hub, PlanWebViewActivity.class);
        WebView web = page.findViewById(R.id.plan_webview);
        // The web view must have loaded the server's plans page, not some other address.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "pages/plans"));
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // The bridge's iap method is fetched with getDeclaredMethod and opened, so it is invoked
        // directly without running page script.
        Method iap = bridge.getClass().getDeclaredMethod("iap", String.class, String.class);
        iap.setAccessible(true);
        // The first argument is the plan's JSON; the second is passed as null.
        iap.invoke(bridge, "{\"id\":3,\"play_plan_id\":\"pro_monthly\",\"play_sale_plan_id\":\"pro_once\"}", null);
        waitUntil("the purchase to end", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast begins with the app's purchase-failed string followed by the connection error
        // code prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.iap_start_failed) + " err: Subs_connect_"));
        String self = call("GET", "api/v1/users/self", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(self, self.contains("\"name\":\"Free\"") && self.contains("\"has_paid\":false"));
    }
}
