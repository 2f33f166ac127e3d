/*
 * Covers the path of queued posts to the server. A task is scheduled with its media, the upload
 * queue is run, and then the progress reports, the server's copy and the home list are checked.
 * The uploads list holds pairs of task id and progress percent, which both tests inspect. The
 * first test also deletes the post from its detail and confirms it is gone on the server; the
 * second attaches story media to the stored task before uploading.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.bean.SchedulePost;

import org.junit.Test;

import io.realm.Realm;

import java.util.List;

/** A post scheduled through UploadService reaches the server and the scheduled list. */
public class UploadQueueTest extends PostsTestBase {

    @Test
    public void scheduledPostIsUploadedAndListed() throws Exception {
        int pid = connectedUser("posts.queue@example.com", 1);
        // Two images and a first comment, so the server copy can be checked for both the media
        // count and the comment.
        long task = scheduleTask(pid, "Sunset over the bay", "First!", inDays(2),
                image("one", Color.RED), image("two", Color.BLUE));
        runUploads(1);
        // At least one report for this task must lie strictly between 0 and 100, so progress was
        // reported midway and not only at the ends.
        assertTrue(uploads.stream().anyMatch(p -> p[0] == task && p[1] > 0 && p[1] < 100));

        // Page 0, up to 20 posts, for this publisher; exactly one post is expected.
        List<SchedulePost> onServer = ApiService.get().retrofit().create(PostsApi.class)
                .fetchSchedulePost(0, 20, false, null, pid).blockingFirst();
        assertEquals(1, onServer.size());
        assertEquals(2, onServer.get(0).medias.size());
        assertEquals("First!", onServer.get(0).firstComment);

        HomeActivity home = home(pid, "Sunset over the bay");
        tap(home.getWindow().getDecorView(), "Sunset over the bay");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Delete post");
        confirm();
        returnResult(home, detail);
        waitUntil("the post to leave the list", () -> !texts(home.getWindow().getDecorView()).contains("Sunset over the bay"));
        // The delete must reach the server, leaving the first page empty.
        assertEquals(0, ApiService.get().retrofit().create(PostsApi.class).fetchSchedulePost(0, 20, false, null, pid).blockingFirst().size());
    }

    /** A post that also goes out as a story uploads both; its progress climbs to 100 and no further. */
    @Test
    public void postWithStoryReportsProgressUpTo100() throws Exception {
        int pid = connectedUser("posts.story@example.com", 1);
        String storyImage = image("story", Color.GREEN);
        long task = scheduleTask(pid, "Harbour lights", null, inDays(2), image("main", Color.RED));
        // Sets the story media on the stored DDItemBean inside a Realm write transaction, between
        // scheduling and uploading. findFirst() returns null if the task id is absent, and the
        // call on it then throws.
        Realm.getDefaultInstance().executeTransaction(r -> {
            Media2 story = new Media2();
            story.setFileUrl(storyImage);
            story.setMediaType(1);
            r.where(DDItemBean.class).equalTo("id", task).findFirst().setStoryMedia(story);
        });
        runUploads(1);
        // Every progress report for this task must stay at or below 100, even though two uploads
        // count toward it.
        for (long[] p : uploads) if (p[0] == task) assertTrue("progress " + p[1], p[1] <= 100);
        // At least one report must reach exactly 100.
        assertTrue(uploads.stream().anyMatch(p -> p[0] == task && p[1] == 100));
    }
}
