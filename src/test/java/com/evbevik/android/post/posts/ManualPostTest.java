/*
 * Connects a Facebook group account (network 3), for which connectedUser also sends a selected
 * group id, and schedules one post. The detail screen's hand-posting path fetches the media, opens
 * the ready screen with the caption, and the ready screen's result is handed back. The detail then
 * finishes, and the server history must hold one post.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.feature.home.manual.PostReadyActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;

import org.junit.Test;

/** A Facebook group post is published by hand: its media is fetched, the ready screen shows the caption, and posting marks it posted. */
public class ManualPostTest extends PostsTestBase {

    @Test
    public void groupPostIsPostedByHand() throws Exception {
        int pid = connectedUser("posts.group@example.com", 3);
        scheduleTask(pid, "Meetup tonight", null, inDays(1), image("one", Color.RED));
        runUploads(1);
        HomeActivity home = home(pid, "Meetup tonight");
        tap(home.getWindow().getDecorView(), "Meetup tonight");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Post it by hand");
        // The ready screen starts only after the media download, so polling for any started
        // activity waits for that download.
        waitUntil("the media download", () -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        PostReadyActivity ready = follow(detail, PostReadyActivity.class);
        waitForText(ready, "Meetup tonight");
        tap(ready.getWindow().getDecorView(), "Post now");
        // Robolectric does not pass the ready screen's result to the detail screen, so the test
        // hands it over here.
        returnResult(detail, ready);
        // The detail screen finishing is the sign the post has been marked posted.
        waitUntil("the post to be marked posted", () -> detail.isFinishing());
        assertEquals(1, ApiService.get().retrofit().create(PostsApi.class).fetchHistoryPost(0, 20, pid).blockingFirst().size());
    }
}
