/*
 * Opens a scheduled reel, built from a video and a cover image, in the video detail screen. One
 * test posts it now, then checks that it has left the scheduled list and is the first entry in the
 * server's history. The other opens Edit, confirms the delete-time picker without changing it and
 * checks that the shown delete time is unchanged.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.widget.ItemMoreTextCell;

import org.junit.Test;

/** A scheduled reel opens in the video detail, which posts it now. */
public class VideoDetailTest extends PostsTestBase {

    @Test
    public void reelDetailPostsNow() throws Exception {
        int pid = connectedUser("posts.reel@example.com", 1);
        // null and true sit where the second test passes a delete time and true, so this reel is
        // scheduled with no delete time.
        scheduleTask(pid, "Dance reel", null, inDays(1), null, true, video("clip"), image("cover", Color.RED));
        runUploads(1);
        HomeActivity home = home(pid, "Dance reel");
        tap(home.getWindow().getDecorView(), "Dance reel");
        IGTVDetailActivity detail = follow(home, IGTVDetailActivity.class);
        waitForText(detail, "Dance reel");
        tap(detail.getWindow().getDecorView(), "Post now");
        returnResult(home, detail);
        waitUntil("the reel to leave the scheduled list", () -> !texts(home.getWindow().getDecorView()).contains("Dance reel"));
        // Reads page 0 of the publisher's history, up to 20 posts; its first entry must carry
        // media type 222.
        assertEquals(222, ApiService.get().retrofit().create(PostsApi.class).fetchHistoryPost(0, 20, pid).blockingFirst().get(0).mediaType);
    }

    @Test
    public void reelDetailKeepsItsDeleteTimeWhenThePickerIsConfirmed() throws Exception {
        int pid = connectedUser("posts.reel.delete@example.com", 1);
        // The delete time is two days out, one day after the post time.
        scheduleTask(pid, "Dance reel", null, inDays(1), inDays(2), true, video("clip"), image("cover", Color.RED));
        runUploads(1);
        HomeActivity home = home(pid, "Dance reel");
        tap(home.getWindow().getDecorView(), "Dance reel");
        IGTVDetailActivity detail = follow(home, IGTVDetailActivity.class);
        waitForText(detail, "Dance reel");
        tap(detail.getWindow().getDecorView(), "Edit");
        ItemMoreTextCell deleteTime = detail.findViewById(R.id.igtv_delete_time);
        // Captures the shown text before the picker opens, to compare after confirming.
        String shown = deleteTime.getRightText();
        // The picker opens on the delete time, so confirming it keeps that time.
        tap(deleteTime);
        confirm();
        assertEquals(shown, deleteTime.getRightText());
    }
}
