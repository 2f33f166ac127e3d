/*
 * Schedules three posts for one Instagram account, opens bulk delete with a long press on the home
 * list, selects two posts and deletes them. The result is checked twice: on the bulk screen's own
 * list and in the server's scheduled list.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.BulkDeleteActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;

import org.junit.Test;

/** A long press on the scheduled list opens bulk delete; two posts are deleted at once. */
public class BulkDeleteTest extends PostsTestBase {

    @Test
    public void twoPostsAreDeletedInBulk() throws Exception {
        int pid = connectedUser("posts.bulk@example.com", 1);
        // Post i is due i days plus one hour ahead, so Post 1 is soonest; each task is uploaded
        // before the next one is stored.
        for (int i = 1; i <= 3; i++) {
            scheduleTask(pid, "Post " + i, null, inDays(i), image("p" + i, Color.MAGENTA));
            runUploads(1);
        }
        // Waits for "Post 3", the last one uploaded, before the long press.
        HomeActivity home = home(pid, "Post 3");
        longPress(home.getWindow().getDecorView(), "Post 1");
        BulkDeleteActivity bulk = follow(home, BulkDeleteActivity.class);
        waitForText(bulk, "Post 3");
        tap(bulk.getWindow().getDecorView(), "Post 1");
        tap(bulk.getWindow().getDecorView(), "Post 2");
        tap(bulk.getWindow().getDecorView(), "Delete");
        confirm();
        waitUntil("the two posts to go", () -> !texts(bulk.findViewById(R.id.bulk_del_vp)).contains("Post 1"));
        // Only texts starting with "Post " are kept, so other labels on the screen do not affect
        // the comparison.
        assertEquals(java.util.List.of("Post 3"), texts(bulk.findViewById(R.id.bulk_del_vp)).stream().filter(t -> t.startsWith("Post ")).toList());
        // The server's first page of up to 20 scheduled posts for this publisher must hold just
        // the one left.
        assertEquals(1, ApiService.get().retrofit().create(PostsApi.class).fetchSchedulePost(0, 20, false, null, pid).blockingFirst().size());
    }
}
