/*
 * Re-connects revoked social accounts through the app's screens against the test server. Each test
 * sets up accounts directly over HTTP: a consent code from the server's provider pages, then the
 * bind call. It revokes some of them with revokeOnServer, then drives the check screen or the
 * linked-accounts page. There it taps a row's login button, follows the bind activity to its web
 * view, plays the sign-in redirect and returns each result back up the chain. Status and name
 * lookups read the app's stored account from AccountHelper, not the server, so they show what the
 * app saved.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.BindMyBusinessActivity;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Accounts whose network sign-in broke, re-connected at the start or from the linked-accounts page:
 * signing in again as the same person repairs the account, and another person's stays apart.
 */
public class CheckAccountsTest extends AccountsTestBase {

    /**
     * Two accounts on different networks are broken; the button still reads Skip after the first
     * repair and turns to Done only after both.
     */
    @Test
    public void brokenPinterestAndGoogleBusinessAreReconnectedAtStart() throws Exception {
        EvbevikAccountBean me = signedIn("di@example.com");
        // The Pinterest bind response carries the publiship id at its top level, while the Google
        // Business one lists it under publiships, so the first entry's id is taken.
        int pin = connect(me, "pinterest", "www.pinterest.com/oauth/", "pinterest_auth_code", null).get("id").asInt();
        int gbp = connect(me, "gbp", "accounts.google.com/o/oauth2/v2/auth", "google_auth_code", null).get("publiships").get(0).get("id").asInt();
        revokeOnServer(pin);
        revokeOnServer(gbp);

        CheckAllAccountStatusActivity check = launch(CheckAllAccountStatusActivity.class);
        RecyclerView rv = check.findViewById(R.id.recycler_view);
        TextView done = check.findViewById(R.id.button_skip_or_done);
        assertEquals(check.getString(R.string.text_skip), textOf(done));

        // The row is found by the name the app stored for the account, not by its position in the
        // list.
        tap(rowOf(rv, R.id.tv_user_name, name(pin)).findViewById(R.id.button_login));
        BindPinActivity bindPin = follow(check, BindPinActivity.class);
        PlanWebViewActivity web = next(bindPin, PlanWebViewActivity.class);
        signInOnWebPage(web, null);
        // Results travel back one level at a time: from the web view to the bind screen, then from
        // the bind screen to the check screen.
        returnResult(bindPin, web);
        returnResult(check, bindPin);
        assertEquals(1, status(pin));
        shown(rowOf(rv, R.id.tv_user_name, name(pin)).findViewById(R.id.tv_success));
        assertEquals(check.getString(R.string.text_skip), textOf(done));

        tap(rowOf(rv, R.id.tv_user_name, name(gbp)).findViewById(R.id.button_login));
        BindMyBusinessActivity bindGoogle = follow(check, BindMyBusinessActivity.class);
        web = next(bindGoogle, PlanWebViewActivity.class);
        signInOnWebPage(web, null);
        returnResult(bindGoogle, web);
        returnResult(check, bindGoogle);
        assertEquals(1, status(gbp));
        // Repair must update the existing two publiships; a larger count would mean sign-in added
        // new ones.
        assertEquals("the broken accounts were repaired, none added", 2, AccountHelper.getEvbevikAccount().publiships.size());
        assertEquals(check.getString(R.string.text_done), textOf(done));
        tap(done);
        follow(check, HomeActivity.class);
    }

