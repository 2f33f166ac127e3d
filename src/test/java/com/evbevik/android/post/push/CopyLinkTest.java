package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.OffsetDateTime;

public class CopyLinkTest extends AppTestBase {

    @Test
    public void copiedInstagramPostLinkOpensItsRepostDetailOnReturningHome() throws Exception {
        // Another account's published post, with its Instagram link.
        EvbevikAccountBean author = instagramUser("author@example.com");
        int authorPid = author.publiships.get(0).publisher.id;
        String made = call("POST", "api/v1/posts", "[{\"caption\":\"Latte art Friday\",\"post_time\":\"" + OffsetDateTime.now().minusHours(1) + "\",\"media_type\":1,"
                        + "\"medias\":[{\"url\":\"" + server.baseUrl() + "files/latte.jpg\",\"type\":1}]}]", author.auth, authorPid);
        int postId = new ObjectMapper().readTree(made).get(0).get("id").asInt();
        JsonNode post = new ObjectMapper().readTree(call("GET", "api/v1/posts/" + postId, null, author.auth, authorPid));
        String link = post.get("permalink").asText();

        instagramUser("reposter@example.com");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The user copies the link in Instagram and comes back to the app.
        controller.pause().stop();
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        InPostApplication.checkCopyURL = true;
        controller.start().resume();
        waitUntil("the repost detail", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RepostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Latte art Friday", ((Posted) detail.getParcelableExtra("flag_data")).caption());
        Robolectric.buildActivity(RepostDetailActivity.class, detail).setup();
        // The same clipboard text is acted on once.
        controller.pause().stop();
        InPostApplication.checkCopyURL = true;
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
