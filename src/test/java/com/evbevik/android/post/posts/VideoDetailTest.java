package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;

import org.junit.Test;

/** A scheduled reel opens in the video detail, which posts it now. */
public class VideoDetailTest extends PostsTestBase {

    @Test
    public void reelDetailPostsNow() throws Exception {
        int pid = connectedUser("posts.reel@example.com", 1);
        scheduleTask(pid, "Dance reel", null, inDays(1), null, true, video("clip"), image("cover", Color.RED));
        runUploads(1);
        HomeActivity home = home(pid, "Dance reel");
        tap(home.getWindow().getDecorView(), "Dance reel");
        IGTVDetailActivity detail = follow(home, IGTVDetailActivity.class);
        waitForText(detail, "Dance reel");
        tap(detail.getWindow().getDecorView(), "Post now");
        returnResult(home, detail);
        waitUntil("the reel to leave the scheduled list", () -> !texts(home.getWindow().getDecorView()).contains("Dance reel"));
        assertEquals(222, ApiService.get().retrofit().create(PostsApi.class).fetchHistoryPost(0, 20, pid).blockingFirst().get(0).mediaType);
    }
}