    /**
     * Of three accounts, the Pinterest one connected as "shop" and the LinkedIn one are revoked
     * and repaired from the linked-accounts page, while the untouched Pinterest account keeps
     * status 1 and the total stays three.
     */
    @Test
    public void linkedInAndASecondPinterestAreReconnectedFromLinkedAccounts() throws Exception {
        EvbevikAccountBean me = signedIn("ed@example.com");
        int own = connect(me, "pinterest", "www.pinterest.com/oauth/", "pinterest_auth_code", null).get("id").asInt();
        int shop = connect(me, "pinterest", "www.pinterest.com/oauth/", "pinterest_auth_code", "shop").get("id").asInt();
        // LinkedIn takes three calls: the consent code is exchanged for an access token, the token
        // lists accounts with their URNs, and the first URN is bound with that token under
        // social_network 7.
        String code = consentCode("oauth/authorize?network=linkedin&", "linkedin_auth_code", null);
        String token = post(me, "api/v1/social_auth/linkedin/access_token", "authorization_code=" + code).get("access_token").asText();
        String urn = post(me, "api/v1/social_auth/linkedin/accounts", "access_token=" + token).get(0).get("urn").asText();
        int linkedIn = post(me, "api/v1/users/self/publiships/linkedin?social_network=7", "social_user_token=" + token + "&selected_urns="
                + URLEncoder.encode(urn, "UTF-8")).get("publiships").get(0).get("id").asInt();
        revokeOnServer(shop);
        revokeOnServer(linkedIn);

        CheckAllAccountStatusActivity check = launch(CheckAllAccountStatusActivity.class);
        tap(check.findViewById(R.id.button_skip_or_done));
        HomeActivity home = follow(check, HomeActivity.class);
        tap(home.findViewById(R.id.home_left_icon));
        AccountDetailActivity settings = follow(home, AccountDetailActivity.class);
        // A dialog the settings screen may have raised is dismissed and the shadow reset, so later
        // dialog lookups do not find it.
        noDialog();
        tap(settings.findViewById(R.id.account_linked_ins));
        LinkedInsActivity linked = follow(settings, LinkedInsActivity.class);
        RecyclerView rv = linked.findViewById(R.id.linked_ins_rv);

        // The second Pinterest account: its person signs in on Pinterest's page.
        tap(rowOf(rv, R.id.uap_name, name(shop)).findViewById(R.id.uap_login));
        BindPinActivity bindPin = follow(linked, BindPinActivity.class);
        PlanWebViewActivity web = next(bindPin, PlanWebViewActivity.class);
        // Signs in as "shop", the person this account was connected as; with null the page would
        // sign in as the user's own Pinterest account instead.
        signInOnWebPage(web, "shop");
        returnResult(bindPin, web);
        returnResult(linked, bindPin);
        // Polled rather than asserted at once, as the stored account may update after the result
        // is delivered.
        waitUntil("the repaired Pinterest account", () -> status(shop) == 1);

        tap(rowOf(rv, R.id.uap_name, name(linkedIn)).findViewById(R.id.uap_login));
        BindLinkedInActivity bindLinkedIn = follow(linked, BindLinkedInActivity.class);
        web = next(bindLinkedIn, PlanWebViewActivity.class);
        signInOnWebPage(web, null);
        returnResult(bindLinkedIn, web);
        returnResult(linked, bindLinkedIn);
        waitUntil("the repaired LinkedIn account", () -> status(linkedIn) == 1);
        assertEquals(3, AccountHelper.getEvbevikAccount().publiships.size());
        assertEquals(1, status(own));
        // Each poll finds the rows again, so it reads the list as it is rebound.
        waitUntil("the login buttons to go", () -> !rowOf(rv, R.id.uap_name, name(shop)).findViewById(R.id.uap_login).isShown()
                && !rowOf(rv, R.id.uap_name, name(linkedIn)).findViewById(R.id.uap_login).isShown());
    }

    /** An account connected as its bind screen does: the provider's consent page, then the server's bind call. */
    private static JsonNode connect(EvbevikAccountBean me, String network, String page, String callback, String login) throws Exception {
        // The "?" added to the page lets consentCode append redirect_uri as the first query
        // parameter.
        return post(me, "api/v1/users/self/publiships/" + network, "publisher_auth_code=" + consentCode(page + "?", callback, login));
    }

    /** The code the provider's consent page sends back, signed in there as the given person (null: the user's own account). */
    private static String consentCode(String page, String callback, String login) throws Exception {
        // redirect_uri ends in the callback name; login, when given, picks which provider-side
        // person signs in.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + page + "redirect_uri=https://localhost/" + callback
                + (login == null ? "" : "&login=" + login)).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        // The code is everything after the first "code=" in the Location header, which stays
        // readable because redirects are not followed.
        return location.substring(location.indexOf("code=") + 5);
    }

    private static JsonNode post(EvbevikAccountBean me, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The signed-in user's auth token authorises each call; the body is sent form-encoded as
        // given, so callers encode values such as the URN themselves.
        c.setRequestProperty("Authorization", "Token " + me.auth);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws IOException on an error status, which fails
        // the test.
        return new ObjectMapper().readTree(c.getInputStream());
    }

    /**
     * Plays the provider's sign-in page the web view was sent to, as its browser would (the page asked
     * of the server replacement under the provider's host, its redirect handed to the web view's
     * client), signed in as the user's own account there, or as another person typed in its form.
     */
    private static void signInOnWebPage(PlanWebViewActivity web, String login) throws Exception {
        WebView view = web.findViewById(R.id.plan_webview);
        URL page = new URL(shadowOf(view).getLastLoadedUrl().replace(" ", "%20"));
        String host = page.getHost().equals("127.0.0.1") ? "" : page.getHost() + "/";
        // substring(1) drops the path's leading slash, since the host part (or baseUrl itself)
        // already ends in one; login adds one more query parameter.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + host + page.getPath().substring(1) + "?" + page.getQuery() + (login == null ? "" : "&login=" + login)).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertNotNull("the sign-in page to redirect, got " + c.getResponseCode(), location);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
    }

    /**
     * Reads the app's stored copy of the account; an id it has not stored fails the test.
     */
    private static Publiship publiship(int id) {
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) if (p.id == id) return p;
        throw new AssertionError("no account " + id + " stored");
    }

    private static int status(int id) {
        return publiship(id).publisher.status;
    }

    private static String name(int id) {
        return publiship(id).publisher.getSocialUsername();
    }

    /** The shown row of the list whose text view holds the name. */
    private View rowOf(RecyclerView rv, int nameId, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView t = row.findViewById(nameId);
            if (t != null && name.contentEquals(t.getText())) return row;
        }
        fail("no row of " + name + " in " + texts(rv));
        return null;
    }
}
