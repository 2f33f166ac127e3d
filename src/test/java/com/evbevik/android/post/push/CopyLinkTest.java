package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.time.Duration;
import java.time.OffsetDateTime;

public class CopyLinkTest extends AppTestBase {

    @Test
    public void copiedInstagramPostLinkOpensItsRepostDetailOnOpeningTheApp() throws Exception {
        // Another account's published post, with its Instagram link.
        EvbevikAccountBean author = instagramUser("author@example.com");
        int authorPid = author.publiships.get(0).publisher.id;
        String made = call("POST", "api/v1/posts", "[{\"caption\":\"Latte art Friday\",\"post_time\":\"" + OffsetDateTime.now().minusHours(1)
                + "\",\"media_type\":1,\"medias\":[{\"url\":\"" + server.baseUrl() + "files/latte.jpg\",\"type\":1}]}]", author.auth, authorPid);
        int postId = M.readTree(made).get(0).get("id").asInt();
        JsonNode post = M.readTree(call("GET", "api/v1/posts/" + postId, null, author.auth, authorPid));

        // The user copies the link in Instagram and opens the app, which matches it with the
        // short-code pattern of its settings.
        instagramUser("reposter@example.com");
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", post.get("permalink").asText()));
        InPostApplication.checkCopyURL = true; // as at the start of the app's process
        HomeActivity home = launch(HomeActivity.class);
        waitUntil("the repost detail", () -> shadowOf(home).peekNextStartedActivity() != null);
        RepostDetailActivity detail = follow(home, RepostDetailActivity.class);
        assertEquals("Latte art Friday", ((Posted) detail.getIntent().getParcelableExtra("flag_data")).caption());
        settle("the repost detail to load");

        // Started again with the same clipboard, the app leaves it: once its check (1.5 s after the
        // home screen shows) has run and what it loads has come, nothing has opened.
        InPostApplication.checkCopyURL = true;
        HomeActivity again = launch(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle("the home screen to load");
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
