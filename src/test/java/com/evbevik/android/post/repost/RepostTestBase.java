package com.evbevik.android.post.repost;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * Search and repost run on what the server replacement holds: accounts connected through it and
 * the media of posts published through it. Authors publish through the server's HTTP API.
 */
abstract class RepostTestBase extends AppTestBase {

    /** Signs up on the server only (not in the app) and connects an Instagram account; {token, publisher id, username}. */
    static String[] author(String email) throws Exception {
        String token = M.readTree(call("POST", "api/v1/users", "email=" + email + "&password=secret123", null)).path("auth").asText();
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=tk_" + email, token);
        JsonNode pub = M.readTree(call("GET", "api/v1/users/self", null, token)).path("publiships").path(0).path("publisher");
        return new String[]{token, pub.path("id").asText(), pub.path("social_username").asText()};
    }

    /** The author publishes a photo post with this caption now (a past time: the server's scheduler posts it). */
    static void publish(String[] author, String caption, String... images) throws Exception {
        ArrayNode medias = M.createArrayNode();
        for (String image : images) medias.add(M.createObjectNode().put("url", server.baseUrl() + "static/" + image).put("type", 1));
        String post = M.createArrayNode().add(M.createObjectNode().put("post_time", "2024-01-01T10:00:00+0000").put("mode", 0)
                .put("media_type", images.length > 1 ? 8 : 1).put("caption", caption).set("medias", medias)).toString();
        call("POST", "api/v1/posts", post, author[0], Integer.parseInt(author[1]));
        call("GET", "api/v1/posts/count", null, author[0], Integer.parseInt(author[1]));
    }

    /**
     * The app's user: on the paid plan, with an Instagram account connected whose reposts credit the
     * author before the caption (its repost caption setting); the home screen the program starts on.
     */
    static HomeActivity reposter(String email) throws Exception {
        String publiship = String.valueOf(instagramUser(email).publiships.get(0).id);
        paidPlan(email);
        call("PATCH", "api/v1/users/self/publiships/" + publiship, "repost_caption_choice=2", SettingHelper.getInstance().getEvbevikToken());
        return launch(HomeActivity.class);
    }
}
