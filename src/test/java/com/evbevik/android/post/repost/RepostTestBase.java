package com.evbevik.android.post.repost;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.ItemsBottomSheet;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Search and repost run on what the server replacement holds: accounts connected through it and
 * the media of posts published through it. Authors publish through the server's HTTP API.
 */
abstract class RepostTestBase extends AppTestBase {
    static final ObjectMapper M = new ObjectMapper();

    /** Signs up on the server only (not in the app) and connects an Instagram account; {token, publisher id, username}. */
    static String[] author(String email) throws Exception {
        String token = M.readTree(call("POST", "api/v1/users", null, "email=" + email + "&password=secret123", null)).path("auth").asText();
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", token, "social_user_token=tk_" + email, null);
        JsonNode pub = M.readTree(call("GET", "api/v1/users/self", token, null, null)).path("publiships").path(0).path("publisher");
        return new String[]{token, pub.path("id").asText(), pub.path("social_username").asText()};
    }

    /** The author publishes a photo post with this caption now (a past time: the server's scheduler posts it). */
    static void publish(String[] author, String caption, String... images) throws Exception {
        com.fasterxml.jackson.databind.node.ArrayNode medias = M.createArrayNode();
        for (String image : images) medias.add(M.createObjectNode().put("url", server.baseUrl() + "static/" + image).put("type", 1));
        String post = M.createArrayNode().add(M.createObjectNode().put("post_time", "2024-01-01T10:00:00+0000").put("mode", 0)
                .put("media_type", images.length > 1 ? 8 : 1).put("caption", caption).set("medias", medias)).toString();
        call("POST", "api/v1/posts", author[0], post, author[1]);
        call("GET", "api/v1/posts/count", author[0], null, author[1]);
    }

    /** The app's user: signed in, on the paid plan, with an Instagram account connected and current; the home screen. */
    static HomeActivity home(String email) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        paidPlan(email);
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", account.auth, "social_user_token=tk_" + email, null);
        // Reposts credit the author before the caption (the account's repost caption setting).
        String pid = M.readTree(call("GET", "api/v1/users/self", account.auth, null, null)).path("publiships").path(0).path("id").asText();
        call("PATCH", "api/v1/users/self/publiships/" + pid, account.auth, "repost_caption_choice=2", null);
        EvbevikAccountBean fresh = M.readValue(call("GET", "api/v1/users/self", account.auth, null, null), EvbevikAccountBean.class);
        fresh.auth = account.auth;
        AccountHelper.updateAccount(fresh, true);
        SettingHelper.getInstance().setPublisherId(fresh.publiships.get(0).publisher.id);
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("publisherId", fresh.publiships.get(0).publisher.id)).setup().get();
    }

    /** Opens the home screen's create menu and picks the item. */
    static void create(HomeActivity home, String item) {
        home.showBottomSheet();
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null
                && home.getSupportFragmentManager().findFragmentByTag("home_create").getView() != null);
        tap(((ItemsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("home_create")).getView(), item);
    }

    static String call(String method, String path, String token, String body, String publisher) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Token " + token);
        if (publisher != null) b.header("userPublisherId", publisher);
        if (body != null) b.header("Content-Type", body.startsWith("[") || body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        HttpResponse<String> res = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        if (res.statusCode() >= 300) fail(path + " answered " + res.statusCode() + ": " + res.body());
        return res.body();
    }
}
