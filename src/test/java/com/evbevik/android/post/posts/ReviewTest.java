/*
 * Drives one scheduled post through approval. A connected user schedules and uploads it, opens its
 * detail from the home list, asks for approval, then refreshes the scheduled list and declines it
 * there. The final checks read both the on-screen texts and a direct server fetch of the first
 * page of scheduled posts.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.SchedulePostFragment;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;

import org.junit.Test;

/** A post sent for review shows approve and decline in the scheduled list; declining takes it off the list. */
public class ReviewTest extends PostsTestBase {

    @Test
    public void declinedPostLeavesTheList() throws Exception {
        int pid = connectedUser("posts.review@example.com", 1);
        scheduleTask(pid, "Check with the boss", null, inDays(2), image("one", Color.BLACK));
        runUploads(1);
        HomeActivity home = home(pid, "Check with the boss");
        tap(home.getWindow().getDecorView(), "Check with the boss");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Ask to approve");
        confirm();
        // The item_post_now view going hidden is the sign the test waits on that the approval
        // request has taken effect.
        waitUntil("the review link", () -> !detail.findViewById(com.evbevik.android.post.R.id.item_post_now).isShown());
        detail.onBackPressed();
        returnResult(home, detail);

        // Refreshes the SchedulePostFragment directly so the list fetches the post's new state.
        // get() throws NoSuchElementException if no such fragment is attached.
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SchedulePostFragment)
                .map(f -> (SchedulePostFragment) f).findFirst().get().onRefresh();
        waitForText(home, "Decline");
        tap(home.getWindow().getDecorView(), "Decline");
        confirm();
        waitUntil("the declined post to leave the list", () -> !texts(home.getWindow().getDecorView()).contains("Check with the boss"));
        // Fetches page 0, up to 20 posts, of this publisher's scheduled posts and expects
        // reviewingStatus 3 on the first. get(0) succeeding shows the declined post is still on
        // the server even though the list no longer shows it.
        assertEquals(3, ApiService.get().retrofit().create(PostsApi.class).fetchSchedulePost(0, 20, false, null, pid)
                .blockingFirst().get(0).reviewingStatus);
    }
}
