/*
 * Makes uploads fail by stopping the test server, then restarts it on the same port and retries
 * from the upload screen reached through the home upload bar. The first test retries its single
 * failed task and waits for its caption in the home list. The second puts two failed tasks in the
 * list, clicks one row's retry twice and checks that only one row leaves the failed adapter.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.upload.UploadActivity;
import com.evbevik.android.post.feature.upload.adapter.UploadFailedAdapter;

import org.junit.Test;

/** An upload that failed while the server was unreachable shows on the failed tab; its retry succeeds. */
public class UploadRetryTest extends PostsTestBase {

    @Test
    public void failedUploadIsRetried() throws Exception {
        int pid = connectedUser("posts.retry@example.com", 1);
        HomeActivity home = home(pid, "ChatGPT");
        // The port is kept so the server comes back at the address the app is already using.
        int port = server.port();
        server.stop();
        try {
            scheduleTask(pid, "Try again later", null, inDays(1), image("one", Color.GRAY));
            runUploads(1);
        } finally {
            server.start(port);
        }
        waitUntil("the upload bar", () -> home.findViewById(R.id.home_upload_bar).isShown());
        tap(home.findViewById(R.id.home_upload_bar));
        UploadActivity uploads = follow(home, UploadActivity.class);
        // Waits until the uploading_2 text shows before looking for a retry button.
        waitForText(uploads, uploads.getString(R.string.uploading_2));
        tap(uploads.findViewById(R.id.uploading_failed_item_retry));
        runUploads(1);
        // Resumes the home activity before waiting for the retried post's caption to show there.
        homeController.resume();
        waitForText(home, "Try again later");
    }

    /** Retry tapped twice in quick succession re-queues that row only; the other failed row stays listed. */
    @Test
    public void doubleTappedRetryKeepsTheOtherRow() throws Exception {
        int pid = connectedUser("posts.retry2@example.com", 1);
        HomeActivity home = home(pid, "ChatGPT");
        int port = server.port();
        server.stop();
        try {
            scheduleTask(pid, "First attempt", null, inDays(1), image("one", Color.GRAY));
            runUploads(1);
            scheduleTask(pid, "Second attempt", null, inDays(2), image("two", Color.GRAY));
            runUploads(1);
        } finally {
            server.start(port);
        }
        waitUntil("the upload bar", () -> home.findViewById(R.id.home_upload_bar).isShown());
        tap(home.findViewById(R.id.home_upload_bar));
        UploadActivity uploads = follow(home, UploadActivity.class);
        waitForText(uploads, uploads.getString(R.string.uploading_2));
        // Takes the first visible retry button; the other failed row has its own.
        View retry = shown(uploads.findViewById(R.id.uploading_failed_item_retry));
        View list = retry;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        UploadFailedAdapter failed = (UploadFailedAdapter) ((RecyclerView) list).getAdapter();
        // Both failed tasks must be listed before the clicks, so a drop to one means a single
        // removal.
        waitUntil("both failed rows", () -> failed.getData().size() == 2);
        // Two clicks back to back, before the main looper runs any queued work, stand for a fast
        // double tap.
        retry.performClick();
        retry.performClick();
        // Runs the main-thread work the clicks posted, so the adapter's data has settled before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One row left: the second click must not take the other task's row with it.
        assertEquals(1, failed.getData().size());
        // The failed list is still showing with the remaining row.
        waitForText(uploads, uploads.getString(R.string.uploading_2));
    }
}
